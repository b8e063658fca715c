package view;

import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRRewardVideoAdView;

import listener.PlayerCallback;

/**
 * Maps reward player callbacks onto ad events.
 */
public class RewardPlaybackListener implements PlayerCallback {
    public final HRRewardVideoAdView adView;
    public final TextView countdownView;

    public RewardPlaybackListener(HRRewardVideoAdView adView, TextView countdownView) {
        this.adView = adView;
        this.countdownView = countdownView;
    }

    @Override
    public void onStart() {
        if (adView.adEventListener != null) {
            adView.adEventListener.onSkip();
        }
    }

    @Override
    public void onProgress(int what, int extra) {
        // seek动作回调
        if (adView.adEventListener != null) {
            adView.adEventListener.onSeek(what, extra);
        }
        // The countdown view is shown after every seek, with or without a listener.
        countdownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (adView.adEventListener != null) {
            // Pause is reported as onReward before the controls become visible.
            adView.adEventListener.onReward();
        }

        if (adView.titleText != null) {
            adView.titleText.setVisibility(View.VISIBLE);
            adView.titleText.setText(String.valueOf(adView.videoView.getDuration() / 1000));
        }
        if (adView.volumeImage != null) {
            adView.volumeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int what, int extra) {

    }
}
