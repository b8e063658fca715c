/*
 * Robolectric tests of splash ad loading through SplashAdShowActivity and SplashAdLoader. Each
 * test launches AppActivity, asks the JS bridge for a splash ad and builds the activity that
 * request started. It then drives the SDK's task thread and the main looper. It checks the ad
 * container, the logs, the error the listener receives and that the activity finishes.
 */
package com.anythink.custom.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.c.b.b;
import com.anythink.core.b.a_2;
import com.anythink.core.b.l;
import com.anythink.core.common.util.task.TaskManager;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.kjybz.hr.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SplashAdShowActivity;
import org.cocos2dx.javascript.neomobiSdk.NeomobiSdkJSBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest {
    private SplashAdShowActivity splash;
    private String errors = "";

    private SplashAdShowActivity startSplash() throws Exception {
        AppActivity app = Robolectric.setupActivity(AppActivity.class);
        NeomobiSdkJSBridge.showSplashAd();
        // showSplashAd starts SplashAdShowActivity from the app activity, and that started intent
        // is replayed here to build it.
        splash = Robolectric.buildActivity(SplashAdShowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return splash;
    }

    /** Lets the SDK's background thread finish what it holds, then runs what it posted to the main looper. */
    private static void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails the test if the latch task has not run within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private static String logged(String tag) {
        String text = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // One message per line, so the regex below can check the order of messages across
            // lines.
            text += item.msg + "\n";
        }
        return text;
    }

    /** The activity as the loader's listener, keeping the codes of the errors it is handed. */
    private final b toActivity = new b() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onNoAdError(l adError) {
            // Both values are joined by a space, for example "4001 app_id or slot_id is empty".
            // The splash activity then handles the error as it would directly.
            errors += adError.a() + " " + adError.d();
            splash.onNoAdError(adError);
        }

        @Override
        public void onAdShow(a_2 entity) {
        }

        @Override
        public void onAdClick(a_2 entity) {
        }

        @Override
        public void onAdDismiss(a_2 entity) {
        }
    };

    @Test
    public void splashLoadsAndShowsInTheContainerThenDismissesOnClose() throws Exception {
        startSplash();
        settle();
        // A second round runs work that the first round queued.
        settle();
        ViewGroup ad = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0);
        assertEquals(View.GONE, splash.findViewById(R.id.tipsText).getVisibility());
        // The ad view fills the screen height.
        assertEquals(splash.getResources().getDisplayMetrics().heightPixels, ad.getLayoutParams().height);
        ad.getChildAt(0).performClick();
        // Child 0 is tapped first, then child 1; after the second tap the activity finishes and
        // close is logged.
        ad.getChildAt(1).performClick();
        assertTrue(splash.isFinishing());
        String tracking = logged("ATTracking");
        // (?s) lets . cross lines. Tracking events must appear in the order 10, 1, 12, 2, 13, 4,
        // 6, with the last naming the network and ad source.
        assertTrue(tracking, tracking.matches("(?s)10 .*\n1 .*\n12 .*\n2 .*\n13 .*\n4 .*\n6 .*network=15/Toutiao adSource=300001.*"));
        assertTrue(logged("ATEvent").contains("close success"));
    }

    @Test
    public void adapterThatIsNoSplashAdapterFailsWith2002() throws Exception {
        startSplash();
        // The request names java.lang.Object as its adapter class. Error 2002 and the finished
        // activity are expected without settling, so this failure is reported during loadAd.
        new SplashAdLoader(splash, "b600010").loadAd(splash, new TTATRequestInfo("5100001", "887000001", true) {
            @Override
            public String getClassName() {
                return "java.lang.Object";
            }
        }, toActivity, 5000);
        assertTrue(errors, errors.startsWith("2002 "));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adapterLoadErrorFailsWith4001() throws Exception {
        startSplash();
        // An empty slot id makes the adapter fail. The error arrives from the task thread, hence
        // settle.
        new SplashAdLoader(splash, "b600010").loadAd(splash, new TTATRequestInfo("5100001", "", true), toActivity, 5000);
        settle();
        assertEquals("4001 app_id or slot_id is empty", errors);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchOutlastingTheTimeoutFailsWith2001AndDropsTheLoaders() throws Exception {
        final CountDownLatch slowNetwork = new CountDownLatch(1);
        // Occupies the task thread until the latch opens, so the fetch queued behind it cannot run
        // before the timeout.
        TaskManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    slowNetwork.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        startSplash();
        // Advances the main looper 5 s, past the fetch timeout.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertTrue(logged("SplashAdShowActivity").contains("Splash FetchAd Timeout."));
        // Releasing the thread lets the late fetch run; it must not fill the container.
        slowNetwork.countDown();
        settle();
        settle();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        // Split length minus one counts occurrences, so exactly two load errors with code 2001
        // must be logged.
        assertEquals(2, logged("ATAgent").split("load error code:\\[2001\\]").length - 1);
    }
}
