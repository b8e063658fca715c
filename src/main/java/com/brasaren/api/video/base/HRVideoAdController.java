/*
 * An overlay attached to a video view that turns its play states into listener calls. While the
 * video is playing, it reports the current position once a second through a runnable that reposts
 * itself.
 */
package com.brasaren.api.video.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.brasaren.api.video.view.BaseVideoView;

import listener.PlaybackListener;

/**
 * 视频控制器：把播放状态和每秒的播放位置交给 PlaybackListener
 */
public class HRVideoAdController extends FrameLayout {

    public BaseVideoView videoView;
    public PlaybackListener controllerListener;

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                if (controllerListener != null) controllerListener.onProgress(videoView.getCurrentPosition());
                // The runnable reposts itself only while the video is playing, so a pause or
                // completion ends the loop at its next tick.
                postDelayed(this, 1000);
            }
        }
    };

    public HRVideoAdController(Context context) {
        super(context);
    }

    public void setControllerListener(PlaybackListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setPlayState(int playState) {
        if (playState == 3) {
            if (controllerListener != null) controllerListener.onStart();
            // Removing the callback first stops a second loop from starting when state 3 is set
            // again, such as on resume after a pause.
            removeCallbacks(progressRunnable);
            post(progressRunnable);
        } else if (playState == 5) {
            if (controllerListener != null) controllerListener.onPause();
        }
    }
}
