/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.c.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

/** Splash ad listener. */
public interface b {
    void onAdLoaded();

    void onNoAdError(l adError);

    void onAdShow(a_2 entity);

    void onAdClick(a_2 entity);

    void onAdDismiss(a_2 entity);
}
