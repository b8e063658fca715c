/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.base;

import android.content.Context;

import com.anythink.core.b.j;

/** The SDK as the init entry (com.anythink.core.b.j) set it up. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return j.context;
    }

    public String getAppId() {
        return j.appId;
    }

    public void runOnMainThread(Runnable runnable) {
        j.post(runnable);
    }
}
