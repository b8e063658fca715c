/*
 * Wraps one interstitial placement behind a double-checked singleton and relays its events to JS
 * callbacks named in the JSON given to setFullScreenVideoListener. init builds the ad and its
 * listener but does not call load; callers do, and the close callback calls load again. show uses
 * the ad only when isReady is true; otherwise it calls load and sends ShowFail to JS at once.
 * Shows and clicks also go to the tracking bridge with the network name from MyApplication.map.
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

public class FullScreenVideo {
    private static volatile FullScreenVideo instance;
    public a_2 mInterstitialAd;
    private JSONObject _listener;
    String LoadedCallbackKey = "FullScreenVideoLoaded";
    String LoadFailCallbackKey = "FullScreenVideoLoadFail";
    String CloseCallbackKey = "FullScreenVideoClose";
    String ClickCallbackKey = "FullScreenVideoClick";
    String ShowCallbackKey = "FullScreenVideoShow";
    String PlayStartCallbackKey = "FullScreenVideoPlayStart";
    String PlayEndCallbackKey = "FullScreenVideoPlayEnd";
    String ShowFailCallbackKey = "FullScreenVideoShowFail";
    /**
     * This is the config.properties key, not the id itself; InterstitialAd builds the same a_2
     * type from the key InterstitialPic.
     */
    String placementKey = "Interstitial";
    private String TAG = FullScreenVideo.class.getSimpleName();

    public static FullScreenVideo getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideo.class) {
                if (instance == null) {
                    instance = new FullScreenVideo();
                }
            }
        }
        return instance;
    }

    /**
     * False before init, since mInterstitialAd is still null then.
     */
    private boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.b();
    }

    public void init(Activity _activity) {
        String interstitialId = PropertiesUtil.getString(_activity, "config.properties", placementKey);

        mInterstitialAd = new a_2(_activity, interstitialId);
        // By their bodies: a() is Loaded, a(l) is LoadFail, b(l) is ShowFail, a(a_2) is PlayStart,
        // b(a_2) is PlayEnd, e(a_2) is Show plus tracking, d(a_2) is Click plus tracking, and
        // c(a_2) is Close followed by load.
        mInterstitialAd.a(new c() {
            @Override
            public void a() {
                if (_listener != null) {
                    // A key missing from the listener JSON yields "" from optString, so "()" is
                    // made, which evalString skips.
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

            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(PlayStartCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(PlayEndCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(ShowCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }

                try {
                    // A network id with no entry in the map passes a null name; any exception is
                    // caught and printed.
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

                // Unlike the show handler, this catch drops the exception without printing it.
                try {
                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(adInfo.a()), adInfo.b());
                } catch (Exception e) {
                }
            }

            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(CloseCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }

                // Each close calls load, so a later show can find isReady true without the caller
                // calling load again.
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
            // ShowFail can therefore reach JS both from here, when nothing is ready, and from the
            // b(l) callback.
            load();
            if (_listener != null) {
                String evalString = _listener.optString(ShowFailCallbackKey) + "()";
                NeomobiSdkManager.evalString(evalString);
            }
        }
    }

    public void setFullScreenVideoListener(String json) {
        try {
            // For invalid or null input the exception is swallowed and the previous listener stays
            // in place.
            _listener = new JSONObject(json);
        } catch (Exception e) {
        }
    }
}
