/*
 * Click handler tied to one reward ad view. Every tap, on whichever view it is attached to, calls
 * that ad view's installOrOpenApp.
 */
package sdk.internal.core.video.view;

import android.content.Context;
import android.view.View;

import com.brasaren.api.video.view.HRRewardVideoAdView;

/**
 * 底部栏图标：安装或打开广告的游戏
 */
public class RewardIconClickListener implements View.OnClickListener {

    public final HRRewardVideoAdView adView;
    public final Context context;

    public RewardIconClickListener(HRRewardVideoAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        adView.installOrOpenApp();
    }
}
