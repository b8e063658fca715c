/*
 * Reads <meta-data> values declared in the app manifest, either on the application element or on a
 * given activity, through PackageManager with GET_META_DATA. The singleton holds no state, so the
 * instance only serves as the call target. Lookup failures are swallowed: a missing package prints
 * a stack trace and the method returns its default. For numbers and booleans, an absent key reads
 * as 0 or false, the same as an explicit 0 or false.
 */
package com.brasaren.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaUtil {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile MetaUtil instance;

    public static MetaUtil getInstance() {
        if (instance == null) {
            synchronized (MetaUtil.class) {
                if (instance == null) {
                    instance = new MetaUtil();
                }
            }
        }
        return instance;
    }

    /**
     * meta数据（String）
     */
    public String getMetaStrOfApplication(Context context, String key) {
        String meta = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（int）
     */
    public int getMetaIntOfApplication(Context context, String key) {
        int meta = 0;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int value = applicationInfo.metaData == null ? 0 : applicationInfo.metaData.getInt(key);
            if (value != 0) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（float）
     */
    public double getMetaFloatOfApplication(Context context, String key) {
        float meta = 0f;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            float value = applicationInfo.metaData == null ? 0f : applicationInfo.metaData.getFloat(key);
            if (value != 0) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（Boolean）
     */
    public boolean getMetaBoolOfApplication(Context context, String key) {
        boolean meta = false;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean value = applicationInfo.metaData != null && applicationInfo.metaData.getBoolean(key);
            if (value != meta) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（String）
     */
    public String getMetaStrOfActivity(Context context, Activity activity, String key) {
        String meta = "";
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo;
        try {

            activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            meta = activityInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（int）
     */
    public int getMetaIntOfActivity(Context context, Activity activity, String key) {
        int meta = 0;
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo;
        try {

            activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            int value = activityInfo.metaData.getInt(key);
            if (value != 0) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（float）
     */
    public float getMetaFloatOfActivity(Context context, Activity activity, String key) {
        float meta = 0f;
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo;
        try {

            activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            float value = activityInfo.metaData.getFloat(key);
            if (value != 0) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

    /**
     * meta数据（Boolean）
     */
    public boolean getMetaBoolOfActivity(Context context, Activity activity, String key) {
        boolean meta = false;
        PackageManager pm = context.getPackageManager();
        ActivityInfo activityInfo;
        try {

            activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            boolean value = activityInfo.metaData.getBoolean(key);
            if (value) {
                meta = value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return meta;
    }

}
