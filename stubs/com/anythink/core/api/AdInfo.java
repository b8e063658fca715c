/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

import com.anythink.core.b.a_2;
import com.anythink.core.common.entity.TrackingInfo;

/** The info of a filled ad (the info the game sees as core.b.a_2), taken from its adapter's tracking. */
public class AdInfo extends a_2 {
    private AdInfo(int networkFirmId, String adSourceId) {
        super(networkFirmId, adSourceId);
    }

    public static AdInfo fromAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            return null;
        }
        TrackingInfo info = adapter.getTrackingInfo();
        return new AdInfo(info.getNetworkFirmId(), info.getUnitId());
    }
}
