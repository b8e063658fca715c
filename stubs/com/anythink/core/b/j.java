/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the names the game
 * imports: only the members the game calls. A load for a placement id fills after init, from one
 * network (firm id 15); an empty or missing id, or a load before init, fails with an error whose d()
 * says why. Callbacks come on the main thread. A shown ad is a plain view with a click target and a
 * close control.
 */
package com.anythink.core.b;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class j {
    public static final int NETWORK_FIRM_ID = 15;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static Context context;
    public static boolean debug;
    public static String appId;
    public static String appKey;

    public static void b(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void a(boolean logDebug) {
        debug = logDebug;
    }

    public static void a(Context ctx, String id, String key) {
        context = ctx.getApplicationContext();
        appId = id;
        appKey = key;
        Log.i("ATSDK", "init appId=" + id + " appKey=" + key);
    }

    /** Why a load of this placement fails, or null when it fills. */
    public static l check(String placementId) {
        if (appId == null || appId.isEmpty()) {
            return new l("2002", "SDK not initialised");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new l("3001", "placement id is empty");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        MAIN.postDelayed(runnable, delay);
    }

    /** A plain ad view: a click target filling it and a close control in its top right corner. */
    public static FrameLayout adView(Context ctx, String label, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(ctx);
        TextView target = new TextView(ctx);
        target.setText(label);
        target.setGravity(Gravity.CENTER);
        target.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        target.setTextColor(Color.WHITE);
        target.setMinHeight(150);
        target.setOnClickListener(click);
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView closeView = new TextView(ctx);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setPadding(20, 4, 20, 4);
        closeView.setOnClickListener(close);
        frame.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return frame;
    }
}
