package view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

import listener.PlayerCallback;
import model.RewardConfig;
import resource.HRResourceUtil;

/**
 * Maps player callbacks onto ad events for the full-screen video.
 */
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
    public void onStart() {
        if (adView.adEventListener != null) {
            // Player start is reported to the ad listener as onSkip.
            adView.adEventListener.onSkip();
        }
    }

    @Override
    public void onProgress(int what, int extra) {
        // seek动作回调
        if (adView.adEventListener != null) {
            // The two codes pass through unchanged; the reward view is shown even without a
            // listener.
            adView.adEventListener.onSeek(what, extra);
        }
        rewardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (adView.adEventListener != null) {
            // Pause is reported as onReward, then the overlay controls are shown.
            adView.adEventListener.onReward();
        }

        if (adView.titleText != null) {
            adView.titleText.setVisibility(View.VISIBLE);
            // Shows total duration in whole seconds before progress updates refine it.
            adView.titleText.setText(String.valueOf(adView.videoView.getDuration()/1000));
        }
        if (adView.volumeImage != null) {
            adView.volumeImage.setVisibility(View.VISIBLE);
        }
        if (adView.descText != null) {
            adView.descText.setVisibility(View.VISIBLE);

            String template = adView.getResources().getString(
                    HRResourceUtil.getStringId(context, "hrsdk_fullscreen_video_reward_text"));
            // Resets the hint to the full closeTime, not the time remaining.
            adView.descText.setText(String.format(template, config.closeTime));
        }
    }

    @Override
    public void onError(int what, int extra) {

    }
}
