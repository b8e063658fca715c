/*
 * Sets up process-wide state when the app starts: attachBaseContext installs multidex support, and
 * onCreate then gives each non-main process its own WebView data directory, starts Fresco, makes
 * three calls on j (the last one fed with appId and appKey from config.properties) and finally
 * fills the static id-to-name table. The ad classes read that table when they report shows and
 * clicks.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.anythink.core.b.j;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brasaren.api.HRApplication;
import com.brasaren.api.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends HRApplication {
    // network firm id -> network name, used for ad tracking
    public static Map<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Each put overwrites by key, so a second call would leave the same 27 entries.
     */
    private void initMap() {
        map.put(1, "facebook");
        map.put(2, "admob");
        map.put(3, "inmobi");
        map.put(4, "flurry");
        map.put(5, "applovin");
        map.put(6, "mintegral");
        map.put(7, "mopub");
        map.put(8, "ylh");
        map.put(9, "chartboost");
        map.put(10, "tapjoy");
        map.put(11, "tronsource");
        map.put(12, "unityads");
        map.put(13, "vungle");
        map.put(14, "adcolony");
        map.put(15, "csj");
        map.put(16, "jlcm");
        map.put(17, "oneway");
        map.put(19, "jsy");
        map.put(21, "appnext");
        map.put(22, "baidu");
        map.put(23, "nend");
        map.put(24, "maio");
        map.put(25, "startapp");
        map.put(26, "superawesome");
        map.put(28, "ks");
        map.put(29, "sigmob");
        map.put(36, "ogury");
        map.put(37, "fyber");
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context that super.attachBaseContext has just attached,
        // so the order of these two lines matters.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android P, WebView will not let two processes share one data directory. Each
        // process whose name differs from the package name gets its own suffix, while the main
        // process keeps the default. This must run before that process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Fresco must be initialized before any of its views are inflated.
        Fresco.initialize(this);

        j.b(this);
        j.a(true);

        //Initialize the Core SDK
        j.a(this,
                PropertiesUtil.getString(this, "config.properties", "appId"),
                PropertiesUtil.getString(this, "config.properties", "appKey"));

        //初始化平台列表
        initMap();
    }
}
