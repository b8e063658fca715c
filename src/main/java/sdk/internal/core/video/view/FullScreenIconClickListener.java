/*
 * Click handler tied to one full-screen ad view. Every tap, on whichever view it is attached to,
 * calls that ad view's installOrOpenApp.
 */
package sdk.internal.core.video.view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.video.view.HRFullScreenVideoAdView;

/**
 * 底部栏图标：安装或打开广告的游戏
 */
public class FullScreenIconClickListener implements View.OnClickListener {

    public final HRFullScreenVideoAdView adView;
    public final Context context;

    public FullScreenIconClickListener(HRFullScreenVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        adView.installOrOpenApp();
    }
}
