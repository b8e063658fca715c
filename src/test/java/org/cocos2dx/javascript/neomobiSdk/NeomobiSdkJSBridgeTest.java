/*
 * Drives each ad type through NeomobiSdkJSBridge as the game's scripts do and checks the JS
 * callbacks that come back. A listener is a JSON object mapping event names to function names,
 * e.g. BannerShow:'bs' makes a show evaluate bs(), so assertJs compares the exact sequence of
 * calls. Ads appear as views whose first child is the click target and whose second child is the
 * close control. Tests click them, then idle the main looper so posted callbacks run. Tracking
 * entries, fed by the tracking bridge that start initialises, are checked for banner and video.
 */
package org.cocos2dx.javascript.neomobiSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kjybz.hr.R;
import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NeomobiSdkJSBridgeTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(AppActivity.class);
        TrackingSDKJSBridge.init();
        idle();
        // Startup and init may evaluate scripts and record events. Both lists are static, so they
        // are emptied after idling to leave only what this test causes.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        Tracking.events.clear();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void assertJs(String... scripts) {
        // Whole-list equality: order and count both matter, and an extra callback fails the test.
        assertEquals(Arrays.asList(scripts), Cocos2dxJavascriptJavaBridge.evaluated);
    }

    /** Clicks the stand-in ad's target, then its close control. */
    private static void clickAndClose(View ad) {
        ((ViewGroup) ad).getChildAt(0).performClick();
        ((ViewGroup) ad).getChildAt(1).performClick();
        // One idle after both clicks, so their callbacks are checked only together.
        idle();
    }

    @Test
    public void banner() {
        NeomobiSdkJSBridge.setBannerListener("{BannerLoaded:'bl',BannerShow:'bs',BannerClick:'bc',BannerClose:'bx'}");
        NeomobiSdkJSBridge.showBanner();
        idle();
        View container = activity.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The ad view is the first child of the banner view.
        clickAndClose(BannerAd.getInstance().mBannerView.getChildAt(0));
        NeomobiSdkJSBridge.hideBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        // Show, click and close come from the actions above; the load callback bl() comes last,
        // after hideBanner.
        assertJs("bs()", "bc()", "bx()", "bl()");
        // Only the show and the click reach Tracking, and the show carries a trailing 1.
        assertEquals(Arrays.asList("setAdShow csj b600020-source 1", "setAdClick csj b600020-source"), Tracking.events);
    }

    @Test
    public void interstitial() {
        NeomobiSdkJSBridge.setInterstitialAdListener("{InterstitialLoaded:'l',InterstitialAdShow:'s',InterstitialClick:'c',InterstitialClose:'x'}");
        NeomobiSdkJSBridge.showInterstitialAd();
        idle();
        // The first call only loads and gives l(); the second shows the ad as the last child of
        // the content view.
        NeomobiSdkJSBridge.showInterstitialAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        clickAndClose(content.getChildAt(content.getChildCount() - 1));
        // After close the next ad loads, hence the second l().
        assertJs("l()", "s()", "c()", "x()", "l()");
    }

    /** Not ready: loads and fails the show at once; then shows, is clicked and closed, and loads the next. */
    private void video(String p, boolean reward) {
        // Builds the listener from the prefix, e.g. FullScreenVideo gives
        // FullScreenVideoLoaded:'l'.
        String json = "{" + p + "Loaded:'l'," + p + "ShowFail:'f'," + p + "Show:'s'," + p + "PlayStart:'ps',"
                + p + "PlayEnd:'pe'," + p + "Click:'c'," + p + "Close:'x'}";
        if (reward) {
            NeomobiSdkJSBridge.setRewardVideoListener(json);
        } else {
            NeomobiSdkJSBridge.setFullScreenVideoListener(json);
        }
        // The first call fails with f() and loads with l(); the second shows with s() and ps().
        for (int i = 0; i < 2; i++) {
            if (reward) {
                NeomobiSdkJSBridge.showRewardVideoAd("");
            } else {
                NeomobiSdkJSBridge.showFullScreenVideoAd("");
            }
            idle();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        idle();
        // split keeps only the method name of the latest Tracking entry, so any source and id on
        // the click entry pass.
        assertEquals("setAdClick", Tracking.events.get(Tracking.events.size() - 1).split(" ")[0]);
        ad.getChildAt(1).performClick();
        idle();
        // The click and close add c(), pe(), x() and then l() for the next load.
        assertJs("f()", "l()", "s()", "ps()", "c()", "pe()", "x()", "l()");
    }

    @Test
    public void fullScreenVideo() {
        video("FullScreenVideo", false);
    }

    @Test
    public void rewardVideo() {
        video("RewardVideo", true);
    }

    private static int stroke() {
        // Reads the stroke color set on the background GradientDrawable through its Robolectric
        // shadow.
        return shadowOf(NativeExpressAd.getInstance().mBackgroundShape).getStrokeColor();
    }

    private static void awaitStroke(String color) throws InterruptedException {
        // Polls up to 100 times, about 2 s, with a real 20 ms sleep and a main-looper idle each
        // round. It then asserts, so a timeout reports the actual color.
        for (int i = 0; i < 100 && stroke() != Color.parseColor(color); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.parseColor(color), stroke());
    }

    @Test
    public void nativeExpress() throws Exception {
        NeomobiSdkJSBridge.setNativeExpressAdListener("{NativeExpressLoaded:'l',NativeExpressShow:'s',NativeExpressClick:'c',NativeExpressClose:'x'}");
        NeomobiSdkJSBridge.showNativeExpressAd();
        idle();
        NeomobiSdkJSBridge.showNativeExpressAd();
        idle();
        ViewGroup adView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
        // The ad sits in ad_container, whose parent is the frame that show and hide toggle.
        View frame = (View) adView.getParent().getParent();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Native ad", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        adView.getChildAt(0).performClick();
        // After the click the stroke turns #FFA500, then #FF0000.
        awaitStroke("#FFA500");
        awaitStroke("#FF0000");
        NeomobiSdkJSBridge.hideNativeExpressAd();
        idle();
        assertEquals(View.GONE, frame.getVisibility());
        int stroke = stroke();
        // Samples the color, waits 400 ms of real time and idles. An unchanged value shows that
        // hiding stopped the stroke from changing.
        Thread.sleep(400);
        idle();
        assertEquals(stroke, stroke());
        // Two shows give l(), s() and another l(); the click adds c(); hiding adds nothing.
        assertJs("l()", "s()", "l()", "c()");

        // shown again, the ad's close control hides the frame and tells the game
        NeomobiSdkJSBridge.showNativeExpressAd();
        idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The last child of the ad view is its close control.
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals("x()", Cocos2dxJavascriptJavaBridge.evaluated.get(Cocos2dxJavascriptJavaBridge.evaluated.size() - 1));
    }

    @Test
    public void emptyPlacementFailsAndInvalidListenerKeepsThePrevious() {
        // The first call sets a valid listener. The second is not JSON and must leave it in place,
        // so the f() below comes from the first.
        NeomobiSdkJSBridge.setBannerListener("{BannerLoadFail:'f'}");
        NeomobiSdkJSBridge.setBannerListener("not json");
        BannerAd.getInstance().mBannerView.setPlacementId("");
        NeomobiSdkJSBridge.hideBanner();
        idle();
        // With the placement id emptied, hiding the banner leads to a load failure, and f() is the
        // only script.
        assertJs("f()");
    }
}
