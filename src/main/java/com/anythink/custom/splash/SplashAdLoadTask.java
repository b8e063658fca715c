/*
 * Runs one custom splash load outside the normal request loader. It creates the adapter named by
 * the ad source, tags it with tracking info, starts the load, and turns the adapter's callbacks
 * into one success or failure for the app listener. The loaded flag lets only the first result
 * through, and fetching is true only while a started load awaits its result. A successful ad is
 * kept in adResult for the loader's show path, and clear drops it together with the listener.
 */
package com.anythink.custom.splash;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdErrorFactory;
import com.anythink.core.api.AdLoadListener;
import com.anythink.core.api.AdSourceInfo;
import com.anythink.core.api.BaseAdapter;
import com.anythink.core.api.LoadedAd;
import com.anythink.core.common.LocalExtraStore;
import com.anythink.core.common.base.Const;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.TrackingUploader;
import com.anythink.core.common.util.AdapterFactory;
import com.anythink.core.common.util.EventUtils;
import com.anythink.custom.adapter.splash.CustomSplashAdapter;
import com.anythink.custom.listener.SplashAdListener;

public final class SplashAdLoadTask {
    private Context appContext;
    /**
     * True from the start of a load until its first result or a start failure; the loader reads it
     * as its loading state.
     */
    private boolean fetching;
    String placementId;
    String requestId;
    /**
     * Set once a result is handled, after which later results are ignored; it is reset only after
     * an adapter has been created.
     */
    boolean loaded;
    SplashAdListener splashListener;
    long startTime;
    AdCacheInfo adResult;

    public SplashAdLoadTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final void startLoad(Context context, String placementId, String requestId, AdSourceInfo serverInfo, SplashAdListener splashListener, int fetchTimeout) {
        this.splashListener = splashListener;
        this.requestId = requestId;
        this.placementId = placementId;
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setNetworkFirmId(serverInfo.getNetworkFirmId());
        trackingInfo.setAdFormat("4");
        // A blank ad source id is recorded as "0".
        trackingInfo.setAdSourceId(TextUtils.isEmpty(serverInfo.getAdSourceId()) ? "0" : serverInfo.getAdSourceId());
        trackingInfo.setLoadStatus("0");
        trackingInfo.setCustomRequest(true);

        BaseAdapter adapter = null;
        try {
            String adapterClassName = serverInfo.getClassName();
            adapter = AdapterFactory.create(adapterClassName);
            // A class that is not a custom splash adapter becomes a thrown error, which takes the
            // failure path below.
            if (!(adapter instanceof CustomSplashAdapter)) {
                throw new Exception("The class isn't instanceof CustomSplashAdapter");
            }

            ((CustomSplashAdapter) adapter).setFetchAdTimeout(fetchTimeout);
            this.fetching = true;
            this.loaded = false;
            // Monotonic start time, used to compute the load duration on success.
            this.startTime = SystemClock.elapsedRealtime();
            trackingInfo.setNetworkName(adapter.getNetworkName());
            trackingInfo.loadType = 2;
            adapter.setTrackingInfo(trackingInfo);
            EventUtils.logEvent(trackingInfo, Const.TrackEvent.LOAD_REQUEST, Const.TrackEvent.START, "");
            TrackingUploader.getInstance(this.appContext).upload(10, trackingInfo);
            TrackingUploader.getInstance(this.appContext).upload(1, trackingInfo);
            // The listener wraps this adapter so its callbacks reach onLoadSucceeded or
            // onLoadFailed.
            adapter.internalLoad(context, serverInfo.getRequestParamMap(), LocalExtraStore.getInstance().getExtra(placementId), new LoadListener((CustomSplashAdapter) adapter));
        } catch (Throwable t) {
            // A failed load is no longer fetching, and an adapter it made is destroyed.
            this.fetching = false;
            if (adapter != null) {
                adapter.destory();
            }
            if (this.splashListener != null) {
                // Any throw, from adapter creation to the start of the load, is reported with code
                // 2002 and the thrown message.
                AdError error = AdErrorFactory.create("2002", "", t.getMessage());
                this.splashListener.onNoAdError(error);
            }

        }

    }

    public final void onLoadSucceeded(CustomSplashAdapter customSplashAdapter) {
        if (!this.loaded) {
            if (customSplashAdapter != null) {
                // Duration is elapsed realtime since startLoad; a load started at 1000 ms and
                // finished at 3500 ms records 2500.
                customSplashAdapter.getTrackingInfo().setLoadDuration(SystemClock.elapsedRealtime() - this.startTime);
                EventUtils.logEvent(customSplashAdapter.getTrackingInfo(), Const.TrackEvent.LOAD_RESULT, Const.TrackEvent.SUCCESS, "");
                TrackingUploader.getInstance(this.appContext).upload(12, customSplashAdapter.getTrackingInfo());
                TrackingUploader.getInstance(this.appContext).upload(2, customSplashAdapter.getTrackingInfo());
                // keep the loaded ad so the next show can use it
                AdCacheInfo result = new AdCacheInfo();
                result.setLevel(0);
                result.setAdapter(customSplashAdapter);
                result.setCacheTime(System.currentTimeMillis());
                // Expiry and timeout are both 600000 ms, that is ten minutes.
                result.setExpireTime(600000L);
                result.setRequestId(customSplashAdapter.getTrackingInfo().getRequestId());
                result.setTimeout(600000L);
                this.adResult = result;
            }

            this.loaded = true;
            this.fetching = false;
            // The listener is called on the main thread and then cleared, so it sees at most one
            // result; a clear before the runnable runs silences it.
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdLoadTask.this.splashListener != null) {
                        SplashAdLoadTask.this.splashListener.onAdLoaded();
                    }

                    SplashAdLoadTask.this.splashListener = null;
                }
            });
        }
    }

    public final void onLoadFailed(final CustomSplashAdapter customSplashAdapter, final AdError error) {
        if (!this.loaded) {
            if (customSplashAdapter != null) {
                // The failure is logged on the calling thread, while adapter destruction and the
                // listener call happen on the main thread.
                EventUtils.logEvent(customSplashAdapter.getTrackingInfo(), Const.TrackEvent.LOAD_RESULT, Const.TrackEvent.FAIL, error.getFullInfo());
            }

            this.loaded = true;
            this.fetching = false;
            SdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (customSplashAdapter != null) {
                        // The adapter is destroyed before the app hears of the failure.
                        customSplashAdapter.destory();
                    }

                    if (SplashAdLoadTask.this.splashListener != null) {
                        SplashAdLoadTask.this.splashListener.onNoAdError(error);
                    }

                    SplashAdLoadTask.this.splashListener = null;
                }
            });
        }
    }

    protected final boolean isFetching() {
        return this.fetching;
    }

    /**
     * Leaves fetching and loaded untouched, so a load in progress still counts as fetching.
     */
    public final void clear() {
        this.adResult = null;
        this.splashListener = null;
    }

    private final class LoadListener implements AdLoadListener {
        CustomSplashAdapter splashAd;

        public LoadListener(CustomSplashAdapter customSplashAdapter) {
            this.splashAd = customSplashAdapter;
        }

        @Override
        public final void onAdDataLoaded() {
        }

        @Override
        public final void onAdCacheLoaded(LoadedAd... ads) {
            SplashAdLoadTask.this.onLoadSucceeded(this.splashAd);
        }

        @Override
        public final void onAdLoadError(String code, String msg) {
            // Network errors are wrapped with code 4001, keeping the network's own code and
            // message.
            SplashAdLoadTask.this.onLoadFailed(this.splashAd, AdErrorFactory.create("4001", code, msg));
        }
    }
}
