/*
 * Bridges a custom splash adapter's display events to the app's splash listener. Show and click
 * upload tracking and log an event, and dismiss logs a close. Each callback records tracking first
 * and then notifies the listener. Dismiss ends the ad's life: it cleans up and destroys the
 * adapter and drops the listener.
 */
package com.anythink.custom.splash;

import com.anythink.core.api.AdInfo;
import com.anythink.core.common.base.Const;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.TrackingUploader;
import com.anythink.core.common.util.EventUtils;
import com.anythink.custom.adapter.splash.CustomSplashAdapter;
import com.anythink.custom.adapter.splash.CustomSplashEventListener;
import com.anythink.custom.listener.SplashAdExtendedListener;
import com.anythink.custom.listener.SplashAdListener;

public final class SplashAdEventListener implements CustomSplashEventListener {
    CustomSplashAdapter splashAd;
    SplashAdListener listener;

    public SplashAdEventListener(CustomSplashAdapter customSplashAdapter, SplashAdListener splashAdListener) {
        this.splashAd = customSplashAdapter;
        this.listener = splashAdListener;
    }

    @Override
    public final void onSplashAdShow() {
        // Tracking needs the adapter, so it is skipped when none was given, while the listener is
        // still notified.
        if (this.splashAd != null) {
            TrackingInfo trackingInfo = this.splashAd.getTrackingInfo();
            TrackingUploader.getInstance(SdkManager.getInstance().getContext()).upload(4, trackingInfo);
            EventUtils.logEvent(trackingInfo, Const.TrackEvent.SHOW, Const.TrackEvent.SUCCESS, "");
        }

        if (this.listener != null) {
            this.listener.onAdShow(AdInfo.fromAdapter(this.splashAd));
        }

    }

    @Override
    public final void onSplashAdExtraEvent(boolean isReward) {
        // Only listeners of the extended type receive extra events; the plain listener has no such
        // callback.
        if (this.listener != null && this.listener instanceof SplashAdExtendedListener) {
            ((SplashAdExtendedListener) this.listener).onExtraEvent(AdInfo.fromAdapter(this.splashAd), isReward);
        }

    }

    @Override
    public final void onSplashAdClicked() {
        if (this.splashAd != null) {
            TrackingInfo trackingInfo = this.splashAd.getTrackingInfo();
            TrackingUploader.getInstance(SdkManager.getInstance().getContext()).upload(6, trackingInfo);
            EventUtils.logEvent(trackingInfo, Const.TrackEvent.CLICK, Const.TrackEvent.SUCCESS, "");
        }

        if (this.listener != null) {
            this.listener.onAdClick(AdInfo.fromAdapter(this.splashAd));
        }

    }

    @Override
    public final void onSplashAdDismiss() {
        // Close is logged only when tracking info exists, unlike show and click, which pass it on
        // unchecked.
        if (this.splashAd != null && this.splashAd.getTrackingInfo() != null) {
            EventUtils.logEvent(this.splashAd.getTrackingInfo(), Const.TrackEvent.CLOSE, Const.TrackEvent.SUCCESS, "");
        }

        if (this.listener != null) {
            this.listener.onAdDismiss(AdInfo.fromAdapter(this.splashAd));
        }

        // The impression listener is cleared before the adapter is destroyed, and both happen
        // after the app has been told of the dismiss.
        if (this.splashAd != null) {
            this.splashAd.cleanImpressionListener();
        }

        if (this.splashAd != null) {
            this.splashAd.destory();
        }

        // With the listener dropped, any callback arriving after dismiss reaches no app code.
        this.listener = null;
    }
}
