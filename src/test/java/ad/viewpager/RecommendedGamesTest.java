/*
 * Robolectric tests for three ad layouts built from the product 1001 plan served by the local
 * HRBackend: the type 1 pager dialog, the type 2 list activity and the type 3 grid dialog. Each
 * test taps controls and checks the UI state and the ad events the backend recorded. The type 2
 * test also checks the downloaded file and the install intent.
 */
package ad.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.FileUtil;
import com.kjybz.hr.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvPlanManagerTest;
import hrbackend.BackendRule;
import hrbackend.HRBackend;

@RunWith(RobolectricTestRunner.class)
public class RecommendedGamesTest {
    /**
     * Plain activity, used as the context for loading the plan and for showing the dialogs.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void loadPlan() throws Exception {
        // The backend must be up first, because the plan is fetched from it over HTTP.
        HRBackend.start();
        BackendRule.forgetFileProviderRoots();
        // Every test starts with the product 1001 plan loaded into a fresh AdvPlanManager.
        AdvPlanManagerTest.load(activity, AdvPlanManagerTest.planAnswer(activity, "{\"productId\":1001}"));
    }

    @After
    public void stop() throws Exception {
        HRBackend.stop();
        // The roots are forgotten both before and after, so no test inherits file provider roots
        // from another.
        BackendRule.forgetFileProviderRoots();
    }

    /** The ad events the backend recorded next, as "advId:event code" in order of event. */
    static String events(int count) throws Exception {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Index 1 of the taken request is its JSON body and index 2 the backend's answer
            // message, appended after the event.
            String[] request = HRBackend.take("/advertisement/addRecord");
            JSONObject body = new JSONObject(request[1]);
            events.add(body.getString("advId") + ":" + body.getInt("event") + " " + request[2]);
        }
        // Sorting makes the string independent of arrival order; for example, adv02:1 always sorts
        // before adv02:2.
        Collections.sort(events);
        return events.toString();
    }

    static String toast() {
        // Reads the text from the toast's custom layout, R.id.toastView, rather than from a
        // default toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastView)).getText().toString();
    }

    @Test
    public void type1PagerPagesInSortOrderWithDotsArrowsAndDownloads() throws Exception {
        new ShowViewPagerDialogTask(activity).run();
        // Lets the dialog's background work finish and runs what it posted to the main looper
        // before the dialog is read.
        AdvPlanManagerTest.idle();
        AdViewPagerDialog dialog = (AdViewPagerDialog) ShadowDialog.getLatestDialog();
        // Pages come from the adapter's views list; page 0 is the first type 1 ad of the plan.
        View page = ((AdPagerAdapter) dialog.pager.getAdapter()).views.get(0);
        assertEquals("方块消消", ((TextView) page.findViewById(R.id.hradv_type1_viewPager_item_gamename)).getText().toString());
        // There is one dot per page, and the enabled dot marks the current page.
        assertEquals(2, dialog.circles.getChildCount());
        assertTrue(dialog.circles.getChildAt(0).isEnabled());

        dialog.findViewById(R.id.hradv_type1_nextview).performClick();
        assertEquals(1, dialog.pager.getCurrentItem());
        assertTrue(dialog.circles.getChildAt(1).isEnabled());
        assertFalse(dialog.circles.getChildAt(0).isEnabled());
        // A second next on the last page (index 1 of 2) stays put and shows a toast instead.
        dialog.findViewById(R.id.hradv_type1_nextview).performClick();
        assertEquals("已经是尾页啦", toast());

        // Back is consumed, so the dialog stays open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        Button download = page.findViewById(R.id.hradv_type1_viewPager_item_download);
        assertEquals("下载", download.getText().toString());
        // A download tap disables and relabels the button and sends two events for adv02.
        download.performClick();
        assertEquals("正在下载...", download.getText().toString());
        assertFalse(download.isEnabled());
        assertEquals("[adv02:1 操作成功, adv02:2 操作成功]", events(2));
        // Tapping the same page's picture sends the same two events again and queues a second
        // download, hence the request count of 2 below.
        page.findViewById(R.id.hradv_type1_viewPager_item_pic).performClick();
        assertEquals("[adv02:1 操作成功, adv02:2 操作成功]", events(2));
        assertEquals(2, shadowOf((DownloadManager) activity.getSystemService(DownloadManager.class)).getRequestCount());

        dialog.findViewById(R.id.hradv_type1_viewpager_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void type2ListDownloadsIntoTheCacheInstallsAndSendsEvents() throws Exception {
        // The list activity reads type2Advs from the manager loaded in loadPlan.
        AdvType2Activity list = Robolectric.setupActivity(AdvType2Activity.class);
        ViewGroup rows = list.findViewById(R.id.hradv_type2_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("星河跑酷", ((TextView) rows.getChildAt(0).findViewById(R.id.hradv_type2_item_name)).getText().toString());
        Button download = rows.getChildAt(0).findViewById(R.id.hradv_type2_item_download);
        download.performClick();
        assertEquals("正在下载...", download.getText().toString());
        assertFalse(download.isEnabled());
        assertEquals("[adv04:1 操作成功, adv04:2 操作成功]", events(2));
        // After the download, the activity starts an ACTION_VIEW intent to install it.
        Intent install = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        AdvInfo info = AdvPlanManager.getInstance().type2Advs.get(0);
        // Equal lengths show the whole served APK landed in the hrDownload cache under the ad's
        // apk name.
        assertEquals(new File(HRBackend.DATA, "files/game1.apk").length(),
                new File(FileUtil.getCacheDir(list, "hrDownload"), info.getApkName()).length());
    }

    @Test
    public void type3DialogShowsRowsOfFourAndATapDownloads() throws Exception {
        // Five type 3 ads, laid out four per row, give two rows: four tiles, then one.
        new ShowRewardDialogTask(activity).run();
        MoreGamesDialog dialog = (MoreGamesDialog) ShadowDialog.getLatestDialog();
        // contentLayout holds the title bar at 0 and the rows at 1. In the title bar, the close
        // control is child 0 and the text is child 1.
        ViewGroup title = (ViewGroup) dialog.contentLayout.getChildAt(0);
        assertEquals("更多游戏", ((TextView) title.getChildAt(1)).getText().toString());
        ViewGroup rows = (ViewGroup) dialog.contentLayout.getChildAt(1);
        assertEquals(2, rows.getChildCount());
        assertEquals(4, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        LinearLayout last = (LinearLayout) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        assertEquals(1, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        // The lone tile in the second row is the fifth ad, index 4. Its name is the tile's child 1
        // and its tappable icon is child 0.
        assertEquals(AdvPlanManager.getInstance().type3Advs.get(4).getName(), ((TextView) last.getChildAt(1)).getText().toString());
        last.getChildAt(0).performClick();
        assertEquals("[adv10:1 操作成功, adv10:2 操作成功]", events(2));
        title.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
