/*
 * Static entry points that forward to the WechatSDKManager singleton, which must have had init
 * called first so that its api is set.
 */
package org.cocos2dx.javascript.wechat;

public class WechatSDKJSBridge {

    public static void share(String path,int type){
        WechatSDKManager.getInstance().share(path, type);
    }

    public static void pay(){
        WechatSDKManager.getInstance().pay();
    }

    public static void login(){
        WechatSDKManager.getInstance().login();
    }
}
