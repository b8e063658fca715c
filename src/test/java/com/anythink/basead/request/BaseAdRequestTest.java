/*
 * Tests PostRequest and GetRequest against a loopback HttpServer. The server records the method
 * and URI, headers and body of the last request and answers with the status held in status. The
 * track URL of the loaded app setting points at this server, so a post goes to base/v1, while a
 * get takes its URL template directly.
 */
package com.anythink.basead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;

import com.anythink.core.b.j;
import com.anythink.core.common.FailedRequestStore;
import com.anythink.core.common.config.ConfigLoader;
import com.anythink.core.common.entity.AdUnitInfo;
import com.anythink.core.common.entity.UnitSetting;
import com.anythink.core.setting.AppSettingManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseAdRequestTest {
    private HttpServer server;
    private String base;
    private int status = 200;
    private String uri;
    private Headers headers;
    private byte[] body;

    @Before
    public void startLoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                uri = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                headers = exchange.getRequestHeaders();
                body = exchange.getRequestBody().readAllBytes();
                // Length -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Config must be loaded before the app setting is looked up and its track URL replaced.
        ConfigLoader.load();
        AppSettingManager.getInstance(null).getAppSetting(j.appId).getTrackSetting().setTrackUrl(base + "/v1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static PostRequest post() {
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("scenario", "s1");
        // The JSON carries an empty scenario and extra sets it to s1; the first test expects s1 in
        // the sent body.
        return new PostRequest(4, new AdUnitInfo(new UnitSetting(4)), "{\"req_id\":\"r1\",\"scenario\":\"\"}", extra);
    }

    @Test
    public void postSendsGzipJsonWithExtraParamsToTheTrackUrl() throws Exception {
        post().send();
        assertEquals("POST /v1", uri);
        assertEquals("gzip", headers.getFirst("Content-Encoding"));
        assertEquals(WebSettings.getDefaultUserAgent(null), headers.getFirst("User-Agent"));
        // The body is gzip-compressed JSON, as the Content-Encoding header says.
        JSONObject sent = new JSONObject(new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), "UTF-8"));
        assertEquals("r1", sent.getString("req_id"));
        assertEquals("s1", sent.getString("scenario"));
    }

    @Test
    public void failedPostIsStoredWithItsHeadersAndBodyAndReported() throws Exception {
        // A 500 answer counts as a failure. The store is cleared first so the failed request lands
        // at index 0.
        status = 500;
        FailedRequestStore.getInstance().requests.clear();
        post().send();
        // Index 1 holds the URL, index 2 the headers as JSON and index 3 the body as JSON.
        String[] stored = FailedRequestStore.getInstance().requests.get(0);
        assertEquals(base + "/v1", stored[1]);
        assertEquals("gzip", new JSONObject(stored[2]).getString("Content-Encoding"));
        assertEquals("s1", new JSONObject(stored[3]).getString("scenario"));
        assertTrue(ShadowLog.getLogsForTag("ATAgent").get(0).msg.startsWith("network error tk 500 "));
    }

    @Test
    public void getFillsTheTemplateAndSendsTheUserAgentForTheUnitsFormats() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", "a1");
        params.put("ts", "99");
        // {id} and {ts} are replaced from params, giving /imp/a1?t=99.
        new GetRequest(2, base + "/imp/{id}?t={ts}", new AdUnitInfo(new UnitSetting(1, 2)), params).send();
        assertEquals("GET /imp/a1?t=99", uri);
        assertEquals(WebSettings.getDefaultUserAgent(null), headers.getFirst("User-Agent"));

        // With null params the template comes back unchanged. With format 3 on a unit of format 2,
        // no headers are built.
        GetRequest noParams = new GetRequest(3, base + "/imp/{id}", new AdUnitInfo(new UnitSetting(2)), null);
        assertEquals(base + "/imp/{id}", noParams.getUrl());
        assertEquals(Collections.emptyMap(), noParams.getHeaders());
    }
}
