package org.cocos2dx.javascript.sdk;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Runs plug-in work on the engine's GL thread or on the game activity's UI thread.
 */
public class JSPluginUtil {
    /**
     * Both helpers cast Cocos2dxActivity.getContext(), so that context must be the engine
     * activity, or a ClassCastException is thrown.
     */
    public static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(runnable);
    }
}
