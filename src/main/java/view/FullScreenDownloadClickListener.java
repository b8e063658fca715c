/*
 * Handles the full-screen ad's download button. A click while the label still shows its initial
 * download text relabels, shrinks and disables it and shows a toast. Each click that reaches the
 * handler then asks the ad view to install or open the app.
 */
package view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.util.ToastUtil;
import com.brasaren.api.video.view.HRFullScreenVideoAdView;

/**
 * 全屏视频立即下载按钮监听
 */
public class FullScreenDownloadClickListener implements View.OnClickListener {

    public final HRFullScreenVideoAdView adView;
    public final Context context;

    public FullScreenDownloadClickListener(HRFullScreenVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        if (adView.downloadText.getText().equals("立即下载")) {
            adView.downloadText.setText("正在下载中...");
            adView.downloadText.setTextSize(11.5f);
            adView.downloadText.setEnabled(false);
            ToastUtil.showToast(context, "后台正在下载中");
        }
        adView.installOrOpenApp();
    }

}
