/*
 * Copies a cached id from the app's private storage into a shared field. It then reads a device id
 * from a hidden file on external storage, or generates an id and writes it there when the file is
 * missing. Every failure is caught and logged, and the id is still given a value.
 */
package com.brasaren.api.SdkIO.manager;

import android.content.Context;
import android.os.Environment;

import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import adsdk.internal.core.common.GuidUtil;

/**
 * 设备GUID：保存在SD卡上，应用重装后仍是同一个；SD卡不可写时只在本次进程内有效
 */
public class UUIDManager {
    public static String uuid;

    public static void SaveSdcard(Context context) {
        byte[] cache = FilesUtil.getDataByte(context, "hrsdk_files_tool");
        if (cache != null) {
            GuidUtil.CacheId = new String(cache);
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".hrsdk/uuid");
        try {
            if (file.isFile()) {
                FileInputStream in = new FileInputStream(file);
                // The whole file is read in one call, and len is clamped at 0 so that a -1
                // end-of-stream result still builds an empty string before trim.
                byte[] data = new byte[(int) file.length()];
                int len = in.read(data);
                in.close();
                uuid = new String(data, 0, Math.max(len, 0)).trim();
            } else {
                // An id already generated earlier in this process is reused, so repeated calls
                // write the same value instead of a new one.
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString();
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(uuid.getBytes());
                out.close();
            }
        } catch (Exception e) {
            HRLogUtil.e("SaveSdcard: " + e.getMessage());
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
            }
        }
    }
}
