/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.c.b;

import com.anythink.custom.listener.SplashAdListener;

/** Splash ad listener: the SDK's SplashAdListener under the name the game imports. */
public interface b extends SplashAdListener {
}
