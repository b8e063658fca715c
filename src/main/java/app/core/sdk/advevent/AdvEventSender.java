/*
 * Reports one ad event. sendAdvEvent signs the user id, optional IMEI, product, ad, plan, event
 * and configured app key with MD5Util, then posts those fields and the signature as JSON; the app
 * key itself is not posted. SignKeyList names the signed keys and SignParams holds their values,
 * and sorting the keys fixes the join order. The reply's code string is logged only when it is one
 * of the listed failure codes.
 */
package app.core.sdk.advevent;

import android.content.Context;

import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.util.PropertiesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.core.sdk.request.prefs.PrefsHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvEventSender {

    /**
     * 广告事件上报方法
     * @param context 上下文
     * @param productId 产品ID
     * @param advId 广告ID
     * @param planId 广告计划ID
     * @param event 广告事件类型
     */
    public static void sendAdvEvent(Context context, int productId, String advId, String planId, int event) {
        // 获取接口密钥
        String appKey= PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvAppkey");
        // 参与签名的有序密钥列表
        ArrayList<String> signParamList = new SignKeyList(context);
        // 参与签名的键值对
        HashMap<String, Object> signParams = new SignParams(context, productId, advId, appKey, planId, event);

        // 对所有参数按照键名排序后拼接成字符串
        StringBuilder sb = new StringBuilder();
        // With advId "a1", appkey "k", event 2, no IMEI, planId "p9", productId 5 and userId 0,
        // the sorted order is advId, appkey, event, planId, productId, userId, and the values join
        // to "a1k2p950".
        Collections.sort(signParamList);
        for( int i = 0; i < signParamList.size(); i++) {
            // A key with no entry in the map appends the text "null", so both classes must use
            // identical key names.
            sb.append(signParams.get(signParamList.get(i)));
        }

        // 进行md5加密，得到签名
        String sign = MD5Util.getStrMD5(sb.toString());

        // 构成请求的Json数据
        JSONObject obj = new JSONObject();
        // If a put fails, the trace is printed and the request still goes out with only the fields
        // added so far.
        try {
            // Uses the same preference file and default as SignParams, so the userId sent matches
            // the one signed.
            obj.put("userId", new PrefsHelper(context, "hrsdk").getValue("userId", 0));
            if (DeviceUtil.getImei(context) != null) {
                obj.put("imei", DeviceUtil.getImei(context));
            }
            obj.put("productId", productId);
            obj.put("advId", advId);
            obj.put("planId", planId);
            obj.put("event", event);
            obj.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 发送请求
        OkhttpNetwork.PostJsonStr(PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvServerUrl") + "/advertisement/addRecord",
                obj.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               HRLogUtil.e("AdvEvent onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                assert response.body() != null;
                String backStr = response.body().string();
                JSONObject backObj;
                try {
                    backObj = new JSONObject(backStr);
                    String code = backObj.optString("code");
                    // A missing code gives an empty string that matches no case; the first case is
                    // success and logs nothing, and any unlisted code is ignored.
                    switch (code) {
                        case "操作成功":
                            break;
                        case "参数错误":
                            HRLogUtil.e("AdvEvent " + code);
                            break;
                        case "操作失败":
                            HRLogUtil.e("AdvEvent " + code);
                            break;
                        case "签名错误":
                            HRLogUtil.e("AdvEvent " + code);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
}
