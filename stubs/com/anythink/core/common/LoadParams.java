/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common;

import com.anythink.core.api.AdSourceInfo;

/** What a load carries through the shared load flow; a load with an ad source is a custom request. */
public class LoadParams {
    public AdSourceInfo adSourceInfo;
}
