/*
 * Adapts the shared request loader to splash ads. It passes a fetch timeout to each splash adapter
 * it creates, forwards load results to one splash listener, and can report a fetch timeout for its
 * current request. The loader that creates it fills in the timeout and listener fields.
 */
package com.anythink.custom.splash;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdErrorFactory;
import com.anythink.core.api.BaseAdapter;
import com.anythink.core.common.AdRequestLoader;
import com.anythink.core.common.track.AgentEventReporter;
import com.anythink.core.common.util.TrackingHelper;
import com.anythink.custom.adapter.splash.CustomSplashAdapter;
import com.anythink.custom.listener.SplashAdListener;

public final class SplashAd extends AdRequestLoader {
    SplashAdListener splashListener;
    /**
     * Copied to every custom splash adapter when the base loader creates it.
     */
    int timeoutMs;

    protected SplashAd(Context context) {
        super(context);
    }

    @Override
    public final void notifyLoaded() {
        if (this.splashListener != null) {
            this.splashListener.onAdLoaded();
        }

    }

    @Override
    public final void onAdapterCreated(BaseAdapter adapter) {
        if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).setFetchAdTimeout(this.timeoutMs);
        }

    }

    @Override
    public final void notifyLoadFailed(AdError error) {
        if (this.splashListener != null) {
            this.splashListener.onNoAdError(error);
        }

    }

    @Override
    public final void clearListener() {
        // Only drops the listener; cleanUp also runs the base class cleanup.
        this.splashListener = null;
    }

    @Override
    public final void cleanUp() {
        super.cleanUp();
        this.splashListener = null;
    }

    public final void reportFetchTimeout() {
        // Reports error code 2001 with a timeout message, tagged with this request's placement,
        // request id, format and strategy.
        AgentEventReporter.reportLoadError(TrackingHelper.buildTrackingInfo(this.placementId, this.requestId, this.format, this.placeStrategy, "", placeStrategy.getStrategyId(), this.requestExtra), AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
    }

    @Override
    protected final void onAdapterLoadFailed(BaseAdapter adapter, AdError error) {
        super.onAdapterLoadFailed(adapter, error);
        // A failed splash adapter loses its impression listener after the base failure handling
        // has run.
        if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).cleanImpressionListener();
        }

    }
}
