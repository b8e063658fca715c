/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.net;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdErrorFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * An HTTP request of the SDK: send() makes it with the method (1 POST, 2 GET), URL, headers and body
 * that the subclass gives, on the calling thread, and hands a failure (code "-1" or the HTTP status)
 * to onRequestError.
 */
public abstract class AbstractRequest {
    protected abstract int getMethod();

    protected abstract String getUrl();

    protected abstract Map<String, String> getHeaders();

    protected abstract byte[] getBody();

    /** The body as text, where the subclass gives one. */
    protected String getBodyText() {
        return "";
    }

    protected abstract Object parseResponse(String data);

    protected abstract void onRequestError(AdError error);

    protected abstract void onRequestCancelled(AdError cancelType);

    protected abstract String getTag();

    public Object send() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod(getMethod() == 1 ? "POST" : "GET");
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (getMethod() == 1) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(getBody());
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                onRequestError(AdErrorFactory.create(String.valueOf(status), "", "HTTP " + status + " " + connection.getResponseMessage()));
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            return parseResponse(data.toString("UTF-8"));
        } catch (IOException e) {
            onRequestError(AdErrorFactory.create("-1", "", e.toString()));
            return null;
        }
    }

    protected byte[] compress(String text) {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(data);
            gzip.write(text.getBytes("UTF-8"));
            gzip.close();
            return data.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
