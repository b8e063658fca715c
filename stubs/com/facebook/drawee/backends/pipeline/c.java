/*
 * Stand-in for Fresco's initialisation entry (Fresco's native image pipeline can't load here):
 * a(context) keeps the application context for SimpleDraweeView.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class c {
    public static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
