/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.entity;

/** An ad unit's setting: the ad formats whose requests carry the device's User-Agent. */
public class UnitSetting {
    private final int[] userAgentFormats;

    public UnitSetting(int... userAgentFormats) {
        this.userAgentFormats = userAgentFormats;
    }

    public int[] getUserAgentFormats() {
        return userAgentFormats;
    }
}
