/*
 * Four callbacks with no return values; only onProgress passes data, an int position.
 */
package listener;

/**
 * 视频控制器的回调：onStart 播放中，onProgress 播放位置（毫秒），onPause 播放完成
 */
public interface PlaybackListener {
    void onStart();

    void onProgress(int currentPosition);

    void onPause();

    void onComplete();
}
