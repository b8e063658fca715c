/*
 * Button-driven variant of the ad download tap. It disables and relabels the button, reads the
 * AdvInfo at a fixed index, and sends ad event code 1. It then downloads the APK into the
 * "hrDownload" cache directory, but only when the URL is non-empty and the file's canonical path
 * stays inside that directory. Progress of exactly 100 triggers the install and event code 2.
 */
package ad.viewpager;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.FileUtil;

import app.core.sdk.advevent.AdvEventSender;
import app.core.sdk.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ButtonAdDownloadListener implements View.OnClickListener {
    public final AdvType2Activity activity;
    /**
     * The button whose state and label change on tap; it need not be the view passed to onClick.
     */
    public final Button button;
    public final List adInfos;
    public final int position;

    public ButtonAdDownloadListener(AdvType2Activity activity, Button button, List adInfos, int position) {
        this.activity = activity;
        this.button = button;
        this.adInfos = adInfos;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so a disabled button delivers no further clicks; it keeps the
        // downloading label after this method returns.
        button.setEnabled(false);
        button.setTextSize(10);
        button.setText("正在下载...");
        // Each field re-reads adInfos.get(position) and casts to AdvInfo, so an out-of-range
        // position throws after the button has already changed.
        final String url = ((AdvInfo) adInfos.get(position)).getUrl();
        final String apkName = ((AdvInfo) adInfos.get(position)).getApkName();
        final String gameName = ((AdvInfo) adInfos.get(position)).getName();
        final File file = new File(FileUtil.getCacheDir(activity.activityContext, "hrDownload"), apkName);
        // "." resolves to the cache directory itself and serves as the prefix base for
        // isInsideDir.
        final File downloadDir = new File(FileUtil.getCacheDir(activity.activityContext, "hrDownload"), ".");
        final int productId = ((AdvInfo) adInfos.get(position)).getProductId();
        final String advId = ((AdvInfo) adInfos.get(position)).getAdvId();
        final String planId = ((AdvInfo) adInfos.get(position)).getPlanId();
        // String.valueOf of an int is never empty, so only advId decides whether event 1 is sent.
        if ((!TextUtils.isEmpty(String.valueOf(productId))) && (!TextUtils.isEmpty(advId))) {
            AdvEventSender.sendAdvEvent(activity.activityContext, productId, advId, planId, 1);
        }
        // An empty URL, or an APK name escaping the directory such as "../a.apk", means no
        // download.
        if (!TextUtils.isEmpty(url) && isInsideDir(downloadDir, file)) {
            OkhttpNetwork.DownloadFile(url, file, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // Only an exact 100 installs the file through the
                    // package-name-plus-".hrFileProvider" authority and sends event 2.
                    if (progress == 100) {
                        ApkUtil.installApk(activity.activityContext, activity.activityContext.getPackageName() + ".hrFileProvider", file);
                        AdvEventSender.sendAdvEvent(activity.activityContext, productId, advId, planId, 2);
                    }
                }

                @Override
                public void onErrorMessage(String message) {

                }
            });
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The separator stops "/cache/hrDownloadX/..." from passing as inside
            // "/cache/hrDownload".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Paths that cannot be resolved are treated as outside.
            return false;
        }
    }
}
