/*
 * Runnable that creates and shows a MoreGamesDialog for the stored activity, so showing it can be
 * left to whatever runs the task.
 */
package ad.viewpager;

import android.app.Activity;

/**
 * 显示广告弹窗
 */
public final class ShowRewardDialogTask implements Runnable{

    /**
     * Activity
     */
    public final Activity activity;

    public ShowRewardDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new MoreGamesDialog(activity).show();
    }
}
