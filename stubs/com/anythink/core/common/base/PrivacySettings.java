/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.base;

import android.content.Context;

/** The user's privacy choices; nothing here withholds consent, so cookies are allowed. */
public class PrivacySettings {
    private static final PrivacySettings INSTANCE = new PrivacySettings();

    public static PrivacySettings getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isCookieEnabled() {
        return true;
    }
}
