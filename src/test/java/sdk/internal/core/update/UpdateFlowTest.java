/*
 * Runs the in-game update flow against the backend. The flow covers a version check posted with
 * OkHttp, the JS callbacks it evaluates, UpdateDialog, DownloadService and the install intent.
 * check posts the request with a VersionCheckCallback and idles until the expected last script
 * appears. showDialog and download build on check in steps. Update state lives in the static
 * UpdateFlags.forceUpdate and UpdateManager.instance, which start resets along with the backend
 * and the FileProvider cache.
 */
package sdk.internal.core.update;

import static hrbackend.BackendRule.forgetFileProviderRoots;
import static adsdk.core.internal.adv.AdvPlanManagerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brasaren.api.SdkIO.service.DownloadService;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.kjybz.hr.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hrbackend.HRBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import sdk.internal.core.update.dialog.UpdateDialog;
import sdk.internal.core.update.listener.UpdateListener;
import sdk.internal.core.update.manager.UpdateFlags;
import sdk.internal.core.update.manager.UpdateManager;
import sdk.internal.core.update.manager.VersionCheckCallback;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    /**
     * Field initialisers run for each test instance before start, so the activity and the URL,
     * which targets the version check path, are fresh per test.
     */
    Activity activity = Robolectric.setupActivity(Cocos2dxActivity.class);
    /**
     * An alias of the static list of evaluated scripts, not a copy.
     */
    List<String> js = Cocos2dxJavascriptJavaBridge.evaluated;
    String url = PropertiesUtil.getString(activity, "config.properties", "ActivateUrl");

    @Before
    public void start() throws Exception {
        HRBackend.start();
        forgetFileProviderRoots();
        js.clear();
        // Static state outlives a test; resetting it keeps a forced update or an old manager from
        // the previous test out of this one.
        UpdateFlags.forceUpdate = false;
        UpdateManager.instance = null;
    }

    @After
    public void stop() throws Exception {
        HRBackend.stop();
        // Roots are forgotten again so no later test reuses this test's folders.
        forgetFileProviderRoots();
    }

    /** Posts the version check the way hrsdk.checkUpdate does and waits for the JS answer. */
    void check(int currentVersion, String lastJs) throws Exception {
        String game = ApkUtil.getAppName(activity);
        // The body has the app name as game and hrsdk as channel; the true flag and currentVersion
        // go to the callback that handles the answer.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"game\":\"" + game + "\",\"channel\":\"hrsdk\"}")).build()).enqueue(new VersionCheckCallback(activity, true, game, currentVersion));
        // Stops after at most 400 idles, so a missing answer ends the loop and the assertions
        // after it fail instead of hanging. One more idle runs work posted after the last script.
        for (int i = 0; i < 400 && !js.contains(lastJs); i++) {
            idle();
        }
        idle();
    }

    UpdateDialog showDialog() throws Exception {
        // The current version equals the app's PackVersion meta-data, so the backend's newer
        // version brings the dialog and forceUpdateCallBack('0').
        check(MetaUtil.getInstance().getMetaIntOfApplication(activity, "PackVersion"), "cc.AnysdkMgr.forceUpdateCallBack('0')");
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    void download(UpdateDialog dialog) {
        dialog.findViewById(R.id.hrsdk_btn_update).performClick();
        // Robolectric records started services without running them, so the test builds
        // DownloadService from the recorded intent and calls create and startCommand itself.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void higherVersionShowsTheDialogAndTheDownloadedApkIsInstalled() throws Exception {
        UpdateDialog dialog = showDialog();
        assertEquals("[cc.AnysdkMgr.checkCallBack(), cc.AnysdkMgr.forceUpdateCallBack('0')]", js.toString());
        assertEquals("发现新版本 1.0.1", ((TextView) dialog.findViewById(R.id.hrsdk_tv_title)).getText().toString());
        assertEquals("新版本：修复了一些问题", ((TextView) dialog.findViewById(R.id.hrsdk_tv_description)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hrsdk_ib_close).getVisibility());
        download(dialog);
        Intent install = null;
        // Polls the application's started activities for up to 400 idles until the install intent
        // shows up.
        for (int i = 0; i < 400 && (install = shadowOf(activity.getApplication()).getNextStartedActivity()) == null; i++) {
            idle();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(100, dialog.progressBar.progress);
        File apk = new File(UpdateManager.instance.apkPath, UpdateManager.instance.apkName);
        // The apk name joins the game name with version 101, and its size must match the backend's
        // file.
        assertEquals("HR Game101.apk", apk.getName());
        assertEquals(new File(HRBackend.DATA, "files/hrgame.apk").length(), apk.length());
    }

    @Test
    public void forcedUpdateHasNoCloseBlocksBackAndItsButtonInstalls() throws Exception {
        // level 1 in the backend's versions data marks the update as forced.
        HRBackend.versions.getAsJsonObject("HR Game").addProperty("level", 1);
        UpdateDialog dialog = showDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.hrsdk_ib_close).getVisibility());
        // A back key up event does not dismiss a forced dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        download(dialog);
        // During download the button is disabled with its progress label. It is enabled again,
        // with the install label, once the file is ready.
        assertFalse(dialog.updateButton.isEnabled());
        assertEquals("正在后台下载…", dialog.updateButton.getText().toString());
        for (int i = 0; i < 400 && !dialog.updateButton.isEnabled(); i++) {
            idle();
        }
        assertEquals("点击安装", dialog.updateButton.getText().toString());
        // Discards the install intent started when the download finished, so the next check sees
        // only the one the button starts.
        shadowOf(activity.getApplication()).getNextStartedActivity();
        dialog.updateButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void lowerVersionShowsNoDialog() throws Exception {
        // A current version of 200 is above the backend's, so the answer is
        // forceUpdateCallBack('1') and no dialog is created.
        check(200, "cc.AnysdkMgr.forceUpdateCallBack('1')");
        assertEquals("[cc.AnysdkMgr.checkCallBack(), cc.AnysdkMgr.forceUpdateCallBack('1')]", js.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRequestOrUnusableAnswerCallsTheFailedCallback() throws Exception {
        // Three failures in turn. An answer without version still gives checkCallBack before the
        // failure callback. A URL that returns a PNG gives the failure callback alone. With the
        // backend stopped, the connection itself fails.
        HRBackend.versions.getAsJsonObject("HR Game").remove("version");
        check(1, "cc.AnysdkMgr.checkUpdateFailedCB()");
        assertEquals("[cc.AnysdkMgr.checkCallBack(), cc.AnysdkMgr.checkUpdateFailedCB()]", js.toString());
        js.clear();
        // Reassigning the field affects only this test, as JUnit makes a new instance per test.
        url = url.replace("/version/check", "/files/icon1.png");
        check(1, "cc.AnysdkMgr.checkUpdateFailedCB()");
        assertEquals("[cc.AnysdkMgr.checkUpdateFailedCB()]", js.toString());
        js.clear();
        HRBackend.stop();
        check(1, "cc.AnysdkMgr.checkUpdateFailedCB()");
        assertEquals("[cc.AnysdkMgr.checkUpdateFailedCB()]", js.toString());
    }

    @Test
    public void downloadErrorReachesTheDialogsListeners() throws Exception {
        final List<String> errors = new ArrayList<>();
        UpdateDialog dialog = showDialog();
        // Added to the manager's listener list after the dialog exists, so it receives the same
        // download events the dialog does.
        UpdateManager.instance.config.listeners.add(new UpdateListener() {
            public void onStart() {
            }

            public void onProgress(int max, int progress) {
            }

            public void onDownloaded(File file) {
                errors.add("downloaded");
            }

            public void onError(Exception e) {
                errors.add(e.getMessage());
            }

            public void cancel() {
            }
        });
        // Stopped before the service starts, so the download request cannot connect.
        HRBackend.stop();
        download(dialog);
        for (int i = 0; i < 400 && errors.isEmpty(); i++) {
            idle();
        }
        // Expects exactly one callback, an error carrying OkHttp's connect failure text, with no
        // downloaded entry, and the progress bar still at 0.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("Failed to connect"));
        assertEquals(0, dialog.progressBar.progress);
    }
}
