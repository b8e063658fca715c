/*
 * Adapts AdActionListener playback events to an HRFullScreenVideoListener by forwarding each event
 * to the matching full-screen call.
 */
package ad.viewpager;

import com.brasaren.api.listener.HRFullScreenVideoListener;

import listener.AdActionListener;

/**
 * 将全屏视频回调接口转化为HRFullScreenVideoListener回调
 */
public final class FullScreenVideoCallback implements AdActionListener {

    public final HRFullScreenVideoListener listener;

    public FullScreenVideoCallback(HRFullScreenVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayClosed() {
        listener.onFullScreenVideoPlayClosed();
    }

    @Override
    public void onPlayFailed(int what, int extra) {
        // The two player error codes are joined into one message, e.g. what 1 and extra 2 become
        // "what:1,extra:2".
        listener.onFullScreenVideoPlayFailed("what:" + what + ",extra:" + extra);
    }

    @Override
    public void onPlayEnd() {
        listener.onFullScreenVideoPlayEnd();
    }

    @Override
    public void onPlayStart() {
        listener.onFullScreenVideoPlayStart();
    }

    @Override
    public void onPlayClicked() {
        listener.onFullScreenVideoPlayClicked();
    }

}
