/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.banner.api;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

/** Banner listener. */
public interface b {
    /** Loaded. */
    void a();

    /** Load failed. */
    void a(l adError);

    /** Clicked. */
    void a(a_2 adInfo);

    /** Shown. */
    void b(a_2 adInfo);

    /** Auto refresh failed. */
    void b(l adError);

    /** Closed. */
    void c(a_2 adInfo);

    /** Auto refreshed. */
    void d(a_2 adInfo);
}
