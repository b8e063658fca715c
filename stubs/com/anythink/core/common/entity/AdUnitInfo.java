/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.entity;

/** The ad unit a base-ad request is made for, with its setting. */
public class AdUnitInfo {
    private final UnitSetting unitSetting;

    public AdUnitInfo(UnitSetting unitSetting) {
        this.unitSetting = unitSetting;
    }

    public UnitSetting getUnitSetting() {
        return unitSetting;
    }
}
