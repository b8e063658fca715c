/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

/** An ad an adapter has loaded, when the network hands one over. */
public interface LoadedAd {
}
