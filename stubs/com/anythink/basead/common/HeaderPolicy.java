/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.basead.common;

import com.anythink.core.common.entity.UnitSetting;

public class HeaderPolicy {
    /** The User-Agent goes with a request when the unit's setting names the request's ad format. */
    public static boolean shouldAddUserAgent(int format, UnitSetting setting) {
        for (int uaFormat : setting.getUserAgentFormats()) {
            if (uaFormat == format) {
                return true;
            }
        }
        return false;
    }
}
