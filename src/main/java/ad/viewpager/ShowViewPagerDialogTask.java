/*
 * Runnable that creates and shows the advert carousel dialog for the stored activity; each run
 * builds a new AdViewPagerDialog.
 */
package ad.viewpager;

import android.app.Activity;

/**
 * 显示ViewPager广告弹窗
 */
public final class ShowViewPagerDialogTask implements Runnable{

    public final Activity activity;

    public ShowViewPagerDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AdViewPagerDialog(activity).show();
    }
}
