/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.network.toutiao;

import com.anythink.core.b.h;

import java.util.HashMap;
import java.util.Map;

/** The Toutiao network's request info: its app id and slot id. */
public class TTATRequestInfo extends h {
    public final String appId;
    public final String slotId;
    public final boolean isSplash;

    public TTATRequestInfo(String appId, String slotId, boolean isSplash) {
        this.appId = appId;
        this.slotId = slotId;
        this.isSplash = isSplash;
    }

    @Override
    public int getNetworkFirmId() {
        return 15;
    }

    /** Its splash ads load through the network's splash adapter. */
    @Override
    public String getClassName() {
        return TTATSplashAdapter.class.getName();
    }

    @Override
    public Map<String, Object> getRequestParamMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", appId);
        params.put("slot_id", slotId);
        return params;
    }
}
