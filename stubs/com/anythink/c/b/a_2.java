/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.c.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.b.h;
import com.anythink.core.b.j;
import com.anythink.core.b.l;

import java.util.Map;

/**
 * Splash ad of one placement: a() loads through the request info's network, a(activity, container)
 * shows the loaded ad in the container, which dismisses itself after five seconds or on its close
 * control.
 */
public class a_2 {
    private final String placementId;
    private final h requestInfo;
    private final b listener;
    public Map<String, Object> localExtra;
    private com.anythink.core.b.a_2 ad;
    private boolean dismissed;

    public a_2(Activity activity, String placementId, h requestInfo, b listener, int fetchTimeout) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public void a(Map<String, Object> extra) {
        localExtra = extra;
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
                    listener.onNoAdError(error);
                    return;
                }
                ad = new com.anythink.core.b.a_2(requestInfo.getNetworkFirmId(), requestInfo.getAdSourceId());
                listener.onAdLoaded();
            }
        });
    }

    public void a(Activity activity, ViewGroup container) {
        if (ad == null) {
            return;
        }
        final com.anythink.core.b.a_2 shown = ad;
        ad = null;
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    dismissed = true;
                    listener.onAdDismiss(shown);
                }
            }
        };
        container.removeAllViews();
        container.addView(j.adView(activity, "Splash ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(shown);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        }), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(shown);
        j.postDelayed(dismiss, 5000);
    }

    public void c() {
        ad = null;
        dismissed = true;
    }
}
