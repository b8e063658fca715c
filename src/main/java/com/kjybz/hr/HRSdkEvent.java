package com.kjybz.hr;

import org.cocos2dx.javascript.neomobiSdk.NeomobiSdkManager;

/**
 * HR SDK calls into the game's JS here (HRResourceUtil.callAndroidJs finds it by reflection).
 */
public class HRSdkEvent {
    /**
     * Must stay public, static and named exactly this, with one String parameter, because the
     * reflective lookup finds it by name.
     */
    public static void AndroidCallJs(String js) {
        NeomobiSdkManager.evalString(js);
    }
}
