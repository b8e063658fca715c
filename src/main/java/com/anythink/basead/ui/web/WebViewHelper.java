/*
 * Prepares WebViews for ad display: it suppresses JavaScript dialogs, applies the SDK privacy
 * setting to first-party, file-scheme and third-party cookies, and pauses a view with an optional
 * load stop. Both cookie methods read the same privacy flag, so they follow one switch.
 */
package com.anythink.basead.ui.web;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.anythink.core.common.base.PrivacySettings;
import com.anythink.core.common.base.SdkManager;

public final class WebViewHelper {
    public static void disableJsDialogs(final WebView view) {
        // every JS dialog is confirmed right away without showing anything
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                // Returning true marks the dialog as handled, so the WebView shows none of its
                // own.
                return true;
            }

            @Override
            public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is confirmed with no text supplied.
                result.confirm();
                return true;
            }

            @Override
            public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    private static void configureCookies() {
        CookieManager manager = CookieManager.getInstance();
        if (PrivacySettings.getInstance(SdkManager.getInstance().getContext()).isCookieEnabled()) {
            manager.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } else {
            manager.setAcceptCookie(false);
            CookieManager.setAcceptFileSchemeCookies(false);
            // On API 21 and later cookies are removed with the asynchronous calls, passing null
            // callbacks, and flushed so the cleared store persists; older releases only offer the
            // synchronous removal methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager.removeSessionCookies(null);
                manager.removeAllCookies(null);
                manager.flush();
            } else {
                manager.removeSessionCookie();
                manager.removeAllCookie();
            }
        }

    }

    private static void applyThirdPartyCookies(WebView webView) {
        CookieManager manager = CookieManager.getInstance();
        // Per-view third-party cookie control exists only from API 21, so older releases keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.setAcceptThirdPartyCookies(webView, PrivacySettings.getInstance(webView.getContext()).isCookieEnabled());
        }

    }

    private static void pauseWebView(WebView view, boolean stopLoading) {
        // Only when stopLoading is set is the current load halted and an empty URL loaded; the
        // view is paused in either case.
        if (stopLoading) {
            view.stopLoading();
            view.loadUrl("");
        }

        view.onPause();
    }
}
