/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.b;

import com.anythink.core.api.AdSourceInfo;

/** A network's request info for one ad source. */
public abstract class h implements AdSourceInfo {
    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public abstract int getNetworkFirmId();
}
