package app.core.sdk.interstitial.callback;

/**
 * 插屏广告回调
 */
public interface AdCallback {
}
