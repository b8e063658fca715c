/*
 * Toggles the full-screen ad's sound on each click. It mutes or unmutes the video view according
 * to the view's muted flag, swaps the volume icon to match, and then records the new state through
 * the view's static setter. A click does nothing when the video view is null.
 */
package view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

import resource.HRResourceUtil;

public class FullScreenVolumeClickListener implements View.OnClickListener {

    public final HRFullScreenVideoAdView adView;
    public final Context context;

    public FullScreenVolumeClickListener(HRFullScreenVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (adView.videoView != null) {
            if (!adView.muted) {
                adView.videoView.mute();
                adView.volumeImage.setImageResource(
                        HRResourceUtil.getDrawableId(context, "hrsdk_fullscreen_video_volume_off"));
                // The flag is updated last, so the next click takes the opposite branch.
                HRFullScreenVideoAdView.setMuted(adView, true);
            } else {
                adView.videoView.unmute();
                adView.volumeImage.setImageResource(
                        HRResourceUtil.getDrawableId(context, "hrsdk_fullscreen_video_volume_up"));
                HRFullScreenVideoAdView.setMuted(adView, false);
            }
        }
    }
}
