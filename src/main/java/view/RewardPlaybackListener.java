/*
 * Forwards player callbacks for a reward video ad view to its adEventListener when one is set, and
 * manages the overlay controls. Start also shows the countdown, seeded with the duration in whole
 * seconds, and the volume icon. Failure shows the countdownView passed in, and onError does
 * nothing.
 */
package view;

import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRRewardVideoAdView;

import listener.PlayerCallback;

public class RewardPlaybackListener implements PlayerCallback {
    public final HRRewardVideoAdView adView;
    public final TextView countdownView;

    public RewardPlaybackListener(HRRewardVideoAdView adView, TextView countdownView) {
        this.adView = adView;
        this.countdownView = countdownView;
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
            adView.adEventListener.onPlayFailed(what, extra);
        }
        // The countdown view is shown after every error, with or without a listener.
        countdownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStart() {
        if (adView.adEventListener != null) {
            // The start is reported before the controls become visible.
            adView.adEventListener.onPlayStart();
        }

        // The null checks let a layout leave out either control.
        if (adView.countdownText != null) {
            adView.countdownText.setVisibility(View.VISIBLE);
            // Integer division drops the fraction: 20999 ms shows 20.
            adView.countdownText.setText(String.valueOf(adView.videoView.getDuration() / 1000));
        }
        if (adView.volumeImage != null) {
            adView.volumeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is left empty; failures are handled by onPlayFailed.
     */
    @Override
    public void onError(int what, int extra) {

    }
}
