/*
 * Builds a tracking POST whose JSON body is the caller's raw JSON text merged with extra
 * parameters, sent to a URL taken from the app's track setting. getUrl does double work: it
 * rebuilds the body and resolves the endpoint, so it must run before getBody, and setScenario only
 * affects a body that getUrl has already built. On failure the request's headers, body and URL are
 * saved through the failed-request store and a network error is reported.
 */
package com.anythink.basead.request;

import android.text.TextUtils;

import com.anythink.basead.common.HeaderPolicy;
import com.anythink.core.api.AdError;
import com.anythink.core.common.FailedRequestStore;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.config.ConfigLoader;
import com.anythink.core.common.entity.AdUnitInfo;
import com.anythink.core.common.entity.TrackSetting;
import com.anythink.core.common.entity.UnitSetting;
import com.anythink.core.common.net.AbstractRequest;
import com.anythink.core.common.track.AgentEventReporter;
import com.anythink.core.common.util.DeviceInfo;
import com.anythink.core.setting.AppSettingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public final class PostRequest extends AbstractRequest {
    int format;
    AdUnitInfo unitInfo;
    JSONObject body;
    /**
     * Kept as text so that each getUrl call parses a fresh body from it.
     */
    String rawBody;
    /**
     * Set by getUrl and read by onRequestError for the error report.
     */
    String requestUrl;
    Map<String, Object> extraParams;

    public PostRequest(int adType, AdUnitInfo unitInfo, String body, Map<String, Object> params) {
        this.format = adType;
        this.unitInfo = unitInfo;
        this.extraParams = params;
        this.rawBody = body;
    }

    @Override
    protected final int getMethod() {
        return 1;
    }

    @Override
    protected final void onRequestError(AdError error) {
        JSONObject headerObj = new JSONObject();
        Map<String, String> headerMap = this.getHeaders();
        if (headerMap != null) {
            try {
                Iterator<String> iterator = headerMap.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    headerObj.put(key, headerMap.get(key));
                }
            } catch (Exception ignored) {
            }
        }

        String headerString = headerObj.toString();
        // The body is serialized before getUrl is called on the next line, because getUrl rebuilds
        // the body from rawBody and would drop fields such as a scenario added after the last
        // build.
        String bodyString = this.body != null ? this.body.toString() : "";
        String url = this.getUrl();
        // records the failed request together with its headers and body
        FailedRequestStore.getInstance().save(1, url, headerString, bodyString);
        AgentEventReporter.reportNetworkError("tk", error.getCode(), error.getDesc(), this.requestUrl, "", "1", "");
    }

    @Override
    protected final String getUrl() {
        try {
            // Extra parameters overwrite keys of the same name in the raw JSON; with an empty raw
            // body the body field keeps its earlier value. Malformed JSON or a null parameter map
            // throws here and is only printed, so the body may lack extras or stay unset.
            if (!TextUtils.isEmpty(this.rawBody)) {
                this.body = new JSONObject(this.rawBody);
                Iterator<Entry<String, Object>> iterator = this.extraParams.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    this.body.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConfigLoader.load();
        TrackSetting trackSetting = AppSettingManager.getInstance(SdkManager.getInstance().getContext()).getAppSetting(SdkManager.getInstance().getAppId()).getTrackSetting();
        // A track URL from the app setting wins; only a missing setting or a blank URL falls back
        // to the built-in endpoint.
        if (trackSetting != null && !TextUtils.isEmpty(trackSetting.getTrackUrl())) {
            this.requestUrl = trackSetting.getTrackUrl();
        } else {
            // no tracking url configured, use the default endpoint
            this.requestUrl = "https://adxtk.anythinktech.com/v1";
        }

        return this.requestUrl;
    }

    @Override
    protected final Object parseResponse(String data) {
        return null;
    }

    public final void setScenario(String scenario) {
        try {
            if (TextUtils.isEmpty(scenario)) {
                return;
            }

            // Must follow getUrl: before it the body is null, so the put throws and is swallowed,
            // and a later getUrl rebuilds the body without this key.
            this.body.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final Map<String, String> getHeaders() {
        Map requestHeader = new HashMap();
        // Both content headers are always present, whatever the unit info; the user agent is added
        // only when the header policy allows it for this ad format.
        requestHeader.put("Content-Encoding", "gzip");
        requestHeader.put("Content-Type", "application/json;charset=utf-8");
        if (this.unitInfo != null) {
            UnitSetting unitSetting = this.unitInfo.getUnitSetting();
            if (unitSetting != null && HeaderPolicy.shouldAddUserAgent(this.format, unitSetting)) {
                String ua = DeviceInfo.getUserAgent();
                if (!TextUtils.isEmpty(ua)) {
                    requestHeader.put("User-Agent", ua);
                }
            }
        }

        return requestHeader;
    }

    @Override
    protected final byte[] getBody() {
        // The request carries the compress helper's output for the JSON text, not the plain text.
        return compress(this.body.toString());
    }

    @Override
    protected final void onRequestCancelled(AdError cancelType) {
    }

    @Override
    protected final String getTag() {
        return null;
    }
}
