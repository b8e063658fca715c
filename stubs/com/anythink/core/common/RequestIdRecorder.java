/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

/** The id of each placement's last request. */
public class RequestIdRecorder {
    private static final RequestIdRecorder INSTANCE = new RequestIdRecorder();
    private final Map<String, String> lastRequestIds = new HashMap<String, String>();

    public static RequestIdRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void setLastRequestId(String placementId, String requestId) {
        lastRequestIds.put(placementId, requestId);
    }

    public synchronized String getLastRequestId(String placementId) {
        return lastRequestIds.get(placementId);
    }
}
