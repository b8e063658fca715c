/*
 * Callback contract for an interstitial ad: load success or failure with the ad id, then show,
 * show failure and click.
 */
package com.brasaren.api.listener;

public interface HRInterstitialListener {
    //插屏加载成功
    void onInterstitialLoaded(String adId);
    //插屏加载失败
    void onInterstitialLoadFailed(String adId, String message);
    //插屏展示
    void onInterstitialShow();
    //插屏展示失败
    void onInterstitialShowFailed(String message);
    //插屏被点击
    void onInterstitialClicked();
}
