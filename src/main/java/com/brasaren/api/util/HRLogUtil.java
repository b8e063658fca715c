/*
 * Logging helpers that write messages under the tag hrsdk at each Android log level, all silenced
 * by one static switch.
 */
package com.brasaren.api.util;

import android.util.Log;

/**
 * 日志
 */

public class HRLogUtil {
    /**
     * Shared by every method and true by default, so logs appear until setDebug(false) is called.
     */
    public static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void e(String info) {
        if (sDebug) {
            Log.e("hrsdk", info);
        }
    }

    public static void i(String info) {
        if (sDebug) {
            Log.i("hrsdk", info);
        }
    }

    public static void d(String info) {
        if (sDebug) {
            Log.d("hrsdk", info);
        }
    }

    public static void v(String info) {
        if (sDebug) {
            Log.v("hrsdk", info);
        }
    }

    public static void w(String info) {
        if (sDebug) {
            Log.w("hrsdk", info);
        }
    }
}
