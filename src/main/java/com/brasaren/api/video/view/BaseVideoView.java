/*
 * A frame layout that owns one MediaPlayer through a PlayerAdapter and tracks a numeric play
 * state. Calling start from idle builds the player, wires its listeners to the adapter with this
 * view as callback, adds the display and prepares asynchronously, and onPrepared then starts
 * playback. Every state change goes through setPlayState, which forwards it to the attached
 * controller. release returns the view to idle so the next start builds a fresh player.
 */
package com.brasaren.api.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.brasaren.api.video.base.HRVideoAdController;

import app.video.player.PlayerAdapter;
import app.video.player.PlayerTarget;
import listener.PlayerCallback;
import listener.ProgressListener;
import sdk.internal.core.video.config.PlayerConfig;

import java.io.IOException;

/**
 * 视频播放控件：用 PlayerAdapter 驱动 MediaPlayer，播放状态 0 空闲、1 准备中、3 播放中、4 暂停、5 播放完成、-1 出错。
 */
public abstract class BaseVideoView extends FrameLayout implements ProgressListener {

    public int currentPlayState;
    public OnCompleteListener completeListener;
    public PlayerConfig playerConfig = new PlayerConfig();
    public int bufferedPercentage;
    /**
     * player and playerTarget always point to the same adapter, and they are set and cleared
     * together.
     */
    public PlayerTarget playerTarget;
    public PlayerTarget player;
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;

    public String url;
    public PlayerCallback videoListener;
    public HRVideoAdController controller;

    public interface OnCompleteListener {
        void onCompletion();
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加入显示画面的控件
     */
    public abstract void addDisplay();

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoListener(PlayerCallback videoListener) {
        this.videoListener = videoListener;
    }

    public void setVideoController(HRVideoAdController controller) {
        this.controller = controller;
        // The controller gets a back-reference so its progress loop can ask isPlaying and read the
        // current position.
        controller.videoView = this;
        addView(controller);
    }

    public MediaPlayer mediaPlayer() {
        // This needs an adapter created by start, and getDuration and getCurrentPosition both go
        // through it.
        return ((PlayerAdapter) player).mediaPlayer;
    }

    public void start() {
        if (currentPlayState == 0) {
            // 空闲：创建播放器，异步准备，准备好后在 onPrepared 开始播放
            PlayerAdapter adapter = new PlayerAdapter();
            adapter.callback = this;
            adapter.mediaPlayer = new MediaPlayer();
            adapter.mediaPlayer.setOnErrorListener(adapter.errorListener);
            adapter.mediaPlayer.setOnCompletionListener(adapter.completionListener);
            adapter.mediaPlayer.setOnInfoListener(adapter.infoListener);
            adapter.mediaPlayer.setOnBufferingUpdateListener(adapter.bufferingListener);
            adapter.mediaPlayer.setOnPreparedListener(adapter.preparedListener);
            adapter.mediaPlayer.setOnVideoSizeChangedListener(adapter.videoSizeListener);
            player = playerTarget = adapter;
            addDisplay();
            try {
                adapter.mediaPlayer.setDataSource(url);
                adapter.mediaPlayer.prepareAsync();
                // State 1 is set only when prepareAsync returns without throwing; the IOException
                // path reports error state -1 instead.
                setPlayState(1);
            } catch (IOException e) {
                // Passing MEDIA_ERROR_IO as the extra code tells the listener that the data source
                // could not be set.
                onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        } else if (currentPlayState == 4) {
            // From pause (4) the existing player resumes directly, and other states such as
            // preparing or playing are ignored.
            mediaPlayer().start();
            setPlayState(3);
            setKeepScreenOn(true);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer().pause();
            setPlayState(4);
            // Keep-screen-on follows playback: it is on in state 3 and off when paused, released
            // or failed.
            setKeepScreenOn(false);
        }
    }

    public void release() {
        if (player != null) {
            // This frees the native player. The state is reset to 0 even when no player existed,
            // so the next start builds a new one.
            mediaPlayer().release();
            player = playerTarget = null;
        }
        currentPlayState = 0;
        setKeepScreenOn(false);
    }

    public boolean isPlaying() {
        // Only state 3 counts as playing, so preparing, paused and completed states do not.
        return currentPlayState == 3;
    }

    public int getDuration() {
        return mediaPlayer().getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer().getCurrentPosition();
    }

    public void mute() {
        // This does nothing before start or after release, when no player target exists.
        if (playerTarget != null) playerTarget.setVolume(0, 0);
    }

    public void unmute() {
        if (playerTarget != null) playerTarget.setVolume(1, 1);
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
        // The controller sees every state, but the listener hears only completion here, since play
        // start and failure are reported from onPrepared and onError.
        if (controller != null) controller.setPlayState(playState);
        if (playState == 5 && videoListener != null) videoListener.onPlayEnd();
    }

    /**
     * 准备完成：开始播放，报告播放开始
     */
    @Override
    public void onPrepared() {
        mediaPlayer().start();
        setPlayState(3);
        setKeepScreenOn(true);
        if (videoListener != null) videoListener.onPlayStart();
    }

    /**
     * 播放出错，带播放器的两个错误码
     */
    @Override
    public void onError(int what, int extra) {
        setPlayState(-1);
        setKeepScreenOn(false);
        if (videoListener != null) videoListener.onPlayFailed(what, extra);
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }
}
