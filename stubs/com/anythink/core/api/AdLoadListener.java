/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

/** What an adapter reports of its load. */
public interface AdLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(LoadedAd... ads);

    void onAdLoadError(String code, String msg);
}
