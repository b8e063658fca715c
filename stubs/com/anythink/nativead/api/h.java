/*
 * Stand-in for the ad SDK (an ad service that can't be had here), under the name the game imports.
 * See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.b.a_2;

/**
 * One loaded native ad: a(view, renderer) renders its material into the view with a close control,
 * a(view) shows it there (the rendered view is its click target).
 */
public class h {
    private final a_2 info;
    private final com.anythink.nativead.b.a.a_2 material;
    private e eventListener;
    private c closeListener;

    h(a_2 info, com.anythink.nativead.b.a.a_2 material) {
        this.info = info;
        this.material = material;
    }

    public void a(e listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        closeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void a(final ATNativeAdView view, b renderer) {
        View content = renderer.createView(view.getContext(), info.a());
        renderer.renderAdView(content, material);
        view.removeAllViews();
        view.addView(content);
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(20, 4, 20, 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.a(view, info);
                }
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void a(final ATNativeAdView view) {
        view.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.b(view, info);
            }
        });
        eventListener.a(view, info);
    }

    /** Destroy. */
    public void a() {
        eventListener = null;
        closeListener = null;
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
