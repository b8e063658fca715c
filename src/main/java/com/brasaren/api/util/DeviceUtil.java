/*
 * Static readers of device identifiers and build info, plus a helper that hides the system bars.
 * The telephony readers catch every exception and return null. The OAID is whatever value the
 * application class last stored.
 */
package com.brasaren.api.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.brasaren.api.HRApplication;

public class DeviceUtil {

    /**
     * 没有读取手机状态的权限或系统不给时返回null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can yield null where there is no telephony, and a missing
            // permission throws a SecurityException, which the catch below turns into null.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The IMSI follows the same null-on-failure rule as getImei.
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOaid() {
        return HRApplication.oaid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // This can be null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 隐藏状态栏和导航栏（沉浸式全屏）
     */
    public static void HideSystemUi(Activity activity) {
        // The LAYOUT_* flags lay content out behind the bars so it does not jump when they hide.
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
