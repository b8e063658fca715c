/*
 * Handles the reward ad's download button. A click while the label shows its initial download text
 * relabels and disables it and shows a toast, leaving the text size as it is. The view is then
 * asked to install or open the app.
 */
package view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.util.ToastUtil;
import com.brasaren.api.video.view.HRRewardVideoAdView;

/**
 * 激励视频立即下载监听
 */

public class RewardDownloadClickListener implements View.OnClickListener {

    public final HRRewardVideoAdView adView;
    public final Context context;

    public RewardDownloadClickListener(HRRewardVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        if (adView.downloadText.getText().equals("立即下载")) {
            adView.downloadText.setText("正在下载中...");
            adView.downloadText.setEnabled(false);
            ToastUtil.showToast(context, "后台正在下载中");
        }
        adView.installOrOpenApp();
    }

}
