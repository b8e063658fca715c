/*
 * Holds an HRInterstitialListener in an object that can be passed wherever an AdCallback is
 * expected.
 */
package ad.viewpager;

import com.brasaren.api.listener.HRInterstitialListener;

import app.core.sdk.interstitial.callback.AdCallback;

/**
 * 将插页回调接口转化为HRInterstitialListener回调
 */
public final class InterstitialCallbackAdapter implements AdCallback {

    public final HRInterstitialListener listener;

    public InterstitialCallbackAdapter(HRInterstitialListener listener) {
        this.listener = listener;
    }
}
