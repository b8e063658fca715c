/*
 * Static entry points that pass ad show and hide requests, and listener JSON strings, to the
 * NeomobiSdkManager singleton, logging some calls on the way.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.util.Log;

public class NeomobiSdkJSBridge {
    private static final String TAG = "NeomobiSdkJSBridge";

    public static void showSplashAd() {
        Log.d("syysyysyy", "showSplashAd: ");
        // The manager starts the splash activity from the activity stored by its init.
        NeomobiSdkManager.getInstance().showSplashAd();
    }

    public static void loadBannerAd(String json) {
    }

    public static void showBanner() {
        Log.e(TAG, "showBanner: " );
        NeomobiSdkManager.getInstance().showBanner();
    }

    public static void hideBanner() {
        NeomobiSdkManager.getInstance().hideBanner();
    }

    public static void setBannerListener(String json) {
        NeomobiSdkManager.getInstance().setBannerListener(json);
    }

    public static void loadRewardVideoAd(String posId) {
    }

    public static void showRewardVideoAd(String posId) {
        Log.e(TAG, "showRewardVideoAd: " );
        // This and the other show calls use the activity stored by NeomobiSdkManager.init, so init
        // must have run first.
        NeomobiSdkManager.getInstance().showRewardVideoAd();
    }

    public static void setRewardVideoListener(String json) {
        NeomobiSdkManager.getInstance().setRewardVideoListener(json);
    }

    public static void loadFullScreenVideoAd(String posId) {
    }

    public static void showFullScreenVideoAd(String posId) {
        Log.e(TAG, "showFullScreenVideoAd: " );
        NeomobiSdkManager.getInstance().showFullScreenVideoAd();
    }

    public static void setFullScreenVideoListener(String json) {
        NeomobiSdkManager.getInstance().setFullScreenVideoListener(json);
    }
    public static void loadInterstitialAd(String posId) {
    }

    public static void showInterstitialAd(  ) {
        Log.e(TAG, "showInterstitialAd: " );
        NeomobiSdkManager.getInstance().showInterstitialAd();
    }

    public static void setInterstitialAdListener(String json) {
        NeomobiSdkManager.getInstance().setInterstitialAdListener(json);
    }

    public static void loadNativeExpressAd(String posId) {

    }

    public static void showNativeExpressAd() {
        Log.e(TAG, "showNativeExpressAd: " );
        // The manager posts this to the UI thread with showtype 0, so no margin bounce happens.
        NeomobiSdkManager.getInstance().showNativeExpressAd();
    }

    public static void hideNativeExpressAd() {
        // NativeExpressAd.hide posts its own work to the UI thread.
        NeomobiSdkManager.getInstance().hideNativeExpressAd();
    }

    public static void setNativeExpressAdListener(String json) {
        // The JSON maps keys such as NativeExpressShow to script function names; malformed JSON is
        // ignored.
        NeomobiSdkManager.getInstance().setNativeExpressAdListener(json);
    }
    

    
}
