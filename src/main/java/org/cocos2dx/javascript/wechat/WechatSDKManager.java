/*
 * Singleton that holds the WeChat API handle. init reads WxAppid from config.properties, creates
 * and registers the handle, and adds a single refresh receiver. login sends an authorization
 * request. The reply is expected to come back through loginCall, which evaluates a call to
 * WechatHelper.wechatListener.login in JavaScript. share decodes an image file and sends it as an
 * image message to the scene the caller chose.
 */
package org.cocos2dx.javascript.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brasaren.api.util.PropertiesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WechatSDKManager extends SDKClass {

    /**
     * Null until init runs; login and share dereference it directly.
     */
    private IWXAPI api;
    private static WechatSDKManager mInstace;

    Activity _activity = null;
    private BroadcastReceiver refreshReceiver;


    public static WechatSDKManager getInstance(){

        if(mInstace == null){
            mInstace = new WechatSDKManager();
        }
        return mInstace;
    }

    public void init(Activity activity) {

        this._activity = activity;

        final String appId = PropertiesUtil.getString(activity, "config.properties", "WxAppid");
        api = WXAPIFactory.createWXAPI(_activity, appId, true);
        api.registerApp(appId);


        // Registers again whenever WeChat broadcasts its refresh action, so the app stays
        // registered after WeChat restarts. One receiver for the process, on the application,
        // so a later init adds none and no destroyed activity keeps one registered.
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    api.registerApp(appId);
                }
            };
            _activity.getApplicationContext().registerReceiver(refreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    public void login(){
        Log.d("syysyy", "wechat start login: ");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope requests access to the user's profile, not only a login code.
        req.scope = "snsapi_userinfo";

        // OAuth state value returned unchanged in the authorization response.
        req.state = "wechat_sdk_game_hthy";
        api.sendReq(req);
    }

    public void loginCall(final int code,final String result){
        // escape the value so it stays inside the JS string literal
        final String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'");
        // evalString runs on the GL thread, where the Cocos JavaScript engine lives.
        JSPluginUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("WechatHelper.wechatListener.login('"+code+"', '"+escaped+"');");
            }
        });

    }

    public void pay(){

    }

    public void share(String path,int type){
        // decodeFile returns null when the path cannot be read or decoded as an image.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The caller's int is passed straight through, so it must be one of the
        // SendMessageToWX.Req scene values.
        req.scene = type;
        api.sendReq(req);
    }

}
