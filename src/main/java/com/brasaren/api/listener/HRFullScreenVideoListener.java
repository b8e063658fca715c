/*
 * Callback contract for a full-screen video ad: the load result with the ad id, then play start,
 * end, close, failure and click events.
 */
package com.brasaren.api.listener;

public interface HRFullScreenVideoListener {
    //视频加载成功
    void onFullScreenVideoLoaded(String adId);
    //视频加载失败
    void onFullScreenVideoLoadFailed(String adId, String message);
    //视频开始播放
    void onFullScreenVideoPlayStart();
    //视频播放结束
    void onFullScreenVideoPlayEnd();
    //视频播放关闭
    void onFullScreenVideoPlayClosed();
    //视频播放失败
    void onFullScreenVideoPlayFailed(String message);
    //视频被点击
    void onFullScreenVideoPlayClicked();
}
