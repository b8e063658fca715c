/*
 * Turns player callbacks into ad events for a full-screen video ad view and sets up its overlay.
 * Each callback forwards to the view's adEventListener only when one is set. On start it also
 * shows the countdown, volume and reward controls, and on failure it shows the rewardView passed
 * in; onError does nothing.
 */
package view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

import listener.PlayerCallback;
import model.RewardConfig;
import resource.HRResourceUtil;

public class FullScreenRewardListener implements PlayerCallback {

    public final HRFullScreenVideoAdView adView;
    public final Context context;
    public final RewardConfig config;
    public final TextView rewardView;

    public FullScreenRewardListener(HRFullScreenVideoAdView adView,
                                  Context context,
                                  RewardConfig config,
                                  TextView rewardView) {
        this.adView = adView;
        this.context = context;
        this.config = config;
        this.rewardView = rewardView;
    }

    @Override
    public void onPlayEnd() {
        if (adView.adEventListener != null) {
            adView.adEventListener.onPlayEnd();
        }
    }

    @Override
    public void onPlayFailed(int what, int extra) {
        // 播放出错回调
        if (adView.adEventListener != null) {
            // The two codes pass through unchanged; the reward view is shown even without a
            // listener.
            adView.adEventListener.onPlayFailed(what, extra);
        }
        rewardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStart() {
        if (adView.adEventListener != null) {
            // The start is reported, then the overlay controls are shown.
            adView.adEventListener.onPlayStart();
        }

        // Each overlay control is null-checked on its own, so a layout without one still shows the
        // others.
        if (adView.countdownText != null) {
            adView.countdownText.setVisibility(View.VISIBLE);
            // The countdown starts at the full duration in whole seconds: 30500 ms shows 30.
            adView.countdownText.setText(String.valueOf(adView.videoView.getDuration()/1000));
        }
        if (adView.volumeImage != null) {
            adView.volumeImage.setVisibility(View.VISIBLE);
        }
        if (adView.rewardText != null) {
            adView.rewardText.setVisibility(View.VISIBLE);

            String template = adView.getResources().getString(
                    HRResourceUtil.getStringId(context, "hrsdk_fullscreen_video_reward_text"));
            // Resets the hint to the full closeTime, not the time remaining.
            adView.rewardText.setText(String.format(template, config.closeTime));
        }
    }

    /**
     * This is left empty; failures arrive through onPlayFailed instead.
     */
    @Override
    public void onError(int what, int extra) {

    }
}
