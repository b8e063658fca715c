/*
 * Defers adding the blur view until the activity's decor view is about to draw. onPreDraw
 * unregisters itself first so it acts once, and it skips the work if the activity is already
 * detached.
 */
package app.video.fullscreen;

import android.view.ViewTreeObserver;

public class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BlurViewHelper blurHelper;

    public BlurPreDrawListener(final BlurViewHelper blurHelper) {
        this.blurHelper = blurHelper;
    }

    @Override
    public boolean onPreDraw() {
        if(blurHelper.activity != null) {
            blurHelper.activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
            blurHelper.createBlurView();
            blurHelper.activity.getWindow().addContentView(blurHelper.blurView, blurHelper.layoutParams);
        }
        return true;
    }

}
