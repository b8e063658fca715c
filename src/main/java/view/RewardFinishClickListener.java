package view;

import android.view.View;

import com.brasaren.api.video.view.HRRewardVideoAdView;

/**
 * Reward finish button; forwards to onPlayClicked only when a listener is registered.
 */
public class RewardFinishClickListener implements View.OnClickListener {

    public final HRRewardVideoAdView adView;

    public RewardFinishClickListener(HRRewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (adView.adEventListener != null) {
            adView.adEventListener.onPlayClicked();
        }
    }

}
