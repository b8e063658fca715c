/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

/** Native ad close listener. */
public interface c {
    void a(ATNativeAdView view, a_2 adInfo);
}
