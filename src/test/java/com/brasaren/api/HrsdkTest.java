/*
 * Drives hrsdk's public calls under Robolectric against the HRBackend server that BackendRule
 * runs, with the test passing itself as the listener. Each callback a test cares about appends a
 * short string to a blocking queue. Tests read the queue in one of two ways. For asynchronous
 * results they use next(n), which waits and sorts so the arrival order does not matter. Where the
 * callback must already have run, they use a bare poll. reset() drops hrsdk's singleton and the
 * static ad caches before each test. Started screens come from the shadow activity, log lines from
 * ShadowLog, and posted bodies from HRBackend.take.
 */
package com.brasaren.api;

import static adsdk.core.internal.adv.AdvPlanManagerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaren.api.Interstitial.HRInterstitialActivity;
import com.brasaren.api.SdkIO.manager.UUIDManager;
import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.video.HRFullScreenVideoActivity;
import com.brasaren.api.video.HRRewardFullScreenActivity;
import com.kjybz.hr.R;
import com.reyun.tracking.sdk.Tracking;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ad.viewpager.AdViewPagerDialog;
import ad.viewpager.AdvCacheLoader;
import ad.viewpager.MoreGamesDialog;
import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvPlanManagerTest;
import app.core.sdk.advevent.AdvEventSender;
import app.core.sdk.request.prefs.PrefsHelper;
import hrbackend.BackendRule;
import hrbackend.HRBackend;

/** hrsdk's public calls against the backend stand-in; the test is every listener and records what each gets. */
@RunWith(RobolectricTestRunner.class)
public class HrsdkTest implements hrsdkListener, HRRewardVideoListener, HRFullScreenVideoListener, HRInterstitialListener {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Callbacks can arrive on other threads, so a blocking queue is used. poll with a timeout
     * waits for asynchronous events. A bare poll returns null if nothing has arrived yet.
     */
    final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * JUnit builds a new test instance for each test, so every test starts its own activity.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);
    hrsdk sdk;

    /**
     * Events are recorded as short strings, with failures carrying their message, so tests can
     * compare them as text.
     */
    public void onSuccess() { events.add("success"); }
    public void onFail(String message) { events.add("fail " + message); }
    public void onRewardVideoLoaded(String adId) { events.add("loaded " + adId); }
    public void onRewardVideoLoadFailed(String adId, String message) { events.add("loadFailed " + message); }
    /**
     * The reward video's start, end, close and click callbacks record nothing, so they cannot
     * throw off a count passed to next(n).
     */
    public void onRewardVideoPlayStart() { }
    public void onRewardVideoPlayEnd() { }
    public void onRewardVideoPlayClosed() { }
    public void onRewardVideoPlayFailed(String message) { events.add("playFailed " + message); }
    public void onRewardVideoPlayClicked() { }
    public void onFullScreenVideoLoaded(String adId) { events.add("loaded " + adId); }
    public void onFullScreenVideoLoadFailed(String adId, String message) { events.add("loadFailed " + message); }
    public void onFullScreenVideoPlayStart() { }
    public void onFullScreenVideoPlayEnd() { }
    /**
     * The full-screen close is recorded, unlike the reward one, because the full-screen test waits
     * for it.
     */
    public void onFullScreenVideoPlayClosed() { events.add("closed"); }
    public void onFullScreenVideoPlayFailed(String message) { events.add("playFailed " + message); }
    public void onFullScreenVideoPlayClicked() { }
    public void onInterstitialLoaded(String adId) { events.add("loaded " + adId); }
    public void onInterstitialLoadFailed(String adId, String message) { events.add("loadFailed " + message); }
    public void onInterstitialShow() { events.add("show"); }
    public void onInterstitialShowFailed(String message) { events.add("showFailed " + message); }
    public void onInterstitialClicked() { events.add("clicked"); }

    @Before
    public void reset() {
        // Dropping the singleton makes getInstance build a fresh hrsdk, so an init from an earlier
        // test does not carry over.
        hrsdk.instance = null;
        sdk = hrsdk.getInstance();
        // These loader switches and lists are static. Turning all three ad kinds back on and
        // emptying their lists makes each test start with nothing loaded.
        AdvCacheLoader.rewardVideoEnabled = AdvCacheLoader.fullScreenVideoEnabled = AdvCacheLoader.interstitialEnabled = true;
        AdvCacheLoader.rewardVideoAdvs = AdvCacheLoader.fullScreenAdvs = AdvCacheLoader.interstitialAdvs = null;
        // a fresh plan manager without a plan, its popup timer held
        AdvPlanManagerTest.load(activity, "{\"code\":\"\"}");
        // Cleared so that logged() sees only lines written during the current test.
        ShadowLog.clear();
    }

    /** The next n events, sorted. */
    String next(int n) throws InterruptedException {
        // Each poll waits up to 10 seconds and adds null if no event came.
        List<String> got = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            got.add(events.poll(10, TimeUnit.SECONDS));
        }
        // Sorting removes callback order from the result. For example, loaded adv12 arriving
        // before loaded adv11 still gives [loaded adv11, loaded adv12].
        Collections.sort(got);
        // A single event comes back bare; two or more come back as the list's text.
        return got.size() == 1 ? got.get(0) : got.toString();
    }

    void init() throws Exception {
        // The init result must be the first event, which leaves the queue empty for the test that
        // follows.
        sdk.init(activity, true, this);
        assertEquals("success", next(1));
    }

    Intent shown() {
        // Takes and removes the next intent started from the activity, or null if there is none,
        // so consecutive calls see consecutive screens.
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean logged(String message) {
        // Compares whole messages on the hrsdk tag only, so a line with any extra text does not
        // match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hrsdk")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initPostsTheProductIdToTheConfiguredServerAndLoadsThePlan() throws Exception {
        init();
        // Index 1 of what take returns is read as the body posted to that path. Here that body is
        // the JSON with product id 1001.
        assertEquals("{\"productId\":1001}", HRBackend.take("/advertisement/getByProduct")[1]);
        assertTrue(sdk.IsInit());
        // The plan answer is expected to yield two type-4 ads. The first entry's MD5 names the
        // cached reward video in the next test.
        assertEquals(2, AdvPlanManager.getInstance().type4Advs.size());
    }

    @Test
    public void initFailsOnANetworkFailureAndAtOnceWithoutContext() throws Exception {
        // With the server stopped the connection fails. init reports that with code 40004 followed
        // by the connection error text, hence the prefix check.
        HRBackend.stop();
        sdk.init(activity, true, this);
        assertTrue(next(1).startsWith("fail init fail,code = 40004,errMsg = Failed to connect"));
        sdk.init(null, true, this);
        // A null context is rejected before any request, so the failure is already queued and a
        // bare poll finds it.
        assertEquals("fail init fail,because context null !", events.poll());
    }

    @Test
    public void loginKeepsTheUserIdForAdEventsOnlyAfterInit() throws Exception {
        sdk.login(activity, 7);
        // Before init, login only logs and leaves the stored userId at its default of 0.
        assertTrue(logged("your not call init！！！！！！"));
        assertEquals(0, new PrefsHelper(activity, "hrsdk").getValue("userId", 0));
        init();
        sdk.login(activity, 42);
        // An ad event sent after login must carry the id given to login, which shows that the id
        // was kept.
        AdvEventSender.sendAdvEvent(activity, 1001, "adv12", "plan1001-1", 1);
        JSONObject event = new JSONObject(HRBackend.take("/advertisement/addRecord")[1]);
        assertEquals(42, event.getInt("userId"));
    }

    @Test
    public void rewardVideosLoadInSortOrderAndShowInTurn() throws Exception {
        init();
        sdk.setRewardListener(this);
        // Showing before any load fails at once with the no-ads message.
        sdk.showRewardVideo(activity);
        assertEquals("playFailed 暂无广告", events.poll());
        sdk.loadRewardVideo(activity);
        // A single load brings in both reward ads.
        assertEquals("[loaded adv11, loaded adv12]", next(2));
        sdk.loadRewardVideo(activity);
        // A further load finds nothing left and reports that synchronously.
        assertEquals("loadFailed 已经加载完所有广告", events.poll());
        String md5 = AdvPlanManager.getInstance().type4Advs.get(0).getMd5();
        // The cached file sits in the hrRewardVideo cache directory. It is named by the MD5 of the
        // ad's MD5 string, and its content must match that MD5.
        File video = new File(FileUtil.getCacheDir(activity, "hrRewardVideo"), MD5Util.getStrMD5(md5));
        assertTrue(FileUtil.checkLocalVideoIsExistByMD5(md5, video));

        sdk.showRewardVideo(activity);
        Intent intent = shown();
        // The intent is resolved through the package manager, so the check is on the screen it
        // actually reaches rather than on a component field.
        assertEquals(HRRewardFullScreenActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Showing follows the load order, adv12 before adv11, which is the same order the prefs
        // list records in the batch test.
        assertEquals("adv12 方块消消 " + video.getPath(), intent.getStringExtra("advId") + " " + intent.getStringExtra("gameName") + " " + intent.getStringExtra("path"));
        // The reward screen's static listener is expected to be set by the time the screen is
        // requested.
        assertNotNull(HRRewardFullScreenActivity.adListener);
        sdk.showRewardVideo(activity);
        // The second show moves on to adv11.
        assertEquals("adv11", shown().getStringExtra("advId"));

        // the queue turns back to adv12, whose file no longer matches its MD5
        Files.write(video.toPath(), "not the video".getBytes());
        sdk.showRewardVideo(activity);
        // A file that fails its MD5 check counts as still loading. The call fails with that
        // message and starts no screen.
        assertEquals("playFailed 广告还在加载中", events.poll());
        assertNull(shown());
    }

    @Test
    public void moreVideosThanInitTimesLoadInBatchesInSortOrder() throws Exception {
        // The plan answer for product 1001 is fetched as JSON, so two more reward ads can be added
        // before it is loaded.
        JSONObject answer = new JSONObject(AdvPlanManagerTest.planAnswer(activity, "{\"productId\":1001}"));
        JSONArray advs = answer.getJSONObject("data").getJSONArray("advs");
        // The copies keep every other field of the ads at positions 10 and 11 but get new ids with
        // sort 3 and 4. The expected order places them after adv12 and adv11.
        advs.put(new JSONObject(advs.getJSONObject(10).toString()).put("_id", "adv15").put("sort", 3));
        advs.put(new JSONObject(advs.getJSONObject(11).toString()).put("_id", "adv16").put("sort", 4));
        // There is no init in this test. The extended plan goes straight into the plan manager.
        AdvPlanManagerTest.load(activity, answer.toString());
        sdk.setRewardListener(this);
        PrefsHelper prefs = new PrefsHelper(activity, "hrsdk");
        // Each load takes two ads in sort order and appends their ids to the stored rewardAdvId
        // list: first adv12,adv11, then adv15,adv16.
        sdk.loadRewardVideo(activity);
        assertEquals("adv12,adv11", prefs.getValue("rewardAdvId", ""));
        sdk.loadRewardVideo(activity);
        assertEquals("adv12,adv11,adv15,adv16", prefs.getValue("rewardAdvId", ""));
        // All four loaded callbacks arrive across the two loads, in any order.
        assertEquals("[loaded adv11, loaded adv12, loaded adv15, loaded adv16]", next(4));
    }

    @Test
    public void fullScreenVideoLoadsAndShowsWithItsCloseTime() throws Exception {
        init();
        sdk.setFullScreenVideoListener(this);
        sdk.loadFullScreenVideo(activity);
        assertEquals("loaded adv13", next(1));
        sdk.showFullScreenVideo(activity);
        Intent intent = shown();
        assertEquals(HRFullScreenVideoActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("adv13", intent.getStringExtra("advId"));
        // getIntExtra defaults to 0, so a missing closeTime extra would fail this check.
        assertEquals(3, intent.getIntExtra("closeTime", 0));
        // the screen plays the cached video for its length; before it ends the reward is reached and skip closes it
        File video = new File(intent.getStringExtra("path"));
        // Robolectric's media player knows a duration only for a source registered here. The
        // file's real length is used, with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(lengthOf(video), 100));
        // setClassName makes the intent explicit, so Robolectric can build that activity from it.
        HRFullScreenVideoActivity screen = Robolectric.buildActivity(HRFullScreenVideoActivity.class,
                intent.setClassName(activity, HRFullScreenVideoActivity.class.getName())).setup().get();
        // The main looper clock is advanced by exactly the registered duration, so every step
        // timed up to the video's end runs.
        ShadowLooper.idleMainLooper(lengthOf(video));
        assertEquals("已获得奖励", ((TextView) screen.findViewById(R.id.hrsdk_fullscreenvideo_reward_text)).getText().toString());
        screen.findViewById(R.id.hrsdk_fullscreenvideo_switch).performClick();
        assertEquals("closed", events.poll());
        assertTrue(screen.isFinishing());
    }

    /** A video's length in ms from its mp4 header (mvhd: timescale, then duration). */
    static int lengthOf(File video) throws Exception {
        byte[] mp4 = Files.readAllBytes(video.toPath());
        // ISO-8859-1 maps each byte to one char, so the string index of mvhd equals its byte
        // offset.
        int box = new String(mp4, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        ByteBuffer header = ByteBuffer.wrap(mp4);
        // The offsets follow the version-0 mvhd layout. After the 4-byte type come version and
        // flags, then the creation and modification times, then the timescale at +16 and the
        // duration at +20. With timescale 1000 and duration 5000 this gives 5000 ms. The long
        // multiply keeps 1000 times a large duration from overflowing int.
        return (int) (1000L * header.getInt(box + 20) / header.getInt(box + 16));
    }

    @Test
    public void interstitialShowsItsBigPictureReportsTheTapAndCloses() throws Exception {
        init();
        sdk.setInterstitialListener(this);
        sdk.loadInterstitialAdv(activity);
        assertEquals("loaded adv14", next(1));
        sdk.showInterstitialAdv(activity);
        // The show event is already queued when the call returns.
        assertEquals("show", events.poll());
        // The interstitial screen is built straight from the started intent.
        HRInterstitialActivity screen = Robolectric.buildActivity(HRInterstitialActivity.class, shown()).setup().get();
        ImageView picture = screen.findViewById(R.id.hrsdk_interstitial_picture);
        // A drawable on the view shows that the big picture was set.
        assertNotNull(picture.getDrawable());
        picture.performClick();
        assertEquals("clicked", events.poll());
        screen.findViewById(R.id.hrsdk_interstitial_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialIsLoadedOnceItsBigPictureIsWhole() throws Exception {
        JSONObject answer = new JSONObject(AdvPlanManagerTest.planAnswer(activity, "{\"productId\":1001}"));
        // a big picture longer than one read of its download
        JSONObject adv14 = answer.getJSONObject("data").getJSONArray("advs").getJSONObject(13);
        // Only the file name in the URL is swapped, so the picture comes from the same server path
        // as before.
        adv14.put("bigIcon", adv14.getString("bigIcon").replace("big1.png", "video1.mp4"));
        AdvPlanManagerTest.load(activity, answer.toString());
        sdk.setInterstitialListener(this);
        sdk.loadInterstitialAdv(activity);
        assertEquals("loaded adv14", next(1));
        // Nothing may follow within 500 ms. A second loaded event, or a failure for a partial
        // file, would show up here.
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void recommendedGamesOpenTheirScreensForOpenTypes() throws Exception {
        init();
        sdk.showRecommendedGame(activity, 2);
        // Type 2 opens a screen. Types 1 and 3 show dialogs, which are checked only after idle().
        assertEquals(AdvType2Activity.class.getName(), shown().getComponent().getClassName());
        sdk.showRecommendedGame(activity, 1);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdViewPagerDialog);
        sdk.showRecommendedGame(activity, 3);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreGamesDialog);
    }

    @Test
    public void recommendedGameWithoutAdsLogsBeforeInitToastsAfterAndUnknownTypeLogs() throws Exception {
        // Before init, type 1 is refused with the not-init log line, and type 9 with the line that
        // names the valid types 1, 2 and 3.
        sdk.showRecommendedGame(activity, 1);
        sdk.showRecommendedGame(activity, 9);
        idle();
        assertTrue(logged("your not call init！！！！！！") && logged("暂未有该类型的广告，请调用1、2、3"));
        // Neither refusal shows a toast.
        assertNull(ShadowToast.getLatestToast());
        HRBackend.stop();
        // Even an init that fails moves type 3 from the log path to the toast path. next(1)
        // consumes the fail event.
        sdk.init(activity, true, this);
        next(1);
        sdk.showRecommendedGame(activity, 3);
        idle();
        // The toast uses a custom view, so its text is read from toastView.
        assertEquals("没有更多游戏或稍后再试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastView)).getText().toString());
    }

    @Test
    public void checkUpdatePostsGameChannelAndDeviceDataAndTheAnswerReachesTheGame() throws Exception {
        Activity game = Robolectric.setupActivity(Cocos2dxActivity.class);
        // The bridge's evaluated list is static, so it is cleared to count only this test's
        // scripts.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        // Tracking is initialised so that a device id exists for the trackId field.
        Tracking.initWithKeyAndChannelId(game, "track600001", "hrsdk");
        sdk.checkUpdate(game, true);
        JSONObject body = new JSONObject(HRBackend.take("/version/check")[1]);
        assertEquals(ApkUtil.getAppName(game) + " hrsdk", body.getString("game") + " " + body.getString("channel"));
        JSONObject device = body.getJSONObject("deviceInfo");
        // deviceInfo carries the UUIDManager uuid, version 100 and the Tracking device id.
        assertEquals(UUIDManager.uuid + " 100 " + Tracking.getDeviceId(), device.getString("guid") + " " + device.getInt("version") + " " + device.getString("trackId"));
        // The answer reaches the game as two scripts: the check callback, then a forceUpdate
        // callback with '0'.
        assertEquals("[cc.AnysdkMgr.checkCallBack(), cc.AnysdkMgr.forceUpdateCallBack('0')]", js(2));
        sdk.checkUpdate(game, false);
        // With false, the posted body leaves out deviceInfo.
        assertFalse(new JSONObject(HRBackend.take("/version/check")[1]).has("deviceInfo"));
        js(3);
        // The third script, which is the first from the second call, is again
        // forceUpdateCallBack('0').
        assertEquals("cc.AnysdkMgr.forceUpdateCallBack('0')", Cocos2dxJavascriptJavaBridge.evaluated.get(2));
    }

    /** The scripts the game was asked to evaluate, once there are n. */
    static String js(int n) throws InterruptedException {
        // Idles up to 400 times until n scripts exist. If they never come, the shorter list is
        // returned and the caller's assertion fails.
        for (int i = 0; i < 400 && Cocos2dxJavascriptJavaBridge.evaluated.size() < n; i++) {
            idle();
        }
        return Cocos2dxJavascriptJavaBridge.evaluated.toString();
    }
}
