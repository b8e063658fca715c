/*
 * Manages splash ads for one placement. loadAd hands its arguments to the base placement manager,
 * which calls back into startCustomLoad for a custom load task or createLoader for a request
 * loader. showAd takes an ad from the current load task or from the base cache, marks it shown,
 * and displays it through a background step followed by a main-thread step. release and
 * onFetchTimeout tear down both the load task and the loader of the placement's last request, and
 * the timeout path also reports an error.
 */
package com.anythink.custom.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdErrorFactory;
import com.anythink.core.api.AdSourceInfo;
import com.anythink.core.common.AdRequestLoader;
import com.anythink.core.common.AdShowRecorder;
import com.anythink.core.common.LoadParams;
import com.anythink.core.common.PlacementAdManager;
import com.anythink.core.common.RequestIdRecorder;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.AgentEventReporter;
import com.anythink.core.common.track.TrackingUploader;
import com.anythink.core.common.util.EventUtils;
import com.anythink.core.common.util.TrackingHelper;
import com.anythink.core.common.util.task.TaskManager;
import com.anythink.custom.adapter.splash.CustomSplashAdapter;
import com.anythink.custom.listener.SplashAdListener;

public final class SplashAdLoader extends PlacementAdManager {
    /**
     * Replaced on each custom load and cleared by release or onFetchTimeout; the show path reads
     * its fetched ad.
     */
    SplashAdLoadTask loadTask;

    public SplashAdLoader(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected final AdCacheInfo getCachedAd(Context context, boolean pull) {
        AdCacheInfo adResult = null;
        // an ad fetched by the load task is used while it has not been shown yet
        if (this.loadTask != null && this.loadTask.adResult != null && this.loadTask.adResult.getShowTimes() <= 0) {
            adResult = this.loadTask.adResult;
        }

        return adResult != null ? adResult : super.getCachedAd(context, pull);
    }

    public final synchronized void showAd(Activity activity, ViewGroup viewGroup, SplashAdListener showListener) {
        final AdCacheInfo adResult = this.getCachedAd(activity, true);
        // Only custom splash adapters are shown; with no such ad the call returns without
        // notifying the listener.
        if (adResult != null && adResult.getAdapter() instanceof CustomSplashAdapter) {
            this.handleShow(adResult);
            this.afterShow();
            // The show count rises before the background work runs, so a second showAd cannot pick
            // up the same task ad.
            adResult.setShowTimes(adResult.getShowTimes() + 1);
            TaskManager.getInstance().run(new Runnable() {
                @Override
                public final void run() {
                    final CustomSplashAdapter customSplashAdapter = (CustomSplashAdapter) adResult.getAdapter();
                    if (activity != null) {
                        customSplashAdapter.refreshActivityContext(activity);
                    }

                    TrackingInfo trackingInfo = adResult.getAdapter().getTrackingInfo();
                    // One timestamp serves for the show id and the upload, so both refer to the
                    // same moment.
                    final long showTime = System.currentTimeMillis();
                    if (trackingInfo != null) {
                        trackingInfo.scenario = SplashAdLoader.this.scenario;
                        trackingInfo.setShowId(EventUtils.createShowId(trackingInfo.getRequestId(), trackingInfo.getUnitId(), showTime));
                        TrackingHelper.saveTrackingInfo(SplashAdLoader.this.appContext, trackingInfo);
                    }

                    // The show is recorded only when the adapter carries unit group info.
                    if (customSplashAdapter.getmUnitgroupInfo() != null) {
                        AdShowRecorder.getInstance().recordShow(SplashAdLoader.this.appContext, adResult);
                    }

                    TrackingUploader.getInstance(SplashAdLoader.this.appContext).uploadAt(13, trackingInfo, showTime);
                    // Display is posted back to the main thread after tracking has been saved and
                    // uploaded on the background task.
                    SdkManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            customSplashAdapter.internalShow(activity, viewGroup, new SplashAdEventListener(customSplashAdapter, showListener));
                        }
                    });
                }
            });
        }
    }

    public final void loadAd(Context context, AdSourceInfo serverInfo, SplashAdListener loadListener, int fetchTimeout) {
        SplashLoadParams params = new SplashLoadParams();
        params.context = context;
        params.listener = loadListener;
        params.adSourceInfo = serverInfo;
        params.timeout = fetchTimeout;
        // The literal "4" is the same format value the load task writes into its tracking info.
        super.startLoad(this.appContext, "4", this.placementId, params);
    }

    @Override
    public final void onLoadSuccess(LoadParams params) {
        SplashLoadParams splashLoadParams = (SplashLoadParams) params;
        if (splashLoadParams.listener != null) {
            splashLoadParams.listener.onAdLoaded();
        }

    }

    @Override
    public final void onLoadFailed(LoadParams params, AdError error) {
        SplashLoadParams splashLoadParams = (SplashLoadParams) params;
        if (splashLoadParams.listener != null) {
            splashLoadParams.listener.onNoAdError(error);
        }

    }

    @Override
    public final boolean startCustomLoad(String placementId, String requestId, LoadParams params) {
        // A new task replaces any earlier one, whose fetched ad getCachedAd then no longer offers;
        // returning true reports that the load was taken.
        SplashLoadParams splashLoadParams = (SplashLoadParams) params;
        this.loadTask = new SplashAdLoadTask(this.appContext);
        this.loadTask.startLoad(splashLoadParams.context, placementId, requestId, splashLoadParams.adSourceInfo, splashLoadParams.listener, splashLoadParams.timeout);
        return true;
    }

    @Override
    public final boolean isLoading() {
        // Only the custom task's fetching flag counts; without a task this reports not loading.
        return this.loadTask != null && this.loadTask.isFetching();
    }

    @Override
    public final AdRequestLoader createLoader(LoadParams params) {
        SplashLoadParams splashLoadParams = (SplashLoadParams) params;
        // The splash loader gets the timeout and listener so it can pass the timeout to adapters
        // and report results.
        SplashAd ad = new SplashAd(splashLoadParams.context);
        ad.timeoutMs = splashLoadParams.timeout;
        ad.splashListener = splashLoadParams.listener;
        return ad;
    }

    public final void release() {
        if (this.loadTask != null) {
            this.loadTask.clear();
            this.loadTask = null;
        }

        // The loader of the placement's last request is cleaned up too, when both the request-id
        // record and the loader map have it.
        String lastReqId = RequestIdRecorder.getInstance().getLastRequestId(this.placementId);
        if (!TextUtils.isEmpty(lastReqId)) {
            AdRequestLoader ad = requestLoaders.get(lastReqId);
            if (ad != null) {
                ad.cleanUp();
            }
        }

    }

    public final void onFetchTimeout() {
        if (this.loadTask != null) {
            // A fresh tracking record is built from the task's placement and request ids, without
            // the network and ad source details set at load start.
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.setPlacementId(this.loadTask.placementId);
            trackingInfo.setRequestId(this.loadTask.requestId);
            trackingInfo.setAdFormat("4");
            trackingInfo.setLoadStatus("0");
            trackingInfo.setCustomRequest(true);
            AgentEventReporter.reportLoadError(trackingInfo, AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
            this.loadTask.clear();
            this.loadTask = null;
        }

        String lastReqId = RequestIdRecorder.getInstance().getLastRequestId(this.placementId);
        if (!TextUtils.isEmpty(lastReqId)) {
            AdRequestLoader ad = requestLoaders.get(lastReqId);
            // Only a splash loader reports the timeout and is cleaned up; other loader types are
            // left alone here.
            if (ad instanceof SplashAd) {
                ((SplashAd) ad).reportFetchTimeout();
                ad.cleanUp();
            }
        }

    }
}
