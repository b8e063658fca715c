/*
 * Ordered list of the key names that go into the ad event signature; "imei" is added only when the
 * device returns an IMEI, matching the same check in SignParams.
 */
package app.core.sdk.advevent;

import android.content.Context;

import com.brasaren.api.util.DeviceUtil;

import java.util.ArrayList;

public final class SignKeyList extends ArrayList<String> {

    public final Context context;

    public SignKeyList(Context context) {
        this.context = context;
        add("userId");
        if (DeviceUtil.getImei(context) != null) {
            add("imei");
        }
        add("productId");
        add("advId");
        add("appkey");
        add("planId");
        add("event");
    }
}
