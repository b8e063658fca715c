/*
 * Lazily created singleton that wraps the static Tracking API. init keeps the activity and queues,
 * on its UI thread, the setup step: debug mode on, then initialization with the key read from
 * config.properties. Each event method captures its arguments in final locals and posts one
 * Tracking call to the UI thread through JSPluginUtil. No call blocks the caller. Tracking is set
 * up only inside init's runnable, so an event posted before that runnable runs reaches Tracking
 * before initialization.
 */
package org.cocos2dx.javascript.tracking;

import android.app.Activity;

import com.brasaren.api.util.PropertiesUtil;
import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.javascript.sdk.JSPluginUtil;

public class TrackingSDKManager {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static TrackingSDKManager mInstace;

    Activity _activity = null;


    public static TrackingSDKManager getInstance(){

        if(mInstace == null){
            mInstace = new TrackingSDKManager();
        }
        return mInstace;
    }


    /**
     * Posts Tracking.exitSdk to the UI thread, as the event methods do.
     */
    public void extSdk(){
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.exitSdk();
            }
        });
    }

    public void init(final Activity activity) {

        this._activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Tracking.setDebugMode(true);
                // Looks up the TrackAppkey entry in config.properties through PropertiesUtil,
                // using the activity as the context.
                String TrackAppkey = PropertiesUtil.getString(activity,"config.properties","TrackAppkey");
                // Initializes with the application rather than the activity, under the fixed
                // channel id "_default_".
                Tracking.initWithKeyAndChannelId(activity.getApplication(), TrackAppkey, "_default_");
            }
        });
    }
    /**
     * Parameters are final so the anonymous Runnable can capture them; the same pattern repeats in
     * each method below.
     */
    public void setAdClick(final String advertisementType, final String advertisementID) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setAdClick(advertisementType, advertisementID);
            }
        });
    }

    public void setAdShow(final String advertisementType, final String advertisementID, final String rewardName) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setAdShow(advertisementType, advertisementID, rewardName);
            }
        });
    }
    /**
     * The duration arrives already parsed; the bridge turns a string such as "120" into 120 before
     * calling here.
     */
    public void setAppDuration(final long duration) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setAppDuration(duration);
            }
        });
    }
    public void setEvent(final String event) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setEvent(event);
            }
        });
    }
    public void setLoginSuccessBusiness(final String businessName) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setLoginSuccessBusiness(businessName);
            }
        });
    }
    public void setOrder(final String orderID, final String iapName, final float currencyAmount) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setOrder(orderID, iapName, currencyAmount);
            }
        });
    }
    public void setPageDuration(final String pageName, final long duration) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setPageDuration(pageName, duration);
            }
        });
    }
    public void setRegisterWithAccountID(final String accountID) {
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setRegisterWithAccountID(accountID);
            }
        });
    }

}
