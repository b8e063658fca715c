/*
 * Callbacks for a reward video's life cycle, from loading by ad id through playing, clicking and
 * closing, with each failure carrying a message.
 */
package com.brasaren.api.listener;

public interface HRRewardVideoListener {
    //视频加载成功
    void onRewardVideoLoaded(String adId);
    //视频加载失败
    void onRewardVideoLoadFailed(String adId, String message);
    //视频开始播放
    void onRewardVideoPlayStart();
    //视频播放结束
    void onRewardVideoPlayEnd();
    //视频播放关闭
    void onRewardVideoPlayClosed();
    //视频播放失败
    void onRewardVideoPlayFailed(String message);
    //视频被点击
    void onRewardVideoPlayClicked();
}
