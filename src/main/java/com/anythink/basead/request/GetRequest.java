/*
 * Describes a bodiless request whose URL is a template filled in from a parameter map and whose
 * headers may carry the device user agent. The network base class calls getUrl and getHeaders for
 * it. The body, tag and response hooks return fixed empty or null values, and the error and cancel
 * hooks do nothing.
 */
package com.anythink.basead.request;

import android.text.TextUtils;

import com.anythink.basead.common.HeaderPolicy;
import com.anythink.core.api.AdError;
import com.anythink.core.common.entity.AdUnitInfo;
import com.anythink.core.common.entity.UnitSetting;
import com.anythink.core.common.net.AbstractRequest;
import com.anythink.core.common.util.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class GetRequest extends AbstractRequest {
    String url;
    Map<String, Object> urlParams;
    AdUnitInfo unitInfo;
    int format;

    public GetRequest(int adType, String url, AdUnitInfo unitInfo, Map<String, Object> urlParams) {
        this.format = adType;
        this.url = url;
        this.unitInfo = unitInfo;
        this.urlParams = urlParams;
    }

    @Override
    protected final int getMethod() {
        return 2;
    }

    @Override
    protected final String getUrl() {
        // Substitution runs only when both a map and a non-empty template exist; otherwise the URL
        // is returned as given, so a null map leaves every {name} placeholder in place.
        if (this.urlParams != null && !TextUtils.isEmpty(this.url)) {
            try {
                Iterator<Entry<String, Object>> iterator = this.urlParams.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, Object> e = iterator.next();
                    // Each key becomes a pattern matching the literal text {key}; for url "a/{id}"
                    // and entry id to "7" the result is "a/7". The value is cast to String, so a
                    // non-String value throws, is caught below, and stops substitution for the
                    // entries after it.
                    String paramsName = e.getKey();
                    // replaces the {name} placeholder in the url with the parameter value
                    this.url = this.url.replaceAll("\\{" + paramsName + "\\}", (String) e.getValue());
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The substituted URL is stored back in the field, so a later call finds no placeholders
        // left to replace.
        return this.url;
    }

    @Override
    protected final Map<String, String> getHeaders() {
        // Without unit info no header map is returned at all; with it the map can still be empty
        // when the header policy declines or the user agent is blank.
        if (this.unitInfo != null) {
            Map<String, String> requestHeader = new HashMap();
            UnitSetting unitSetting = this.unitInfo.getUnitSetting();
            if (unitSetting != null && HeaderPolicy.shouldAddUserAgent(this.format, unitSetting)) {
                String ua = DeviceInfo.getUserAgent();
                if (!TextUtils.isEmpty(ua)) {
                    requestHeader.put("User-Agent", ua);
                }
            }

            return requestHeader;
        } else {
            return null;
        }
    }

    @Override
    protected final Object parseResponse(String data) {
        return null;
    }

    @Override
    protected final String getBodyText() {
        return "";
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final void onRequestError(AdError error) {
    }

    @Override
    protected final void onRequestCancelled(AdError cancelType) {
    }

    @Override
    protected final String getTag() {
        return null;
    }
}
