/*
 * Stand-in for the Reyun tracking SDK (a tracking service that can't be had here): after
 * initWithKeyAndChannelId it logs each event and queues it in events, in order.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Records tracking calls in memory: after initWithKeyAndChannelId sets appKey and a random
 * deviceId, each set* call is logged and appended to events; before that call, or after exitSdk
 * clears appKey, calls are only logged as dropped.
 */
public class Tracking {
    private static final String TAG = "Tracking";
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static String appKey;
    private static String deviceId;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channelId) {
        appKey = key;
        deviceId = UUID.randomUUID().toString();
        Log.i(TAG, "init appKey=" + key + " channel=" + channelId);
    }

    public static void exitSdk() {
        appKey = null;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    private static void queue(String event) {
        if (appKey == null) {
            Log.w(TAG, "not initialised, dropped " + event);
            return;
        }
        Log.i(TAG, event);
        events.add(event);
    }

    public static void setAdClick(String type, String id) {
        queue("setAdClick " + type + " " + id);
    }

    public static void setAdShow(String type, String id, String reward) {
        queue("setAdShow " + type + " " + id + " " + reward);
    }

    public static void setAppDuration(long duration) {
        queue("setAppDuration " + duration);
    }

    public static void setEvent(String event) {
        queue("setEvent " + event);
    }

    public static void setLoginSuccessBusiness(String account) {
        queue("setLoginSuccessBusiness " + account);
    }

    public static void setOrder(String orderId, String iapName, float amount) {
        queue("setOrder " + orderId + " " + iapName + " " + amount);
    }

    public static void setPageDuration(String pageName, long duration) {
        queue("setPageDuration " + pageName + " " + duration);
    }

    public static void setRegisterWithAccountID(String account) {
        queue("setRegisterWithAccountID " + account);
    }
}
