/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.entity;

/** A placement's load strategy; with no strategy server here, each placement has its own, named by it. */
public class PlaceStrategy {
    private final String strategyId;

    public PlaceStrategy(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyId() {
        return strategyId;
    }
}
