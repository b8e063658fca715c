/*
 * Wraps the interstitial placement whose id is read from config.properties under InterstitialPic,
 * behind a double-checked singleton. Its events go to JS callbacks named in the JSON given to
 * setInteractionListener. init builds the ad and its listener without calling load. The close
 * callback calls load, and show calls load instead of showing when isReady is false, without
 * telling JS. Shows and clicks are also reported to the tracking bridge with the network name from
 * MyApplication.map.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.util.Log;

import com.anythink.a.b.a_2;
import com.anythink.a.b.c;
import com.anythink.core.b.l;
import com.brasaren.api.util.PropertiesUtil;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class InterstitialAd {
    /**
     * volatile keeps the double-checked locking in getInstance from handing out a partly built
     * instance.
     */
    private static volatile InterstitialAd instance;
    public a_2 mInterstitialAd;
    /**
     * Null until setInteractionListener parses valid JSON; each callback checks this, so earlier
     * events send nothing to JS.
     */
    private JSONObject _listener;
    private String LoadedCallbackKey = "InterstitialLoaded";
    private String LoadFailCallbackKey = "InterstitialLoadFail";
    private String CloseCallbackKey = "InterstitialClose";
    private String ClickCallbackKey = "InterstitialClick";
    private String ShowCallbackKey = "InterstitialAdShow";
    private String ShowFailCallbackKey = "InterstitialAdShowFail";
    private String TAG = InterstitialAd.class.getSimpleName();

    public static InterstitialAd getInstance() {
        if (instance == null) {
            synchronized (InterstitialAd.class) {
                if (instance == null) {
                    instance = new InterstitialAd();
                }
            }
        }
        return instance;
    }

    /**
     * False before init, because mInterstitialAd is null until then.
     */
    private boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.b();
    }

    public void init(Activity _activity) {
        String picId = PropertiesUtil.getString(_activity, "config.properties", "InterstitialPic");

        // TopOn SDK
        mInterstitialAd = new a_2(_activity, picId);
        // By their bodies: a() sends Loaded, a(l) sends LoadFail, b(l) sends ShowFail, e(a_2)
        // sends Show and tracks, d(a_2) sends Click and tracks, and c(a_2) sends Close and calls
        // load.
        mInterstitialAd.a(new c() {
            @Override
            public void a() {
                if (_listener != null) {
                    // optString gives "" for a missing key, so only "()" is made, which evalString skips.
                    String evalString = _listener.optString(LoadedCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void a(l adError) {
                if (_listener != null) {
                    String evalString = _listener.optString(LoadFailCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
                Log.e(TAG, "onInterstitialAdLoadFail: " + adError.d());
            }

            @Override
            public void b(l adError) {
                if (_listener != null) {
                    String evalString = _listener.optString(ShowFailCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
                Log.e(TAG, "onInterstitialAdVideoError: " + adError.d());
            }

            // This event and b(a_2) below send nothing here, whereas FullScreenVideo maps them to
            // PlayStart and PlayEnd.
            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(ShowCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }

                try {
                    // map.get returns null for an id with no entry, so a null name can be passed;
                    // any exception is caught and printed.
                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(adInfo.a()), adInfo.b(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(ClickCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }

                try {
                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(adInfo.a()), adInfo.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(CloseCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
                // Calling load after each close means the next show can find the ad ready.
                load();
            }
        });
    }

    public void load() {
        if (mInterstitialAd != null) {
            mInterstitialAd.a();
        }
    }

    public void show(Activity _activity) {
        if (isReady()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.a(_activity);
            }
        } else {
            // JS gets no callback on this path; a caller learns of a later load only through
            // Loaded or LoadFail.
            load();
        }
    }

    public void setInteractionListener(String json) {
        try {
            // For invalid or null input the exception is swallowed, leaving the previous listener,
            // possibly null, in place.
            _listener = new JSONObject(json);
        } catch (Exception e) {
        }
    }
}
