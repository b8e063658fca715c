package view;

import android.view.View;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

/**
 * Skip button handler; forwards to onPlayClosed only when a listener is registered.
 */
public class FullScreenSkipClickListener implements View.OnClickListener {

    public final HRFullScreenVideoAdView adView;

    public FullScreenSkipClickListener(HRFullScreenVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        // With no registered listener the click is silently ignored.
        if (adView.adEventListener != null) {
            adView.adEventListener.onPlayClosed();
        }
    }
}
