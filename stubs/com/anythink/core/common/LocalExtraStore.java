/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

/** The local extras (such as the ad size) that the app set for each placement. */
public class LocalExtraStore {
    private static final LocalExtraStore INSTANCE = new LocalExtraStore();
    private final Map<String, Map<String, Object>> extras = new HashMap<String, Map<String, Object>>();

    public static LocalExtraStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setExtra(String placementId, Map<String, Object> extra) {
        extras.put(placementId, extra);
    }

    public synchronized Map<String, Object> getExtra(String placementId) {
        return extras.get(placementId);
    }
}
