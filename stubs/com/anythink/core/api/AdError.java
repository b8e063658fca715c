/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.api;

import com.anythink.core.b.l;

/** An ad error: the SDK's code, the network's code and why (the error the game sees as l). */
public class AdError extends l {
    private final String platformCode;

    AdError(String code, String platformCode, String desc) {
        super(code, desc);
        this.platformCode = platformCode;
    }

    public String getCode() {
        return a();
    }

    public String getDesc() {
        return d();
    }

    public String getFullInfo() {
        return "code:[" + a() + "] desc:[" + d() + "] platformCode:[" + platformCode + "]";
    }
}
