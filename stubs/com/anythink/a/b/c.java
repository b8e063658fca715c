/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.a.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

/** Interstitial listener. */
public interface c {
    /** Loaded. */
    void a();

    /** Load failed. */
    void a(l adError);

    /** Video failed to play. */
    void b(l adError);

    /** Video play start. */
    void a(a_2 adInfo);

    /** Video play end. */
    void b(a_2 adInfo);

    /** Closed. */
    void c(a_2 adInfo);

    /** Clicked. */
    void d(a_2 adInfo);

    /** Shown. */
    void e(a_2 adInfo);
}
