/*
 * Keeps one banner per process behind a double-checked singleton and relays its events to
 * JavaScript. addView inflates the banner layout at the bottom of the activity, hidden. init
 * expects that view to be present: it looks up banner_container in the activity, adds the
 * ATBannerView to it, sets the listener and calls load. show and hide change the container's
 * visibility on the UI thread, and hide also calls load. Each event builds a call string from the
 * JS function name stored under its key in the JSON given to setBannerListener. Shows and clicks
 * also go to the tracking bridge with the network name from MyApplication.map.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.b;
import com.anythink.core.b.a_2;
import com.anythink.core.b.l;
import com.brasaren.api.util.PropertiesUtil;
import com.kjybz.hr.R;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class BannerAd {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile BannerAd instance;
    public ATBannerView mBannerView;
    /**
     * Stays null until setBannerListener parses valid JSON, and each callback checks for null, so
     * events before then reach no JS code.
     */
    private JSONObject _listener;
    String LoadedCallbackKey = "BannerLoaded";
    String LoadFailCallbackKey = "BannerLoadFail";
    String CloseCallbackKey = "BannerClose";
    String ClickCallbackKey = "BannerClick";
    String ShowCallbackKey = "BannerShow";
    String ShowFailCallbackKey = "BannerShowFail";
    private String TAG = BannerAd.class.getSimpleName();
    /**
     * Set by addView and read by show and hide; until addView runs, both skip the change.
     */
    private ViewGroup _container = null;

    public static BannerAd getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (BannerAd.class) {
                if (instance == null) {
                    instance = new BannerAd();
                }
            }
        }
        return instance;
    }

    //add banner
    public void addView(Activity _activity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner is pinned to the bottom edge, full width and only as tall as its content,
        // drawn over the existing content view.
        layoutParams.gravity = Gravity.BOTTOM;
        LayoutInflater inflater = _activity.getLayoutInflater();
        // Inflated with a null root, so the params passed to addContentView decide its size. The
        // container starts GONE, so nothing shows until show().
        View banner = inflater.inflate(R.layout.banner_ad_show, null);
        _container = (ViewGroup) banner.findViewById(R.id.banner_container);
        _container.setVisibility(View.GONE);
        _activity.addContentView(banner, layoutParams);
    }

    public void show() {
        Log.i(TAG, "show: ");
        // Views may only be changed on the thread that created them, so the change is posted
        // rather than made on the caller's thread.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_container != null) {
                    _container.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hide() {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_container != null) {
                    _container.setVisibility(View.GONE);
                }
            }
        });
        // load runs at once on the caller's thread, not inside the posted Runnable, so it can
        // start before the container is actually hidden.
        load();
    }

    public void init(Activity _activity) {
        //Banner ID
        String bannerId = PropertiesUtil.getString(_activity, "config.properties", "BannerId");

        mBannerView = new ATBannerView(_activity);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mBannerView.setPlacementId(bannerId);

        // If addView has not run on this activity first, this lookup can return null.
        FrameLayout bannerContainer = (FrameLayout) _activity.findViewById(R.id.banner_container);
        bannerContainer.addView(mBannerView);
        // By their bodies: a() sends Loaded, a(l) logs and sends LoadFail, b(a_2) sends Show and
        // tracks, a(a_2) sends Click and tracks, and c(a_2) sends Close; b(l) and d(a_2) do
        // nothing.
        mBannerView.setBannerAdListener(new b() {
            @Override
            public void a() {
                if (_listener != null) {
                    // The listener JSON maps each key to a JS function name. optString returns ""
                    // for a missing key, so the string is just "()", which evalString skips.
                    String evalString = _listener.optString(LoadedCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void a(l adError) {
                Log.i(TAG, "onBannerFailed: " + adError.d());
                if (_listener != null) {
                    String evalString = _listener.optString(LoadFailCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void b(a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(ShowCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
                try {
                    // map.get gives null for an id with no entry, so the name passed can be null.
                    // An exception here is caught and printed after the JS call above has already
                    // gone out.
                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(adInfo.a()), adInfo.b(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(l adError) {

            }

            @Override
            public void a(a_2 adInfo) {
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
            public void c(a_2 adInfo) {
                if (_listener != null) {
                    String evalString = _listener.optString(CloseCallbackKey) + "()";
                    NeomobiSdkManager.evalString(evalString);
                }
            }

            @Override
            public void d(a_2 adInfo) {

            }
        });
        // The first banner is requested here; hide() requests each next one.
        load();
    }

    public void load() {
        Log.i(TAG, "load: ");
        if (mBannerView != null) {
            mBannerView.a();
        }
    }

    public void setBannerListener(String json) {
        try {
            // Logs the raw JSON at error level with a fixed tag.
            Log.e("devlog csj", "setBannerListener: " + json);
            // For invalid or null input the exception is swallowed before the assignment, so
            // _listener keeps its previous value.
            _listener = new JSONObject(json);
        } catch (Exception e) {
        }
    }

}
