/*
 * Stand-in for the Toutiao network's splash adapter of the ad SDK (an ad network that can't be had
 * here). It fetches on the SDK's background thread: an ad fills when the request has the network's app
 * id and slot id, else the load fails saying which is missing. The shown ad is a plain view of the size
 * in the local extras, with a click target and a close control; it dismisses itself after five seconds.
 */
package com.anythink.network.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.AdLoadListener;
import com.anythink.core.b.j;
import com.anythink.core.common.util.task.TaskManager;
import com.anythink.custom.adapter.splash.CustomSplashAdapter;

import java.util.Map;

public class TTATSplashAdapter extends CustomSplashAdapter {
    private Map<String, Object> localExtras;

    @Override
    public String getNetworkName() {
        return "Toutiao";
    }

    @Override
    public void internalLoad(Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras, final AdLoadListener listener) {
        this.localExtras = localExtras;
        TaskManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty((String) serverExtras.get("app_id")) || TextUtils.isEmpty((String) serverExtras.get("slot_id"))) {
                    listener.onAdLoadError("3001", "app_id or slot_id is empty");
                } else {
                    listener.onAdCacheLoaded();
                }
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        };
        container.removeAllViews();
        container.addView(j.adView(activity, "Splash ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        }), new ViewGroup.LayoutParams((Integer) localExtras.get("key_width"), (Integer) localExtras.get("key_height")));
        mImpressionListener.onSplashAdShow();
        j.postDelayed(dismiss, 5000);
    }

    @Override
    public void destory() {
        localExtras = null;
    }
}
