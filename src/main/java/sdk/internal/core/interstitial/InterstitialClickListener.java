/*
 * Handles a click on the interstitial by reading the shared static adCallback at click time and,
 * when one is set, calling onInterstitialClicked on its listener after casting it to
 * InterstitialCallbackAdapter.
 */
package sdk.internal.core.interstitial;

import android.view.View;

import com.brasaren.api.Interstitial.HRInterstitialActivity;

import ad.viewpager.InterstitialCallbackAdapter;
import app.core.sdk.interstitial.callback.AdCallback;

/**
 * Forwards clicks on the interstitial to the listener of the current callback.
 */
public class InterstitialClickListener implements View.OnClickListener {

	public InterstitialClickListener(HRInterstitialActivity activity) {
	}

	@Override
	public void onClick(View v) {
		AdCallback adCallback = HRInterstitialActivity.adCallback;
		if (adCallback != null) {
			((InterstitialCallbackAdapter) adCallback).listener.onInterstitialClicked();
		}
	}
}
