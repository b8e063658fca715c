/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.track;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.core.common.entity.TrackingInfo;

/** Reports the SDK's own faults: here it logs them. */
public class AgentEventReporter {
    public static void reportLoadError(TrackingInfo info, AdError error) {
        Log.i("ATAgent", "load error " + error.getFullInfo() + ": " + info);
    }

    public static void reportNetworkError(String tag, String code, String desc, String url, String extra, String type, String extra2) {
        Log.i("ATAgent", "network error " + tag + " " + code + " " + desc + " " + url + " " + extra + " " + type + " " + extra2);
    }
}
