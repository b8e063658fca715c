/*
 * Static entry points that forward tracking calls to the TrackingSDKManager singleton, one call
 * each. Durations arrive as strings and are parsed to long here before forwarding. init should
 * come first, because it is the call that hands the current Cocos activity to the manager and
 * starts the tracking setup.
 */
package org.cocos2dx.javascript.tracking;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TrackingSDKJSBridge {

    private static final String TAG = "TrackingSDKJSBridge";

    public static void init(){
        Log.i(TAG, "init: ");
        // The Cocos context is cast to Activity, so this throws ClassCastException if that context
        // is not an Activity.
        TrackingSDKManager.getInstance().init((Activity) Cocos2dxActivity.getContext());
    }

    public static void setAdClick(String advertisementType, String advertisementID) {
        TrackingSDKManager.getInstance().setAdClick(advertisementType, advertisementID);
    }

    public static void setAdShow(String advertisementType, String advertisementID, String rewardName) {
        TrackingSDKManager.getInstance().setAdShow(advertisementType, advertisementID, rewardName);
    }

    public static void setAppDuration(String duration) {
        // Long.valueOf accepts only whole numbers: "120" becomes 120, while "12.5" or an empty
        // string throws NumberFormatException before anything is forwarded.
        TrackingSDKManager.getInstance().setAppDuration(Long.valueOf(duration));
    }

    public static void setEvent(String event) {
        Log.i(TAG, "setEvent: ");
        TrackingSDKManager.getInstance().setEvent(event);
    }


    public static void setLoginSuccessBusiness(String account) {
        Log.i(TAG, "setLoginSuccessBusiness: "+account);
        TrackingSDKManager.getInstance().setLoginSuccessBusiness(account);
    }

    public static void setOrder(String orderid, String iapName, float currencyAmount) {
        TrackingSDKManager.getInstance().setOrder(orderid, iapName, currencyAmount);
    }

    public static void setPageDuration(String pageName, String duration) {
        // Same parsing as setAppDuration, so the duration must be an integer string, such as "30".
        TrackingSDKManager.getInstance().setPageDuration(pageName, Long.valueOf(duration));
    }

    public static void setRegisterWithAccountID(String account) {
        Log.i(TAG, "setRegisterWithAccountID: "+account);

        TrackingSDKManager.getInstance().setRegisterWithAccountID(account);

    }


}
