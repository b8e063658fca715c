/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.custom.listener;

import com.anythink.core.api.AdInfo;

/** A splash ad listener that also hears the network's extra event. */
public interface SplashAdExtendedListener extends SplashAdListener {
    void onExtraEvent(AdInfo adInfo, boolean isReward);
}
