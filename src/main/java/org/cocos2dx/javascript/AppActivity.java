package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.neomobiSdk.NativeExpressAd;
import org.cocos2dx.javascript.neomobiSdk.NeomobiSdkManager;
import org.cocos2dx.javascript.wechat.WechatSDKManager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: the engine's activity, with the ad views and WeChat set up on
 * create, and the native ad released on destroy.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's onCreate runs first, and only then are the managers handed this activity.
        super.onCreate(savedInstanceState);
        NeomobiSdkManager.getInstance().init(this);
        WechatSDKManager.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        // The native ad is released after the engine's own teardown. It is the only ad object
        // released here.
        super.onDestroy();
        NativeExpressAd.getInstance().onDestroy();
    }
}
