/*
 * Builds JSON event payloads and posts them asynchronously through OkhttpNetwork.PostJsonStr to
 * endpoints read from the assets file config.properties. SDK events carry a user id, an event
 * code, a timestamp, the guid held in UUIDManager.uuid and the HRChannel manifest value. Special
 * events wrap a name and an info object, which the launch and init senders fill with version,
 * guid, device identifiers and channel. Sending is fire-and-forget: failures are only logged and
 * nothing is returned to the caller.
 */
package com.brasaren.api.event;

import android.content.Context;
import android.util.Log;

import com.brasaren.api.SdkIO.manager.UUIDManager;
import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HRSdkEvent {
    public static final String TAG = "HRSdkEvent";


    /**
     * Adds device fields to datas in place. org.json's put drops the key when the value is null,
     * so an identifier or channel that DeviceUtil or MetaUtil returns as null is left out of the
     * payload rather than sent as null.
     */
    public static void addPublicData(Context context, JSONObject datas) throws JSONException {

        String imei = DeviceUtil.getImei(context);
        String oaid = DeviceUtil.getOaid();
        String androidId = DeviceUtil.getAndroidId(context);
        String model = DeviceUtil.getModel();
        String osVersion = DeviceUtil.getOsVersion();
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        datas.put("imei", imei);
        datas.put("oaid", oaid);
        datas.put("androidId", androidId);
        datas.put("model", model);
        datas.put("osVersion", osVersion);
        datas.put("channel", channel);
    }



    /**
     * The int and String overloads differ only in how userid is serialised: 42 is sent as the
     * number 42 here and as the string "42" by the other overload. If a put throws JSONException,
     * the stack trace is printed and the fields already added are still posted.
     */
    public static void addSDKEvent(Context context, int userId, int event, String createdAt) {
        String eventUrl = PropertiesUtil.getString(context, "config.properties", "SDKEventURL");
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("event", event);
            JSONObject datas = new JSONObject();
            datas.put("createdAt", createdAt);
            datas.put("guid", UUIDManager.uuid);
            datas.put("channel", channel);
            jsonObject.put("datas", datas);
            jsonObject.put("system", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkhttpNetwork.PostJsonStr(eventUrl, jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "addSDKEvent: " + e.getMessage());
            }

            // Closing the response releases its connection; the body is never read, so the
            // server's reply is ignored.
            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }


    /**
     * Same payload as the int overload, except that userid is put as a string, or left out
     * entirely when userId is null.
     */
    public static void addSDKEvent(Context context, String userId, int event, String createdAt) {
        String eventUrl = PropertiesUtil.getString(context, "config.properties", "SDKEventURL");
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("event", event);
            JSONObject datas = new JSONObject();
            datas.put("createdAt", createdAt);
            datas.put("guid", UUIDManager.uuid);
            datas.put("channel", channel);
            jsonObject.put("datas", datas);
            jsonObject.put("system", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkhttpNetwork.PostJsonStr(eventUrl, jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "addSDKEvent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }


    public static void onSendSpecialEvent(Context context, String name, JSONObject info) {
        String specialEventUrl = PropertiesUtil.getString(context, "config.properties", "SpecialEventURL");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", name);
            jsonObject.put("info", info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpNetwork.PostJsonStr(specialEventUrl, jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes the response, so no separate close is
                // needed. If the body is not JSON or has no code field, the JSONException is
                // printed and nothing else happens. Only the two listed code values are logged;
                // any other code is ignored.
                String result = response.body().string();
                try {
                    JSONObject bean = new JSONObject(result);
                    String msgCode = bean.getString("code");
                    switch (msgCode) {
                        case "参数错误":
                            Log.e(TAG, "参数错误: ");
                            break;
                        case "操作失败":
                            Log.e(TAG, "操作失败: ");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reports an app launch: CacheGuid, the PackVersion manifest int (0 when absent) and
     * addPublicData's device fields are sent as the info of an AppLaunchEvent.
     */
    public static void sendAppLaunchEvent(Context context, String guid) {
        Log.i(TAG, "sendAppLaunchEvent: ");
        JSONObject params = new JSONObject();
        int version = MetaUtil.getInstance().getMetaIntOfApplication(context, "PackVersion");
        try {
            params.put("CacheGuid", guid);
            params.put("version", version);
            addPublicData(context, params);
        } catch (JSONException e) {
            Log.e(TAG, "sendAppLaunchEvent : " + e.getMessage());
        }

        HRSdkEvent.onSendSpecialEvent(context, "AppLaunchEvent", params);
    }

    /**
     * Like sendAppLaunchEvent, but sent under the name initCallBack and with channel put
     * explicitly; addPublicData then writes channel again from the same manifest key.
     */
    public static void sendHRSdkInit(Context context, String guid) {
        Log.i(TAG, "sendHRSdkInit: ");
        JSONObject params = new JSONObject();
        int version = MetaUtil.getInstance().getMetaIntOfApplication(context, "PackVersion");
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        try {
            params.put("CacheGuid", guid);
            params.put("version", version);
            params.put("channel", channel);
            addPublicData(context, params);
        } catch (JSONException e) {
            Log.e(TAG, "sendHRSdkInit : " + e.getMessage());
        }

        HRSdkEvent.onSendSpecialEvent(context, "initCallBack", params);
    }

}
