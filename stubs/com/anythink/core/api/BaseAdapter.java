/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.entity.TrackingInfo;

import java.util.Map;

/** A network's adapter: loads one ad of its network with the ad source's params. */
public abstract class BaseAdapter {
    private TrackingInfo trackingInfo;
    /** The placement strategy's ad source this adapter was loaded for; a custom request has none. */
    protected AdSourceInfo mUnitgroupInfo;

    public abstract String getNetworkName();

    public abstract void internalLoad(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, AdLoadListener listener);

    public abstract void destory();

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public AdSourceInfo getmUnitgroupInfo() {
        return mUnitgroupInfo;
    }
}
