/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdErrorFactory;
import com.anythink.core.b.j;
import com.anythink.core.b.l;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.PlaceStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The ads of one placement. startLoad fails for an empty placement id or before init, answers at once
 * from the cache, does nothing while a load runs, else keeps a new request's loader under its id and
 * hands a load with an ad source to startCustomLoad; this stand-in has no strategy for any other.
 */
public abstract class PlacementAdManager {
    protected final Context appContext;
    protected final String placementId;
    protected String scenario;
    protected final Map<String, AdRequestLoader> requestLoaders = new HashMap<String, AdRequestLoader>();

    protected PlacementAdManager(Context context, String placementId) {
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
    }

    /**
     * Always null in this stub, so isAdReady stays false and startLoad never answers from a cache;
     * the SDK's isAdReady is true once an ad is loaded.
     */
    protected AdCacheInfo getCachedAd(Context context, boolean pull) {
        return null;
    }

    public boolean isAdReady() {
        return getCachedAd(appContext, false) != null;
    }

    protected void startLoad(Context context, String format, String placementId, final LoadParams params) {
        l check = j.check(placementId);
        final AdError error = check == null ? null : AdErrorFactory.create(check.a(), "", check.d());
        if (error != null || getCachedAd(context, false) != null) {
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        onLoadFailed(params, error);
                    } else {
                        onLoadSuccess(params);
                    }
                }
            });
            return;
        }
        if (isLoading()) {
            return;
        }
        String requestId = UUID.randomUUID().toString();
        RequestIdRecorder.getInstance().setLastRequestId(placementId, requestId);
        AdRequestLoader loader = createLoader(params);
        loader.placementId = placementId;
        loader.requestId = requestId;
        loader.format = format;
        loader.placeStrategy = new PlaceStrategy(placementId);
        requestLoaders.put(requestId, loader);
        if (params.adSourceInfo == null || !startCustomLoad(placementId, requestId, params)) {
            loader.notifyLoadFailed(AdErrorFactory.create("4005", "", "No ad source to load for placement " + placementId));
        }
    }

    /** The ad is about to be shown; the stand-in keeps no other state of it. */
    protected void handleShow(AdCacheInfo adResult) {
    }

    /** An ad was shown; the stand-in loads nothing ahead. */
    protected void afterShow() {
    }

    public abstract void onLoadSuccess(LoadParams params);

    public abstract void onLoadFailed(LoadParams params, AdError error);

    public abstract boolean startCustomLoad(String placementId, String requestId, LoadParams params);

    public abstract boolean isLoading();

    public abstract AdRequestLoader createLoader(LoadParams params);
}
