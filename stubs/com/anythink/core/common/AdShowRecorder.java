/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.entity.AdCacheInfo;

import java.util.HashMap;
import java.util.Map;

/** Counts the shows of each ad source of a placement strategy. */
public class AdShowRecorder {
    private static final AdShowRecorder INSTANCE = new AdShowRecorder();
    private final Map<String, Integer> shows = new HashMap<String, Integer>();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordShow(Context context, AdCacheInfo adResult) {
        String adSourceId = adResult.getAdapter().getmUnitgroupInfo().getAdSourceId();
        Integer count = shows.get(adSourceId);
        shows.put(adSourceId, count == null ? 1 : count + 1);
    }
}
