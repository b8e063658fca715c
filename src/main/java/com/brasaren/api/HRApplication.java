package com.brasaren.api;

import android.app.Application;

import adsdk.core.internal.util.oaid.OaidHelper;

/**
 * The ad SDK's application: on create it asks the device for its OAID, which OaidHelper stores
 * here with whether the device supports it.
 */
public class HRApplication extends Application implements OaidHelper.OaidCallback {
    /**
     * Null until OaidHelper answers. DeviceUtil.getOaid returns it as is.
     */
    public static String oaid;
    /**
     * Counts as supported until OaidHelper reports otherwise.
     */
    public static boolean isSupportOaid = true;
    public static int errorCode;

    public static void setIsSupportOaid(boolean isSupport) {
        isSupportOaid = isSupport;
    }

    /**
     * Only this overload sets errorCode. The other one leaves the previous code in place.
     */
    public static void setIsSupportOaid(boolean isSupport, int code) {
        isSupportOaid = isSupport;
        errorCode = code;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new OaidHelper(this).requestOaid(this);
    }
}
