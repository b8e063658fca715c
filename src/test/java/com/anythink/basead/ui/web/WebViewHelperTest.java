/*
 * Checks that disableJsDialogs installs a WebChromeClient that handles all four page dialog kinds
 * itself. Each handler returns true, so WebView shows nothing, and confirms the result, so the
 * page sees acceptance.
 */
package com.anythink.basead.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {
    private String results = "";

    @Test
    public void pageDialogsAreConfirmedWithoutShowingAnything() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebViewHelper.disableJsDialogs(view);
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        JsResult.ResultReceiver receiver = new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                // Each completed JsResult appends its result, so four confirms give "true true
                // true true ".
                results += result.getResult() + " ";
            }
        };
        assertTrue(client.onJsAlert(view, "about:blank", "alert", new JsResult(receiver)));
        assertTrue(client.onJsConfirm(view, "about:blank", "confirm", new JsResult(receiver)));
        assertTrue(client.onJsPrompt(view, "about:blank", "prompt", "", new JsPromptResult(receiver)));
        assertTrue(client.onJsBeforeUnload(view, "about:blank", "leave", new JsResult(receiver)));
        assertEquals("true true true true ", results);
    }
}
