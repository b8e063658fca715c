package view;

import android.view.View;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

/**
 * Finish button handler; forwards to onPlayClicked only when a listener is registered.
 */
public class FullScreenFinishClickListener implements View.OnClickListener {

    public final HRFullScreenVideoAdView adView;

    public FullScreenFinishClickListener(HRFullScreenVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        // With no registered listener the click is silently ignored.
        if (adView.adEventListener != null) {
            adView.adEventListener.onPlayClicked();
        }
    }
}
