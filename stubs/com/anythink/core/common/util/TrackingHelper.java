/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.util;

import android.content.Context;

import com.anythink.core.common.entity.PlaceStrategy;
import com.anythink.core.common.entity.TrackingInfo;

import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {
    private static final Map<String, TrackingInfo> SHOWN = new HashMap<String, TrackingInfo>();

    public static TrackingInfo buildTrackingInfo(String placementId, String requestId, String format, PlaceStrategy strategy, String adSourceId, String strategyId, String requestExtra) {
        TrackingInfo info = new TrackingInfo();
        info.setPlacementId(placementId);
        info.setRequestId(requestId);
        info.setAdFormat(format);
        info.setAdSourceId(adSourceId);
        return info;
    }

    /** Keeps a shown ad's tracking under its show id. */
    public static synchronized void saveTrackingInfo(Context context, TrackingInfo info) {
        SHOWN.put(info.getShowId(), info);
    }
}
