/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAdapter;
import com.anythink.core.common.entity.PlaceStrategy;

/** The loader of one request of a placement, kept by its PlacementAdManager under the request id. */
public abstract class AdRequestLoader {
    protected final Context context;
    protected String placementId;
    protected String requestId;
    protected String format;
    protected PlaceStrategy placeStrategy;
    protected String requestExtra;

    protected AdRequestLoader(Context context) {
        this.context = context;
    }

    public abstract void notifyLoaded();

    public abstract void notifyLoadFailed(AdError error);

    public abstract void onAdapterCreated(BaseAdapter adapter);

    public abstract void clearListener();

    public void cleanUp() {
        clearListener();
    }

    protected void onAdapterLoadFailed(BaseAdapter adapter, AdError error) {
        adapter.destory();
    }
}
