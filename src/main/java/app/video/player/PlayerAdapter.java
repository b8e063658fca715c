/*
 * Adapts MediaPlayer callbacks to a ProgressListener, and each listener field does nothing while
 * callback is null. The error, info, prepared and size listeners forward to callback. The
 * completion and buffering listeners cast it to BaseVideoView and write that view's fields
 * directly, so callback must be a BaseVideoView for them.
 */
package app.video.player;

import listener.ProgressListener;

import android.media.MediaPlayer;

import com.brasaren.api.video.view.BaseVideoView;

public class PlayerAdapter extends PlayerTarget {

    public MediaPlayer mediaPlayer;
    public ProgressListener callback;

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if(callback != null)
                callback.onError(what, extra);
            // Returning false marks the error unhandled, so MediaPlayer then calls the completion
            // listener.
            return false;
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(callback != null) {
                BaseVideoView videoView = (BaseVideoView)callback;
                // The state is set before completeListener runs so that it already sees the new
                // value; setPlayState then applies it.
                videoView.currentPlayState = 5;
                if(videoView.completeListener != null) {
                    videoView.completeListener.onCompletion();
                }
                videoView.setPlayState(videoView.currentPlayState);
                // Playback is over, so the screen may turn off again.
                videoView.setKeepScreenOn(false);
            }
        }
    };

    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if(callback != null)
                callback.onInfo(what, extra);
            return false;
        }
    };

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if(callback != null) {
                BaseVideoView videoView = (BaseVideoView)callback;
                // With ignoreBuffering set, bufferedPercentage keeps its last value.
                if(!videoView.playerConfig.ignoreBuffering) {
                    videoView.bufferedPercentage = percent;
                }
            }
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if(callback != null)
                callback.onPrepared();
        }
    };

    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The size is read from the player rather than the arguments, and a width or height of
            // 0, as when no size is known yet, is not forwarded.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            if(videoWidth != 0 && videoHeight != 0) {
                if(callback != null)
                    callback.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        // mediaPlayer must be assigned before this is called.
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }
}
