/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.b;

/** The info of a filled ad: its network firm id (a()) and ad source id (b()). */
public class a_2 {
    private final int networkFirmId;
    private final String adSourceId;

    public a_2(int networkFirmId, String adSourceId) {
        this.networkFirmId = networkFirmId;
        this.adSourceId = adSourceId;
    }

    public int a() {
        return networkFirmId;
    }

    public String b() {
        return adSourceId;
    }
}
