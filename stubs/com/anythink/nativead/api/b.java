/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** The app's renderer of a native ad's material. */
public interface b<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
