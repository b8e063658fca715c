/*
 * Full-screen video ad screen. onCreate reads the ad description from the launch Intent extras
 * into a RewardConfig, builds an HRFullScreenVideoAdView over the inflated player layout, and
 * fills the bottom game bar. It then wires the click, video and controller listeners and starts
 * playback. Ad events raised by the view are forwarded to the static adListener, and a close event
 * also finishes the activity. onDestroy clears adListener only if it is still the one captured
 * when the activity was created, and then releases the player; system UI is hidden again on resume
 * and on focus.
 */
package com.brasaren.api.video;

import sdk.internal.core.video.config.PlayerConfig;
import listener.AdActionListener;
import model.RewardConfig;
import view.FullScreenAdListener;
import view.FullScreenDownloadClickListener;
import view.FullScreenFinishClickListener;
import sdk.internal.core.video.view.FullScreenIconClickListener;
import view.FullScreenRewardListener;
import view.FullScreenSkipClickListener;
import sdk.internal.core.video.view.FullScreenSlideInRunnable;
import view.FullScreenVolumeClickListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.video.base.HRVideoAdController;
import com.brasaren.api.video.view.HRFullScreenVideoAdView;

import java.io.File;

/**
 * HRFullScreenVideoActivity  全屏播放
 *
 */
public class HRFullScreenVideoActivity extends AppCompatActivity {

    /**
     * Shared static callback, cleared in onDestroy of the activity it was set for. Set it before
     * starting the activity and do not rely on it after the activity is destroyed.
     */
    public static AdActionListener adListener;
    /**
     * A field initializer, so it copies the static listener when the activity object is
     * constructed, before onCreate runs. onDestroy compares against this snapshot.
     */
    public AdActionListener createdListener = adListener;

    public HRFullScreenVideoAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        setContentView(getResources().getIdentifier("hrsdk_fullscreenvideo_activity", "layout", getPackageName()));

        // 隐藏状态栏
        DeviceUtil.HideSystemUi(this);

        // 获取根布局
        FrameLayout rootLayout = findViewById(getResources().getIdentifier("hradv_fullscreenvideo_rootAd", "id", getPackageName()));

        // getExtras returns null when the Intent carries no extras, which would make the reads
        // below throw.
        Bundle bundle = getIntent().getExtras();

        // 全屏广告配置信息
        RewardConfig adInfo = new RewardConfig();
        // A missing string key yields null and a missing int key yields 0, so productId and
        // closeTime default to 0.
        adInfo.path = bundle.getString("path");
        adInfo.gameName = bundle.getString("gameName");
        adInfo.url = bundle.getString("url");
        adInfo.iconPath = bundle.getString("iconPath");
        adInfo.introduction = bundle.getString("introduction");
        adInfo.packageName = bundle.getString("packageName");
        adInfo.productId = bundle.getInt("productId");
        adInfo.md5 = bundle.getString("md5");
        adInfo.planId = bundle.getString("planId");
        adInfo.advId = bundle.getString("advId");
        adInfo.closeTime = bundle.getInt("closeTime");

        // 全屏视频显示图层
        adView = new HRFullScreenVideoAdView(this);

        // The root is emptied first so the ad view becomes its only child.
        rootLayout.removeAllViews();

        rootLayout.addView(adView);

        adView.setOnClickListener(new FullScreenFinishClickListener(adView));

        adView.adInfo = adInfo;

        int videoLayout = getResources().getIdentifier("hrsdk_fullscreenvideo_layout", "layout", getPackageName());
        // With attachToRoot true, inflate adds the layout into adView and returns adView itself.
        // The lookups below therefore search adView's subtree.
        View view = LayoutInflater.from(this).inflate(videoLayout, adView, true);

        adView.videoView = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_player", "id", getPackageName()));

        adView.volumeImage = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_sound_switch", "id", getPackageName()));

        adView.countdownText = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_countdown", "id", getPackageName()));

        adView.rewardText = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_reward_text", "id", getPackageName()));

        TextView switchText = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_switch", "id", getPackageName()));

        LinearLayout bottomLayout = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_bottom_layout", "id", getPackageName()));

        // The icon, name, intro and download views are looked up inside bottomLayout, so they must
        // be its descendants in the layout.
        ImageView iconImage = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_bottom_icon", "id", getPackageName()));

        TextView iconNameText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_bottom_gameName", "id", getPackageName()));

        TextView introText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_bottom_gameIntroduce", "id", getPackageName()));

        adView.downloadText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_bottom_downloadBtn", "id", getPackageName()));

        // 设置响应内容
        FileUtil.setImgByLocalFile(iconImage, new File(adInfo.iconPath));
        iconNameText.setText(adInfo.gameName);
        introText.setText(adInfo.introduction);
        // The label depends on whether the ad's package is already installed: the open-and-play
        // text if it is, otherwise the download-now text.
        adView.downloadText.setText(ApkUtil.checkAppInstalled(this, adInfo.packageName) ? "打开试玩" : "立即下载");

        // 视频播放窗口监听事件
        switchText.setOnClickListener(new FullScreenSkipClickListener(adView));

        // 跳转游戏点击事件
        iconImage.setOnClickListener(new FullScreenIconClickListener(adView, this));

        // 跳转下载点击事件
        adView.downloadText.setOnClickListener(new FullScreenDownloadClickListener(adView, this));

        // 底部动画效果
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The bar moves from one of its own heights below its place (fromY 1, RELATIVE_TO_SELF) up
        // to its place (0) over 1000 ms. Because the start is posted with a 500 ms delay, the bar
        // is fully in about 1500 ms after the post.
        animation.setDuration(1000);
        bottomLayout.postDelayed(new FullScreenSlideInRunnable(adView, bottomLayout, animation), 500L);

        // 视频播放
        RelativeLayout playerLayout = view.findViewById(getResources().getIdentifier("hrsdk_fullscreenvideo_relativePlayer", "id", getPackageName()));

        // Makes the player container fill its parent in both dimensions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerLayout.setLayoutParams(layoutParams);

        HRVideoAdController controller = new HRVideoAdController(this);
        // The controller is attached but hidden; it still receives the FullScreenAdListener set
        // below.
        controller.setVisibility(View.GONE);
        PlayerConfig config = new PlayerConfig();
        config.useSurfaceView = true;
        // The player gets a new PlayerConfig built from config, with useSurfaceView set to true.
        adView.videoView.setPlayerConfig(new PlayerConfig(config));
        adView.videoView.setUrl(adInfo.path);
        // Playback starts only if the view is not marked paused and the player is not already
        // playing. The video listener and controller are attached only after this call.
        if(!adView.paused && !adView.videoView.isPlaying()) adView.videoView.start();

        adView.videoView.setVideoListener(new FullScreenRewardListener(adView, this, adInfo, switchText));
        adView.videoView.setVideoController(controller);
        controller.setControllerListener(new FullScreenAdListener(adView, adInfo, this, switchText));

        adView.volumeImage.setOnClickListener(new FullScreenVolumeClickListener(adView, this));

        // Each callback reads the static adListener at call time, not createdListener, so a
        // listener replaced after launch still gets the events. When it is null, the notice is
        // skipped.
        adView.setAdEventListener(new AdActionListener() {
            @Override
            public void onPlayClosed() {
                // The close event closes this screen after notifying the caller.
                if(null != adListener) adListener.onPlayClosed();
                finish();
            }

            @Override
            public void onPlayFailed(int what, int extra) {
                if(null != adListener) adListener.onPlayFailed(what, extra);
            }

            @Override
            public void onPlayEnd() {
                if(null != adListener) adListener.onPlayEnd();
            }

            @Override
            public void onPlayStart() {
                if(null != adListener) adListener.onPlayStart();
            }

            @Override
            public void onPlayClicked() {
                if(null != adListener) adListener.onPlayClicked();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static listener keeps it from outliving this activity and prevents stale
        // callbacks on the next launch; one set for a later activity stays.
        if (adListener == createdListener) {
            adListener = null;
        }
        // Releases the player. Both null checks cover an onCreate that failed before adView or its
        // player was set.
        if(null != adView) {
            if(null != adView.videoView) {
                adView.videoView.release();
            }
        }
    }

    @Override
    public void onPause() {
        // Playback is not paused here; only the superclass method runs.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the hidden system UI each time the screen resumes, as onWindowFocusChanged
        // does each time focus returns.
        DeviceUtil.HideSystemUi(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            DeviceUtil.HideSystemUi(this);
        }
    }

    /**
     * Returning false for every key without calling super skips the Activity's default handling
     * for all keys, not only the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用返回键
        return false;
    }

}
