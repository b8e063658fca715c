/*
 * Reacts to playback events for a full-screen video ad view. On start it marks the view loaded and
 * unpaused and shows the video. On each progress tick it refreshes the remaining-seconds countdown
 * and the reward hint, and on pause it marks the view paused. The view's static setters hold the
 * loaded and paused flags, and each text is updated only while it is visible.
 */
package view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

import listener.PlaybackListener;
import model.RewardConfig;
import resource.HRResourceUtil;

public class FullScreenAdListener implements PlaybackListener {

    public final HRFullScreenVideoAdView adView;
    public final RewardConfig config;
    public final Context context;
    public final TextView countdownView;

    public FullScreenAdListener(HRFullScreenVideoAdView adView,
                              RewardConfig config,
                              Context context,
                              TextView countdownView) {
        this.adView = adView;
        this.config = config;
        this.context = context;
        this.countdownView = countdownView;
    }

    @Override
    public void onStart() {
        // The loaded and unpaused flags are set before the video view becomes visible.
        HRFullScreenVideoAdView.setLoaded(adView, true);
        HRFullScreenVideoAdView.setPaused(adView, false);
        adView.videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int currentPosition) {
        // countdownText控制count down显示和播放剩余时间
        if (adView.countdownText != null && adView.countdownText.getVisibility() == View.VISIBLE) {
            // This gives the remaining whole seconds by integer division: a duration of 30000 at
            // position 12500 leaves 17500, which shows as 17.
            adView.countdownText.setText(String.valueOf((adView.videoView.getDuration() - currentPosition) / 1000));
        }
        // 判断激励条件是否满足
        if (adView.rewardText != null && adView.rewardText.getVisibility() == View.VISIBLE) {
            // Positions are milliseconds and closeTime seconds: closeTime 15, position 15000
            // meets the condition.
            if (config.closeTime - currentPosition / 1000 <= 0) {
                // Once the required time has passed, the hint switches to the reward-earned string
                // and the countdownView passed in is shown.
                adView.rewardText.setText(adView.getResources().getString(
                        HRResourceUtil.getStringId(context, "hrsdk_fullscreen_video_getreward")));
                countdownView.setVisibility(View.VISIBLE);
            } else {
                String template = adView.getResources().getString(
                        HRResourceUtil.getStringId(context, "hrsdk_fullscreen_video_reward_text"));
                // Template receives seconds still needed: closeTime 15, position 4000 gives 11.
                adView.rewardText.setText(String.format(template, config.closeTime - currentPosition/1000));
            }
        }

    }

    @Override
    public void onPause() {
        // Only the paused flag changes here; the countdown and reward texts keep their last
        // values.
        HRFullScreenVideoAdView.setPaused(adView, true);
    }

    @Override
    public void onComplete() {
    }
}
