/*
 * Shows that ToastUtil can be called from a worker thread, with its toast appearing once the main
 * looper runs. It also shows that ToastUtil displays nothing for a finishing activity.
 */
package com.brasaren.api.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.kjybz.hr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void toastFromAnyThreadShowsTextButNotForFinishingActivity() throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(RuntimeEnvironment.getApplication(), "已领取奖励");
            }
        });
        // join ensures showToast has returned before the main looper is idled, so any toast it
        // posted is shown by then.
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
        // The toast uses a custom view, so its text is read from toastView.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastView);
        assertEquals("已领取奖励", text.getText().toString());

        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.finish();
        ToastUtil.showToast(activity, "不应显示");
        ShadowLooper.idleMainLooper();
        // The count stays at 1, so the finishing activity's toast was never shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
