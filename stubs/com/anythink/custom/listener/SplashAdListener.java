/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.custom.listener;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

/** Splash ad listener (the one the game implements as com.anythink.c.b.b). */
public interface SplashAdListener {
    void onAdLoaded();

    void onNoAdError(l adError);

    void onAdShow(a_2 entity);

    void onAdClick(a_2 entity);

    void onAdDismiss(a_2 entity);
}
