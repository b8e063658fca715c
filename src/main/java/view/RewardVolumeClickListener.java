/*
 * Toggles the reward ad's sound on each click. It mutes or unmutes the video view according to the
 * view's muted flag, updates the volume icon and then stores the new flag through the view's
 * static setter. It reuses the full-screen icon resources.
 */
package view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.video.view.HRRewardVideoAdView;

import resource.HRResourceUtil;

public class RewardVolumeClickListener implements View.OnClickListener {

    public final HRRewardVideoAdView adView;
    public final Context context;

    public RewardVolumeClickListener(HRRewardVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // With no video view the click is ignored, and the icon and flag stay as they were.
        if (adView.videoView != null) {

            if (!adView.muted) {
                adView.videoView.mute();
                adView.volumeImage.setImageResource(
                        HRResourceUtil.getDrawableId(context, "hrsdk_fullscreen_video_volume_off"));
                HRRewardVideoAdView.setMuted(adView, true);
            } else {
                adView.videoView.unmute();
                adView.volumeImage.setImageResource(
                        HRResourceUtil.getDrawableId(context, "hrsdk_fullscreen_video_volume_up"));
                HRRewardVideoAdView.setMuted(adView, false);
            }
        }
    }

}
