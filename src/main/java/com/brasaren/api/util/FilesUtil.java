/*
 * Writes a string as UTF-8 to, or reads raw bytes from, a named file in the app's private files
 * directory. Both methods log or swallow failures instead of throwing.
 */
package com.brasaren.api.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用私有目录下的命名文件读写
 */
public class FilesUtil {

    public static void SaveData(Context context, String name, String data) {
        try {
            // MODE_PRIVATE replaces any earlier content rather than appending to it.
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(data.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            HRLogUtil.e("SaveData " + name + ": " + e.getMessage());
        }
    }

    /**
     * 文件不存在或读取失败时返回null
     */
    public static byte[] getDataByte(Context context, String name) {
        try {
            FileInputStream in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // The file is copied in 4 KB reads into a growing buffer, so its size does not need to
            // be known in advance.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
