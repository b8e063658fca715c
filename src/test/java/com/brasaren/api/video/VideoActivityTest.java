/*
 * Drives the two video ad screens under Robolectric and checks what the user and the ad listener
 * see. start writes a small cached file, registers a 5 s clip for its path with the shadow media
 * player, and launches the screen with the ad's extras. Tests then step the main looper's clock to
 * reach playback milestones. They compare the events list, which the shared listener fills in call
 * order, and the screens' texts and visibility. Tests assign the static adListener field before
 * starting a screen. The download test checks the requests and the file that reach the backend the
 * rule runs.
 */
package com.brasaren.api.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ad.viewpager.RewardVideoCallback;
import app.video.fullscreen.FullScreenVideoDialog;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.brasaren.api.video.blurdialog.HRVideoAdBlurView;
import com.kjybz.hr.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hrbackend.BackendRule;
import hrbackend.HRBackend;
import listener.AdActionListener;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Starts the backend before each test and stops it after. The download test's URL, built from
     * AdvServerUrl, and its addRecord posts go to it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Filled by listener: each callback appends one entry, so toString gives the order of calls,
     * such as [start, clicked, end].
     */
    final List<String> events = new ArrayList<>();
    final AdActionListener listener = new AdActionListener() {
        public void onPlayClosed() { events.add("closed"); }
        // Both codes go into one entry, e.g. what 1 and extra -1004 become failed 1,-1004.
        public void onPlayFailed(int what, int extra) { events.add("failed " + what + "," + extra); }
        public void onPlayEnd() { events.add("end"); }
        public void onPlayStart() { events.add("start"); }
        public void onPlayClicked() { events.add("clicked"); }
    };

    /** Starts the screen as hrsdk does: the implicit intent with the ad's extras and a cached video of 5 s. */
    <T extends Activity> ActivityController<T> start(Class<T> screen, String category, ShadowMediaPlayer.MediaInfo info) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow player takes duration and timing from the MediaInfo registered below for this
        // path, not from the bytes written here.
        File video = new File(context.getCacheDir(), "ad.mp4");
        Files.write(video.toPath(), "video".getBytes());
        // MediaInfo(5000, 100) is a 5000 ms clip that finishes preparing 100 ms after being asked,
        // which is why tests idle 100 ms before expecting start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), info);
        Intent intent = new Intent("com.kjybz.hr.hrVideoAdActivity").addCategory("com.kjybz.hr." + category);
        // Fails if the manifest's intent filter for this action and category resolves to a
        // different class than the screen under test.
        assertEquals(screen.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // After that check the intent is made explicit. productId 1001, advId a1 and planId p1
        // reappear in the addRecord bodies, and closeTime 2 drives the countdown.
        intent.setClassName(context, screen.getName())
                .putExtra("path", video.getPath()).putExtra("gameName", "星际矿工").putExtra("introduction", "挖矿建城")
                .putExtra("url", PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvServerUrl") + "/files/game1.apk").putExtra("iconPath", new File(context.getCacheDir(), "icon").getPath())
                .putExtra("packageName", "com.example.miner").putExtra("productId", 1001)
                .putExtra("planId", "p1").putExtra("advId", "a1").putExtra("closeTime", 2);
        // setup runs the lifecycle through create, start, resume and visible, so playback
        // preparation has begun when the controller returns.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rewardVideoCountsDownMutesAndEndsOnTheEndCard() throws Exception {
        // Assigned before start so the start event already reaches listener.
        HRRewardFullScreenActivity.adListener = listener;
        ActivityController<HRRewardFullScreenActivity> controller = start(HRRewardFullScreenActivity.class,
                "hrRewardVideoAdActivity", new ShadowMediaPlayer.MediaInfo(5000, 100));
        HRRewardFullScreenActivity activity = controller.get();
        // 100 ms is the preparation delay from MediaInfo, so start has just fired.
        ShadowLooper.idleMainLooper(100);
        assertEquals("[start]", events.toString());
        assertTrue(shown(activity, R.id.hrsdk_rewardvideo_player) && shown(activity, R.id.hrsdk_rewardvideo_sound_switch));
        // Brings the clock to 2600 ms, where the countdown reads 2 and the bottom bar shows the
        // download button and the introduction extra.
        ShadowLooper.idleMainLooper(2500);
        assertEquals("2", text(activity, R.id.hrsdk_rewardvideo_countdown));
        assertTrue(shown(activity, R.id.hrsdk_rewardvideo_bottom_layout));
        assertEquals("立即下载", text(activity, R.id.hrsdk_rewardvideo_bottom_downloadBtn));
        assertEquals("挖矿建城", text(activity, R.id.hrsdk_rewardvideo_bottom_gameIntroduce));

        // mute, then lose and regain focus: the player pauses, goes on and stays muted
        activity.adView.volumeImage.performClick();
        // The controller only delivers the focus callback and no clock time passes, so the 3000 ms
        // idle below still has to carry playback past the 5000 ms end.
        controller.windowFocusChanged(false);
        assertFalse(activity.adView.videoView.isPlaying());
        controller.windowFocusChanged(true);
        assertTrue(activity.adView.videoView.isPlaying());
        // Left volume 0 is read from the shadow of the player behind videoView, so the check
        // covers the player's volume, not just the icon.
        assertEquals(0f, shadowOf(activity.adView.videoView.mediaPlayer()).getLeftVolume(), 0);
        assertEquals(R.drawable.hrsdk_fullscreen_video_volume_off, shadowOf(activity.adView.volumeImage.getDrawable()).getCreatedFromResId());

        // The click is reported as clicked. The 3000 ms idle then takes the clip past 5000 ms,
        // which gives end and the end card.
        activity.adView.performClick();
        ShadowLooper.idleMainLooper(3000);
        assertEquals("[start, clicked, end]", events.toString());
        // The end card is the first fragment on the support fragment manager; its texts come from
        // the gameName and introduction extras.
        FullScreenVideoDialog card = (FullScreenVideoDialog) activity.getSupportFragmentManager().getFragments().get(0);
        View cardView = card.requireView();
        assertEquals("星际矿工", ((TextView) cardView.findViewById(R.id.hrsdk_fullscreen_video_dialogFragment_gameName)).getText());
        assertEquals("挖矿建城", ((TextView) cardView.findViewById(R.id.hrsdk_fullscreen_video_dialogFragment_gameIntroduce)).getText());
        HRVideoAdBlurView blur = card.blurHelper.blurView;
        // The blur view must sit in the activity's own window, so its root is the decor view.
        assertTrue(blur.getRootView() == activity.getWindow().getDecorView());
        // The card's switch control closes the screen, leaving it finishing.
        cardView.findViewById(R.id.hrsdk_fullscreen_video_dialogFragment_switch).performClick();
        assertTrue(activity.isFinishing());

        // the next ad's screen starts before this one is destroyed: its listener stays set
        AdActionListener next = new RewardVideoCallback(null);
        // A new screen starts while the old controller still exists. adListener is static and
        // shared by every instance, so destroying the old screen afterwards must leave next in
        // place.
        HRRewardFullScreenActivity.adListener = next;
        start(HRRewardFullScreenActivity.class, "hrRewardVideoAdActivity", new ShadowMediaPlayer.MediaInfo(5000, 100));
        controller.destroy();
        assertSame(next, HRRewardFullScreenActivity.adListener);
    }

    @Test
    public void fullScreenVideoCountsToTheRewardThenSkipCloses() throws Exception {
        HRFullScreenVideoActivity.adListener = listener;
        HRFullScreenVideoActivity activity = start(HRFullScreenVideoActivity.class,
                "hrFullScreenVideoAdActivity", new ShadowMediaPlayer.MediaInfo(5000, 100)).get();
        // After preparation the label counts from closeTime 2 and drops by one per 1000 ms. At
        // 2100 ms it shows the reward text and the switch appears.
        ShadowLooper.idleMainLooper(100);
        assertEquals("2秒后可获得奖励", text(activity, R.id.hrsdk_fullscreenvideo_reward_text));
        ShadowLooper.idleMainLooper(1000);
        assertEquals("1秒后可获得奖励", text(activity, R.id.hrsdk_fullscreenvideo_reward_text));
        // The skip switch stays hidden until the countdown reaches zero.
        assertFalse(shown(activity, R.id.hrsdk_fullscreenvideo_switch));
        ShadowLooper.idleMainLooper(1000);
        assertEquals("已获得奖励", text(activity, R.id.hrsdk_fullscreenvideo_reward_text));
        assertTrue(shown(activity, R.id.hrsdk_fullscreenvideo_switch));
        // The listener sees closed with no end, since the clip had not finished.
        activity.findViewById(R.id.hrsdk_fullscreenvideo_switch).performClick();
        assertEquals("[start, closed]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerErrorReachesAdListenerAsFailureWithBothCodes() throws Exception {
        HRRewardFullScreenActivity.adListener = listener;
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
        // Preparation delay is 0, so start fires at once. At 1000 ms into playback the shadow
        // player raises error what 1, extra -1004, and the 1500 ms idle passes that point.
        info.scheduleErrorAtOffset(1000, 1, -1004);
        HRRewardFullScreenActivity activity = start(HRRewardFullScreenActivity.class, "hrRewardVideoAdActivity", info).get();
        ShadowLooper.idleMainLooper(1500);
        assertEquals("start", events.get(0));
        assertEquals("failed 1,-1004", events.get(1));
        // After the failure the switch is visible, which gives a way out of the screen.
        assertTrue(shown(activity, R.id.hrsdk_rewardvideo_switch));
    }

    @Test
    public void downloadButtonFetchesTheApkInstallsItAndSendsAdEvents() throws Exception {
        HRRewardFullScreenActivity activity = start(HRRewardFullScreenActivity.class,
                "hrRewardVideoAdActivity", new ShadowMediaPlayer.MediaInfo(5000, 100)).get();
        TextView button = activity.adView.downloadText;
        // The click changes the button to its downloading label and disables it at once.
        button.performClick();
        assertEquals("正在下载中...", button.getText().toString());
        assertFalse(button.isEnabled());
        // Runs what the click posted to the main thread, including the toast whose toastView text
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("后台正在下载中", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastView)).getText());
        // Expects two addRecord posts, event 1 then event 2. Each one is taken from the backend as
        // an array: index 1 is the JSON body and index 2 the reply text. All fields are joined
        // into one string, so a mismatch shows every field.
        for (int event = 1; event <= 2; event++) {
            String[] request = HRBackend.take("/advertisement/addRecord");
            JSONObject body = new JSONObject(request[1]);
            assertEquals(event + " 1001 a1 p1 操作成功", body.getInt("event") + " " + body.getInt("productId") + " "
                    + body.getString("advId") + " " + body.getString("planId") + " " + request[2]);
        }
        // The apk is saved in the hrRewardVideo cache folder under the packageName extra plus
        // .apk. It must match byte for byte the file behind the url extra.
        File apk = new File(FileUtil.getCacheDir(activity, "hrRewardVideo"), "com.example.miner.apk");
        assertTrue(Arrays.equals(Files.readAllBytes(new File(HRBackend.DATA, "files/game1.apk").toPath()), Files.readAllBytes(apk.toPath())));
        // Read from the application's shadow; the data's last segment is the apk file name, so the
        // install points at the file just checked.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.example.miner.apk", install.getData().getLastPathSegment());
    }
}
