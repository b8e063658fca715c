/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.util;

import android.util.Log;

import com.anythink.core.common.entity.TrackingInfo;

public class EventUtils {
    public static void logEvent(TrackingInfo info, String event, String result, String extra) {
        Log.i("ATEvent", event + " " + result + " " + extra + ": " + info);
    }

    public static String createShowId(String requestId, String unitId, long showTime) {
        return requestId + "_" + unitId + "_" + showTime;
    }
}
