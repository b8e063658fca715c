/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.util;

import android.webkit.WebSettings;

import com.anythink.core.common.base.SdkManager;

public class DeviceInfo {
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(SdkManager.getInstance().getContext());
    }
}
