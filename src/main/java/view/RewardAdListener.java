/*
 * Reacts to playback events for a reward video ad view. Start marks it loaded and unpaused and
 * shows the video, and progress refreshes the visible countdown with the remaining whole seconds.
 * Pause marks it paused and shows the countdownView passed in. Unlike the full-screen variant, it
 * tracks no reward timing.
 */
package view;

import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRRewardVideoAdView;

import listener.PlaybackListener;

public class RewardAdListener implements PlaybackListener {

    public final HRRewardVideoAdView adView;
    public final TextView countdownView;

    public RewardAdListener(HRRewardVideoAdView adView,
                            TextView countdownView) {
        this.adView = adView;
        this.countdownView = countdownView;
    }

    @Override
    public void onStart() {
        HRRewardVideoAdView.setLoaded(adView, true);
        HRRewardVideoAdView.setPaused(adView, false);
        adView.videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int currentPosition) {
        if (adView.countdownText != null && adView.countdownText.getVisibility() == View.VISIBLE) {
            // A duration of 15000 at position 9400 leaves 5600, which shows as 5.
            adView.countdownText.setText(
                    String.valueOf((adView.videoView.getDuration() - currentPosition) / 1000));
        }
    }

    @Override
    public void onPause() {
        countdownView.setVisibility(View.VISIBLE);
        HRRewardVideoAdView.setPaused(adView, true);
    }

    @Override
    public void onComplete() {
    }
}
