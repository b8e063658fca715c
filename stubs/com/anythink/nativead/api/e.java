/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

/** Native ad event listener. */
public interface e {
    /** Shown. */
    void a(ATNativeAdView view, a_2 adInfo);

    /** Clicked. */
    void b(ATNativeAdView view, a_2 adInfo);

    /** Video play start. */
    void a(ATNativeAdView view);

    /** Video play end. */
    void b(ATNativeAdView view);

    /** Video progress. */
    void a(ATNativeAdView view, int progress);
}
