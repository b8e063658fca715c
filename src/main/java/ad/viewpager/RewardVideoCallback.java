/*
 * Adapts AdActionListener playback events to an HRRewardVideoListener, forwarding each event to
 * the matching reward-video call.
 */
package ad.viewpager;

import com.brasaren.api.listener.HRRewardVideoListener;

import listener.AdActionListener;

/**
 * 将视频播放回调接口转化为HRRewardVideoListener回调
 */
public final class RewardVideoCallback implements AdActionListener {

    public final HRRewardVideoListener rewardListener;

    public RewardVideoCallback(HRRewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void onPlayClosed() {
        //播放关闭回调
        rewardListener.onRewardVideoPlayClosed();
    }

    @Override
    public void onPlayFailed(int what, int extra) {
        // Both error codes are folded into one message string, e.g. what 1 and extra 2 become
        // "what:1,extra:2".
        rewardListener.onRewardVideoPlayFailed("what:" + what + ",extra:" + extra);
    }

    @Override
    public void onPlayEnd() {
        //播放完成回调
        rewardListener.onRewardVideoPlayEnd();
    }

    @Override
    public void onPlayStart() {
        //开始播放回调
        rewardListener.onRewardVideoPlayStart();
    }

    @Override
    public void onPlayClicked() {
        //点击视频回调
        rewardListener.onRewardVideoPlayClicked();
    }

}
