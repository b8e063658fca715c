/*
 * Static file helpers. They pick an external or internal cache root and named subfolders under it,
 * check a file against an expected MD5 hex string, decode an image file into an ImageView and
 * delete a file if it is present.
 */
package com.brasaren.api.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * 缓存根目录：外部存储可用时用外部缓存目录（系统下载管理器只能写入外部存储），否则用内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        // getExternalCacheDir can still return null while storage is mounted, which is why the
        // internal directory is kept as a fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 缓存根目录下名为name的子目录，不存在时创建
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(getCacheDirectory(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 本地文件存在且内容的md5等于md5
     */
    public static boolean checkLocalVideoIsExistByMD5(String md5, File file) {
        if (md5 == null || file == null || !file.isFile()) {
            return false;
        }
        try {
            // The file is hashed in 8 KB chunks, so a large video is never held in memory all at
            // once.
            MessageDigest digest = MD5Util.newDigest();
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // The comparison ignores case, so an uppercase expected hash matches the lowercase hex
            // that toHex produces.
            return md5.equalsIgnoreCase(MD5Util.toHex(digest.digest()));
        } catch (Exception e) {
            HRLogUtil.e("checkLocalVideoIsExistByMD5: " + e.getMessage());
            return false;
        }
    }

    public static void setImgByLocalFile(ImageView imageView, File file) {
        if (imageView != null && file != null && file.exists()) {
            // decodeFile returns null for an unreadable image, which leaves the view with no
            // bitmap.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    public static void DeleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
