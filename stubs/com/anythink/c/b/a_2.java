/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.c.b;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.AdErrorFactory;
import com.anythink.core.b.h;
import com.anythink.core.b.j;
import com.anythink.core.common.LocalExtraStore;
import com.anythink.custom.splash.SplashAdLoader;

import java.util.Map;

/**
 * Splash ad of one placement: it hands its load (with the request info as the ad source), show and
 * destroy to the SDK's SplashAdLoader for the placement, with the listener as the loader's
 * SplashAdListener. A load still running after the fetch timeout is dropped and reported as 2001.
 */
public class a_2 {
    private final Activity activity;
    private final String placementId;
    private final h requestInfo;
    private final b listener;
    private final int fetchTimeout;
    private final SplashAdLoader loader;

    public a_2(Activity activity, String placementId, h requestInfo, b listener, int fetchTimeout) {
        this.activity = activity;
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
        this.loader = new SplashAdLoader(activity, placementId);
    }

    public void a(Map<String, Object> extra) {
        LocalExtraStore.getInstance().setExtra(placementId, extra);
    }

    public boolean b() {
        return loader.isAdReady();
    }

    public void a() {
        loader.loadAd(activity, requestInfo, listener, fetchTimeout);
        j.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loader.isLoading()) {
                    loader.onFetchTimeout();
                    listener.onNoAdError(AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
                }
            }
        }, fetchTimeout);
    }

    public void a(Activity activity, ViewGroup container) {
        loader.showAd(activity, container, listener);
    }

    public void c() {
        loader.release();
    }
}
