/*
 * Computes MD5 digests and renders them as lowercase hex, and the package-private helpers let
 * FileUtil hash files chunk by chunk.
 */
package com.brasaren.api.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 字符串的md5值（32位小写十六进制）
     */
    public static String getStrMD5(String str) {
        try {
            return toHex(newDigest().digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            HRLogUtil.e("getStrMD5: " + e.getMessage());
            return "";
        }
    }

    static MessageDigest newDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5");
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 prints as ff rather than a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
