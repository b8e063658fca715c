/*
 * Robolectric tests for AdvPlanManager.loadPlan, fed answers fetched from the local HRBackend.
 * Other tests reuse the static helpers here. planAnswer fetches a raw answer, and load resets the
 * singleton and its static flag lists, then loads. loadAgain reloads into the existing manager,
 * and idle drains pending main-thread work. HeldTimer replaces the manager's timer, so the delayed
 * popup can be inspected and run by hand.
 */
package adsdk.core.internal.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;


import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.PropertiesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import ad.viewpager.AdViewPagerDialog;
import app.core.sdk.request.prefs.PrefsHelper;
import hrbackend.HRBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class AdvPlanManagerTest {
    /** Keeps the popup task loadPlan schedules instead of running it 30 s later. */
    public static class HeldTimer extends Timer {
        public TimerTask task;
        public long delay;

        public HeldTimer() {
            // Daemon timer, so its thread never keeps the JVM alive.
            super(true);
        }

        /**
         * Only this three-argument overload is captured, and nothing is actually scheduled. A
         * later call overwrites the earlier task and delay.
         */
        @Override
        public void schedule(TimerTask task, long delay, long period) {
            this.task = task;
            this.delay = delay;
        }
    }

    public static String post(String url, String json) throws Exception {
        // Synchronous OkHttp POST of a UTF-8 JSON body; it returns the response body as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build())
                .execute().body().string();
    }

    public static String planAnswer(Context context, String request) throws Exception {
        // The base URL is AdvServerUrl from hrsdkConfig.properties, so requests go to whatever
        // server that file names.
        return post(PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvServerUrl") + "/advertisement/getByProduct", request);
    }

    /** A fresh manager loads the answer; returns what its listener got. */
    public static String load(Context context, String answer) {
        AdvPlanManager.instance = null;
        // The open flag lists are static and outlive the singleton, so they are cleared by hand.
        // Otherwise flags from an earlier test would carry over.
        for (java.util.List<Boolean> flags : Arrays.asList(AdvPlanManager.openFlagsType1, AdvPlanManager.openFlagsType2,
                AdvPlanManager.openFlagsType3, AdvPlanManager.openFlagsType4, AdvPlanManager.openFlagsType5, AdvPlanManager.openFlagsType6)) {
            flags.clear();
        }
        AdvPlanManager manager = AdvPlanManager.getInstance();
        // The new manager's real timer is cancelled before the swap, so no real popup task fires.
        manager.timer.cancel();
        manager.timer = new HeldTimer();
        return loadAgain(context, answer);
    }

    /** The same manager loads the answer; returns what its listener got. */
    public static String loadAgain(Context context, String answer) {
        final StringBuilder result = new StringBuilder();
        // The listener fills result only if loadPlan calls it before returning; a later call would
        // leave the returned string empty.
        AdvPlanManager.getInstance().loadPlan(context, answer, new hrsdkListener() {
            @Override
            public void onSuccess() {
                result.append("onSuccess");
            }

            @Override
            public void onFail(String message) {
                result.append("onFail ").append(message);
            }
        });
        return result.toString();
    }

    public static boolean idle() throws InterruptedException {
        // The 25 ms sleep gives background threads time to post to the main looper, which
        // idleMainLooper then runs.
        Thread.sleep(25);
        ShadowLooper.idleMainLooper();
        return true;
    }

    Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void start() throws Exception {
        HRBackend.start();
    }

    @After
    public void stop() {
        HRBackend.stop();
    }

    @Test
    public void newPlanFillsTypeListsCachesIconsAndPopsUpTheType1Dialog() throws Exception {
        String answer = planAnswer(activity, "{\"productId\":1001}");
        assertEquals("onSuccess", load(activity, answer));
        AdvPlanManager manager = AdvPlanManager.getInstance();
        // Product 1001's plan yields 2, 2, 5, 2, 1 and 1 ads for types 1 to 6.
        assertEquals("[2, 2, 5, 2, 1, 1]", Arrays.asList(manager.type1Advs.size(), manager.type2Advs.size(), manager.type3Advs.size(),
                manager.type4Advs.size(), manager.type5Advs.size(), manager.type6Advs.size()).toString());
        assertEquals("[true, true, false]", AdvPlanManager.openFlagsType1.toString());
        assertEquals(2, manager.initTimesForVideos);
        assertTrue(manager.loopVideos);
        // The plan id is stored under advPlanId and the raw answer under hrsdk_local_avdInfo; a
        // reload with the same id reads that answer back.
        assertEquals("plan1001-1", new PrefsHelper(activity, "hrsdk").getValue("advPlanId", ""));
        assertEquals(answer, new String(FilesUtil.getDataByte(activity, "hrsdk_local_avdInfo")));
        AdvInfo first = manager.type1Advs.get(0);
        File served = new File(HRBackend.DATA, "files/icon1.png");
        // Icons download in the background. The loop polls for up to 400 × 25 ms = 10 s until the
        // cached icon is as long as the served file.
        for (int i = 0; i < 400 && first.getIconPath().length() < served.length(); i++) {
            Thread.sleep(25);
        }
        assertEquals(served.length(), first.getIconPath().length());

        HeldTimer timer = (HeldTimer) manager.timer;
        // The popup is scheduled 30000 ms after loading; running the held task directly skips that
        // wait.
        assertEquals(30000, timer.delay);
        timer.task.run();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdViewPagerDialog);
    }

    @Test
    public void popupWaitsForItsStartTime() throws Exception {
        JSONObject answer = new JSONObject(planAnswer(activity, "{\"productId\":1001}"));
        JSONArray advs = answer.getJSONObject("data").getJSONArray("advs");
        for (int i = 0; i < advs.length(); i++) {
            // Every ad's time is moved 3600000 ms (one hour) ahead, so the popup task finds
            // nothing due and shows no dialog.
            advs.getJSONObject(i).put("time", System.currentTimeMillis() + 3600000);
        }
        load(activity, answer.toString());
        ((HeldTimer) AdvPlanManager.getInstance().timer).task.run();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void samePlanIdRebuildsListsFromTheSavedAnswer() throws Exception {
        String answer = planAnswer(activity, "{\"productId\":1001}");
        load(activity, answer);
        JSONObject emptied = new JSONObject(answer);
        // Same plan id, but with an empty advs array. The lists must still come from the saved
        // first answer: 2 type 1 ads and 5 type 3 ads.
        emptied.getJSONObject("data").put("advs", new JSONArray());
        assertEquals("onSuccess", loadAgain(activity, emptied.toString()));
        assertEquals(2, AdvPlanManager.getInstance().type1Advs.size());
        assertEquals(5, AdvPlanManager.getInstance().type3Advs.size());
        assertEquals("[true, true, false]", AdvPlanManager.openFlagsType1.toString());
    }

    @Test
    public void backendErrorCodesReachOnFail() throws Exception {
        // Product 9999 has no plan, product 1002 has a plan without ads, and a request without
        // productId is rejected. Each backend message reaches onFail unchanged.
        assertEquals("onFail 此产品没有广告计划数据", load(activity, planAnswer(activity, "{\"productId\":9999}")));
        assertEquals("onFail 此产品没有广告数据", load(activity, planAnswer(activity, "{\"productId\":1002}")));
        assertEquals("onFail 参数错误", load(activity, planAnswer(activity, "{}")));
    }
}
