/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.custom.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.BaseAdapter;

/**
 * A network's splash adapter: loads within the fetch timeout it is given and shows into a container,
 * reporting show, click and dismiss to its impression listener until that is cleaned.
 */
public abstract class CustomSplashAdapter extends BaseAdapter {
    protected int mFetchAdTimeout;
    protected Activity mActivity;
    protected CustomSplashEventListener mImpressionListener;

    public void setFetchAdTimeout(int fetchAdTimeout) {
        mFetchAdTimeout = fetchAdTimeout;
    }

    public void refreshActivityContext(Activity activity) {
        mActivity = activity;
    }

    public final void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }

    public abstract void show(Activity activity, ViewGroup container);

    public void cleanImpressionListener() {
        mImpressionListener = null;
    }
}
