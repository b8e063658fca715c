package sdk.internal.core.interstitial;

import android.view.View;

import com.brasaren.api.Interstitial.HRInterstitialActivity;

import sdk.internal.core.adapter.InterstitialAdCallback;
import sdk.internal.core.interstitial.callback.AdCallback;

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
			((InterstitialAdCallback) adCallback).listener.onInterstitialClicked();
		}
	}
}
