/*
 * Checks the requests WechatSDKJSBridge sends through the IWXAPI instance held by
 * WechatSDKManager, and the path of a login answer back to JS. start swaps that private api field
 * for a dynamic proxy that records each sendReq argument in sent and forwards every call to the
 * original instance. Tests can then read the requests while the SDK keeps working. The answer test
 * hands a response bundle to WXEntryActivity and expects one escaped script call.
 */
package org.cocos2dx.javascript.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.kjybz.hr.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatSDKJSBridgeTest {
    private final List<BaseReq> sent = new ArrayList<>();
    private AppActivity activity;

    /** Starts the app and records each request sent through the API that init made. */
    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(AppActivity.class);
        // getDeclaredField plus setAccessible reach the private field on the singleton.
        Field field = WechatSDKManager.class.getDeclaredField("api");
        field.setAccessible(true);
        final IWXAPI api = (IWXAPI) field.get(WechatSDKManager.getInstance());
        field.set(WechatSDKManager.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("sendReq")) {
                            sent.add((BaseReq) args[0]);
                        }
                        // Every method, sendReq included, goes on to the original api with the
                        // same arguments, and its result is returned.
                        return method.invoke(api, args);
                    }
                }));
    }

    @Test
    public void loginSendsAnAuthRequest() {
        WechatSDKJSBridge.login();
        // The first request sent is the auth request, carrying the scope and state the bridge
        // sets.
        SendAuth.Req req = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat_sdk_game_hthy", req.state);
    }

    @Test
    public void shareSendsTheImageToTheScene() throws Exception {
        // A 4x4 PNG in a temp file gives share an image to read. The request must carry the
        // timeline scene and a non-empty imageData.
        File png = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WechatSDKJSBridge.share(png.getPath(), SendMessageToWX.Req.WXSceneTimeline);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
    }

    @Test
    public void loginAnswerToWXEntryActivityReachesJs() {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The Java literal holds it's\x, a quote and a backslash, to check escaping in the
        // generated script.
        resp.code = "it's\\x";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // MMessageActV2.send starts an activity in the target package with this bundle. The test
        // takes that started intent and runs WXEntryActivity through setup with it.
        answer.targetPkgName = activity.getPackageName();
        answer.content = "weixin://sendresp";
        answer.bundle = bundle;
        MMessageActV2.send(activity, answer);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        // The quote becomes \' and the backslash \\, so the JS string literal yields the original
        // code; '0' comes before it as the first argument.
        assertEquals(Collections.singletonList("WechatHelper.wechatListener.login('0', 'it\\'s\\\\x');"),
                Cocos2dxJavascriptJavaBridge.evaluated);
    }
}
