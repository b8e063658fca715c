/*
 * Carries the context, fetch timeout and listener of one splash load through the placement
 * manager.
 */
package com.anythink.custom.splash;

import android.content.Context;

import com.anythink.core.common.LoadParams;
import com.anythink.custom.listener.SplashAdListener;

public final class SplashLoadParams extends LoadParams {
    Context context;
    int timeout;
    SplashAdListener listener;
}
