/*
 * Connects a SurfaceHolder to the ad view's player. Whenever the surface changes, the holder is
 * set as the display of the player's underlying mediaPlayer, provided a player exists. Creation
 * and destruction need no action.
 */
package view;

import android.view.SurfaceHolder;

import com.brasaren.api.video.view.HRVideoAdView;

import app.video.player.PlayerAdapter;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final HRVideoAdView adView;

    public VideoSurfaceCallback(HRVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder videoSurface) {
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder,
                               final int format,
                               final int width,
                               final int height) {
        // The cast requires the player to be a PlayerAdapter.
        if (adView.player != null) {
            ((PlayerAdapter) adView.player).mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
    }

}
