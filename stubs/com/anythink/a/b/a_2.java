/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.a.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.b.j;
import com.anythink.core.b.l;

/**
 * Interstitial (picture or video) of one placement, shown over the activity's content. Video
 * formats report play start when shown and play end before close.
 */
public class a_2 {
    private final String placementId;
    private c listener;
    private com.anythink.core.b.a_2 ad;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(c adListener) {
        listener = adListener;
    }

    public boolean b() {
        return ad != null;
    }

    public void a() {
        final l error = j.check(placementId);
        j.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.a(error);
                    return;
                }
                ad = new com.anythink.core.b.a_2(j.NETWORK_FIRM_ID, placementId + "-source");
                listener.a();
            }
        });
    }

    public void a(Activity activity) {
        if (ad == null) {
            return;
        }
        final com.anythink.core.b.a_2 shown = ad;
        ad = null;
        final View[] view = new View[1];
        view[0] = j.adView(activity, "Interstitial ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.d(shown);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.b(shown);
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
                listener.c(shown);
            }
        });
        activity.addContentView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.e(shown);
        listener.a(shown);
    }
}
