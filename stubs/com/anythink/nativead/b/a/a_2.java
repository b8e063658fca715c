/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.b.a;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** The material of a native ad, as the app's renderer reads it. */
public class a_2 {
    private final String placementId;

    public a_2(String placementId) {
        this.placementId = placementId;
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        View media = new View(parent.getContext());
        media.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        media.setMinimumHeight(200);
        return media;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        return "Native ad";
    }

    public String getDescriptionText() {
        return "Placement " + placementId;
    }

    public String getCallToActionText() {
        return "Install";
    }

    public String getAdFrom() {
        return "stand-in";
    }
}
