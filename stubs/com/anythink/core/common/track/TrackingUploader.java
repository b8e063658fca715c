/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.track;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.entity.TrackingInfo;

/** Uploads tracking events, each of a numbered type: here it logs them. */
public class TrackingUploader {
    private static final TrackingUploader INSTANCE = new TrackingUploader();

    public static TrackingUploader getInstance(Context context) {
        return INSTANCE;
    }

    public void upload(int type, TrackingInfo info) {
        uploadAt(type, info, System.currentTimeMillis());
    }

    public void uploadAt(int type, TrackingInfo info, long time) {
        Log.i("ATTracking", type + " at " + time + ": " + info);
    }
}
