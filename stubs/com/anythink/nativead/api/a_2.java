/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.b.j;
import com.anythink.core.b.l;

import java.util.Map;

/** Native ad loader of one placement: a() loads one ad into its cache, b() takes it out. */
public class a_2 {
    private final String placementId;
    private final f listener;
    public Map<String, Object> localExtra;
    private h cached;

    public a_2(Context context, String placementId, f loadListener) {
        this.placementId = placementId;
        this.listener = loadListener;
    }

    public void a(Map<String, Object> extra) {
        localExtra = extra;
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
                cached = new h(new com.anythink.core.b.a_2(j.NETWORK_FIRM_ID, placementId + "-source"),
                        new com.anythink.nativead.b.a.a_2(placementId));
                listener.a();
            }
        });
    }

    public h b() {
        h ad = cached;
        cached = null;
        return ad;
    }
}
