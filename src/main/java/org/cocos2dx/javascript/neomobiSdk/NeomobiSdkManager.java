/*
 * Holds the activity given to init and routes each ad action to the matching ad singleton. init
 * must run first. It stores the activity and sets up the banner, interstitial, full-screen video,
 * reward video and native ads, and each method that passes or uses _activity reads it from there.
 * evalString is the path back to script that the ad callbacks use.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.SplashAdShowActivity;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NeomobiSdkManager {
    /**
     * Null until init. showSplashAd and the show methods pass it on.
     */
    Activity _activity = null;
    private static NeomobiSdkManager mInstace = null;

    /**
     * Script evaluation is posted to the GL thread, where the JS engine runs, whatever thread the
     * caller is on. A bare "()" names no callback (its key is missing from the listener) and is
     * skipped.
     */
    public static void evalString(final String script) {
        if ("()".equals(script)) {
            return;
        }
        JSPluginUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Created lazily on the first call and then shared.
     */
    public static NeomobiSdkManager getInstance() {
        if (null == mInstace) {
            mInstace = new NeomobiSdkManager();
        }
        return mInstace;
    }

    public void init(Activity activity) {
        _activity = activity;
        //初始化banner
        BannerAd.getInstance().addView(activity);
        BannerAd.getInstance().init(activity);
        //初始化插屏广告
        InterstitialAd.getInstance().init(activity);
        //初始化全屏视频广告
        FullScreenVideo.getInstance().init(activity);
        //初始化激励视频
        RewardVideoAd.getInstance().init(activity);
        //初始化信息流
        NativeExpressAd.getInstance().createView(activity);
        NativeExpressAd.getInstance().init(activity);
    }
    public void showSplashAd() {
        // Starts SplashAdShowActivity from the stored activity.
        Intent intent = new Intent(_activity, SplashAdShowActivity.class);
        _activity.startActivity(intent);
    }

    public void showBanner(){
        BannerAd.getInstance().show();
    }

    public void hideBanner(){
        BannerAd.getInstance().hide();
    }
    
    public void showFullScreenVideoAd() {
        FullScreenVideo.getInstance().show(_activity);
    }
    
    public void setFullScreenVideoListener(String json) {
        FullScreenVideo.getInstance().setFullScreenVideoListener(json);
    }

    public void showInterstitialAd(){
        InterstitialAd.getInstance().show(_activity);
    }
    public void showRewardVideoAd() {
        RewardVideoAd.getInstance().show(_activity);
    }
    public void showNativeExpressAd() {

        // show changes views and creates Handlers, so it runs on the UI thread. showtype 0 keeps
        // the frame at its set margin.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeExpressAd.getInstance().show(_activity,0);
            }
        });
    }
    public void setBannerListener(String json) {
        BannerAd.getInstance().setBannerListener(json);
    }


    public void setInterstitialAdListener(String json) {
        InterstitialAd.getInstance().setInteractionListener(json);
    }

    public void setRewardVideoListener(String json) {
        RewardVideoAd.getInstance().setRewardVideoListener(json);
    }

    public void setNativeExpressAdListener(String json) {
        NativeExpressAd.getInstance().setNativeExpressAdListener(json);
    }

    public void hideNativeExpressAd() {
        // hide does its own posting to the UI thread.
        NativeExpressAd.getInstance().hide();
    }
}
