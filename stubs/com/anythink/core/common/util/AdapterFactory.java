/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.util;

import com.anythink.core.api.BaseAdapter;

public class AdapterFactory {
    public static BaseAdapter create(String className) throws Exception {
        return (BaseAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
