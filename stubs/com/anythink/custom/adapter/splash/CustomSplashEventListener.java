/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.custom.adapter.splash;

/** What a splash adapter reports of its shown ad. */
public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdExtraEvent(boolean isReward);

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
