/*
 * Holds a single process-wide string that any class can read or write statically.
 */
package adsdk.internal.core.common;

/**
 * 缓存的设备GUID：上次检查更新时写入应用私有文件（hrsdk_files_tool）的GUID，由UUIDManager.SaveSdcard读出
 */
public class GuidUtil {
    public static String CacheId;
}
