/*
 * WeChat delivers requests and responses to this activity as intents. Both onCreate and
 * onNewIntent hand the intent to the same IWXAPI, which calls back onReq or onResp. Each of those
 * two callbacks closes the activity.
 */
package com.kjybz.hr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brasaren.api.util.PropertiesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.wechat.WechatSDKManager;

/**
 * The activity WeChat hands its answers to; a login answer goes on to WechatSDKManager.loginCall.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from config.properties under WxAppid. The final true asks the SDK to
        // check the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, PropertiesUtil.getString(this, "config.properties", "WxAppid"), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery rather than the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only auth responses are forwarded, as errCode and the auth code. Other response
            // types go straight to finish.
            WechatSDKManager.getInstance().loginCall(resp.errCode, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
