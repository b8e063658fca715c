/*
 * Runnable that reveals a full-screen ad's bottom bar and starts the given animation on it. It
 * touches views, so it must run on the UI thread, for example through View.post or a Handler.
 */
package sdk.internal.core.video.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

/**
 * 显示底部栏并播放它的滑入动画
 */
public class FullScreenSlideInRunnable implements Runnable {

    public final HRFullScreenVideoAdView adView;
    public final LinearLayout bottomLayout;
    public final Animation animation;

    public FullScreenSlideInRunnable(HRFullScreenVideoAdView adView, LinearLayout bottomLayout, Animation animation) {
        this.adView = adView;
        this.bottomLayout = bottomLayout;
        this.animation = animation;
    }

    @Override
    public void run() {
        // Visibility is set first; an animation started on a hidden bar would not be seen.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(animation);
    }
}
