/*
 * Map from signature key names to their values, filled once in the constructor; its keys mirror
 * SignKeyList exactly, and the fields keep the constructor arguments.
 */
package app.core.sdk.advevent;

import android.content.Context;

import com.brasaren.api.util.DeviceUtil;

import java.util.HashMap;

import app.core.sdk.request.prefs.PrefsHelper;

public final class SignParams extends HashMap<String, Object> {
    public final Context context;
    public final int productId;
    public final String advId;
    public final String appkey;
    public final String planId;
    public final int event;

    public SignParams(Context context, int productId, String advId, String appkey, String planId, int event) {
        this.context = context;
        this.productId = productId;
        this.advId = advId;
        this.appkey = appkey;
        this.planId = planId;
        this.event = event;
        // userId is read from the "hrsdk" preference file as an Integer, 0 when absent; the IMEI
        // check is repeated here so the map and the key list agree.
        put("userId", new PrefsHelper(this.context, "hrsdk").getValue("userId", 0));
        if (DeviceUtil.getImei(this.context) != null) {
            put("imei", DeviceUtil.getImei(this.context));
        }
        put("productId", this.productId);
        put("advId", this.advId);
        put("appkey", this.appkey);
        put("planId", this.planId);
        put("event", this.event);
    }
}
