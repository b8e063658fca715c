/*
 * Requests the device OAID through MdidSdkHelper.InitSdk, passing itself as the listener, and
 * records the support state and the OAID in HRApplication. requestOaid marks support false when
 * InitSdk throws or returns one of five listed codes. OnSupport sets the flag from the SDK's
 * answer and stores the OAID only when a callback was given.
 */
package adsdk.core.internal.util.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.brasaren.api.HRApplication;
import com.brasaren.api.util.HRLogUtil;

public class OaidHelper implements IIdentifierListener {

    public OaidCallback callback;

    public interface OaidCallback {
    }
    public String logTag = "MiitHelper";

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns before the support flag is set, leaving whatever requestOaid or
        // an earlier call stored.
        if (_supplier == null) {
            return;
        }
        HRApplication.setIsSupportOaid(isSupport);
        String oaid = _supplier.getOAID();
        // the OAID is only stored when a callback owner is registered
        if(callback != null){
            HRLogUtil.i("++++++ids: " + oaid);
            HRApplication.oaid = oaid;
        }

    }

    public void requestOaid(Context context) {
        try {
            long startTime = System.currentTimeMillis();
            // Stays 0 if InitSdk throws; the support flag is then cleared and the failure logged.
            int _result = 0;
            try {
                _result = MdidSdkHelper.InitSdk(context, true, this);
            } catch (Exception e) {
                HRApplication.setIsSupportOaid(false);
                HRLogUtil.e(logTag + ",InitSdk: " + e.getMessage());
            }
            long costTime = (System.currentTimeMillis() - startTime);
            // These five return values are passed along with the false flag. Any other value,
            // including 0 after an exception, is only logged.
            if (_result == 1008612 || _result == 1008613 || _result == 1008611 || _result == 1008614
                    || _result == 1008615)
            {
                HRApplication.setIsSupportOaid(false, _result);
            }

            HRLogUtil.i(logTag + ",return value: " + String.valueOf(_result));
        } catch (Exception e) {
            HRLogUtil.e(logTag + ",getDeviceIds: " + e.getMessage());
        }

    }
}
