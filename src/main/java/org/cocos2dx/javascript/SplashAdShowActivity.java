/*
 * Shows a splash ad screen. onCreate sizes the ad container to the display and reads the ids from
 * config.properties to build the request. Depending on splashAd.b(), it then either makes the same
 * two-argument a(this, container) call that onAdLoaded makes or calls the no-argument a(). The
 * activity is its own listener: a no-ad error and a dismissal both just finish it, and onDestroy
 * calls c() on the ad.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anythink.c.b.a_2;
import com.anythink.c.b.b;
import com.anythink.core.b.h;
import com.anythink.core.b.l;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.brasaren.api.util.PropertiesUtil;
import com.kjybz.hr.R;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends FragmentActivity implements b {
    private static final String TAG = "SplashAdShowActivity";
    private TextView tipsText;
    private FrameLayout container;

    private a_2 splashAd;
    /**
     * Makes jumpToMainActivity act at most once; a second call does nothing, so AppActivity is not
     * started twice.
     */
    boolean hasHandleJump = false;

    private void loadSplash() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        tipsText = (TextView) findViewById(R.id.tipsText);
        container = (FrameLayout) findViewById(R.id.splash_ad_container);
        // The width and height are changed in place on the container's existing params. They also
        // go into splashMap below, so on a 1080 by 2340 display the map holds 1080 and 2340.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        String splashId = PropertiesUtil.getString(this, "config.properties", "SplashId");

        String ttAppId = PropertiesUtil.getString(this, "config.properties", "TTAppId");
        String ttSplashSlotId = PropertiesUtil.getString(this, "config.properties", "TTSplashSlotId");
        String splashSourceId = PropertiesUtil.getString(this, "config.properties", "SplashSourceId");
        // The request takes the TT app id and slot id, and its ad source id is set from
        // SplashSourceId.
        h requestInfo = new TTATRequestInfo(ttAppId, ttSplashSlotId, true);
        requestInfo.setAdSourceId(splashSourceId);
        splashAd = new a_2(this, splashId, requestInfo, this, 5000);
        // Both values are boxed Integers in pixels.
        Map<String, Object> splashMap = new HashMap<>();
        splashMap.put("key_width", layoutParams.width);
        splashMap.put("key_height", layoutParams.height);
        // pass the ad size as local extras
        splashAd.a(splashMap);

        if (splashAd.b()) {
            splashAd.a(this, container);
        } else {
            splashAd.a();
        }
    }

    //jump
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            // The splash finishes before AppActivity starts, so Back from AppActivity does not
            // return to it.
            finish();
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards a destroy that happens before onCreate reached the assignment.
        if (splashAd != null) {
            splashAd.c();
        }
    }

    @Override
    public void onAdLoaded() {
        // If the ad fetch is successful, you can display the advertisement.
        if (tipsText != null) {
            tipsText.setVisibility(View.GONE);
        }
        // Makes the same call as the branch in onCreate, once the tips text is gone.
        splashAd.a(this, container);
    }

    @Override
    public void onNoAdError(l adError) {
        Log.i(TAG, "onNoAdError---------:" + adError.d());
        // Only finishes and does not call jumpToMainActivity, so nothing here starts AppActivity;
        // onAdDismiss below does the same.
        finish();

    }

    @Override
    public void onAdShow(com.anythink.core.b.a_2 entity) {

    }

    @Override
    public void onAdClick(com.anythink.core.b.a_2 entity) {

    }

    @Override
    public void onAdDismiss(com.anythink.core.b.a_2 entity) {
        finish();
    }

}
