package view;

import android.view.View;

import com.brasaren.api.video.view.HRRewardVideoAdView;

/**
 * Reward skip button; forwards to onPlayClosed only when a listener is registered.
 */
public class RewardSkipClickListener implements View.OnClickListener {

    public final HRRewardVideoAdView adView;

    public RewardSkipClickListener(HRRewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (adView.adEventListener != null) {
            adView.adEventListener.onPlayClosed();
        }
    }
}
