/*
 * Shows one full-screen picture loaded from a local file path passed in the launching intent. Taps
 * on the picture go to a click listener built from this activity, and the close control only
 * finishes the activity.
 */
package com.brasaren.api.Interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brasaren.api.util.FileUtil;

import java.io.File;

import app.core.sdk.interstitial.callback.AdCallback;
import resource.HRResourceUtil;
import sdk.internal.core.interstitial.InterstitialClickListener;

/**
 * HRInterstitialActivity  插屏广告：大图与关闭按钮，点击大图回调 onInterstitialClicked
 */
public class HRInterstitialActivity extends Activity {

    public static AdCallback adCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by resource name at run time, so these names must match
        // the resources packaged with the app.
        setContentView(HRResourceUtil.getLayoutId(this, "hrsdk_interstitial_activity"));
        ImageView picture = (ImageView) findViewById(HRResourceUtil.getViewId(this, "hrsdk_interstitial_picture"));
        FileUtil.setImgByLocalFile(picture, new File(getIntent().getStringExtra("bigIconPath")));
        picture.setOnClickListener(new InterstitialClickListener(this));
        findViewById(HRResourceUtil.getViewId(this, "hrsdk_interstitial_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
