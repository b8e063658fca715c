/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

import java.util.Map;

/** An ad source: its network, its id, the adapter class that loads it and that adapter's request params. */
public interface AdSourceInfo {
    int getNetworkFirmId();

    String getAdSourceId();

    String getClassName();

    Map<String, Object> getRequestParamMap();
}
