/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;
import com.anythink.core.b.j;
import com.anythink.core.b.l;

/** Banner view: a() loads into it; the loaded banner reports its show once the view is shown. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private b listener;
    private a_2 ad;
    private boolean showReported;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String id) {
        placementId = id;
    }

    public void setBannerAdListener(b adListener) {
        listener = adListener;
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
                final a_2 loaded = new a_2(j.NETWORK_FIRM_ID, placementId + "-source");
                ad = loaded;
                showReported = false;
                removeAllViews();
                addView(j.adView(getContext(), "Banner ad", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a(loaded);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        ad = null;
                        listener.c(loaded);
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, 150));
                listener.a();
                reportShow();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportShow();
    }

    private void reportShow() {
        if (ad != null && !showReported && isShown()) {
            showReported = true;
            listener.b(ad);
        }
    }
}
