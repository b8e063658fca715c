/*
 * Full-screen reward video ad screen, built the same way as the plain full-screen one but with
 * HRRewardVideoAdView and the Reward listener set. onCreate copies the Intent extras into a
 * RewardConfig, inflates the player into the ad view, and fills and animates the bottom game bar.
 * It then attaches the playback, controller and click listeners and starts the video. View events
 * are relayed to the static adListener: a close also finishes the activity, and the end of
 * playback also opens a FullScreenVideoDialog with the game's name and introduction. onDestroy
 * clears adListener only if it is unchanged since construction, then releases the player.
 */
package com.brasaren.api.video;

import sdk.internal.core.video.config.PlayerConfig;
import app.video.fullscreen.FullScreenVideoDialog;
import listener.AdActionListener;
import listener.PlaybackMarker;
import model.RewardConfig;
import model.StringPair;
import view.RewardAdListener;
import view.RewardDownloadClickListener;
import view.RewardFinishClickListener;
import sdk.internal.core.video.view.RewardIconClickListener;
import view.RewardPlaybackListener;
import view.RewardSkipClickListener;
import sdk.internal.core.video.view.RewardSlideInRunnable;
import view.RewardVolumeClickListener;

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
import com.brasaren.api.video.view.HRRewardVideoAdView;

import java.io.File;

/**
 * HRRewardFullScreenActivity  全屏播放
 *
 */

public class HRRewardFullScreenActivity extends AppCompatActivity {

    /**
     * Static callback, cleared in onDestroy of the screen it was set for. Set it before starting
     * this activity.
     */
    public static AdActionListener adListener;
    /**
     * Initialized when the activity object is constructed, before onCreate. It keeps the listener
     * that was current at launch for the identity check in onDestroy.
     */
    public AdActionListener createdListener = adListener;

    public HRRewardVideoAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getResources().getIdentifier("hrsdk_rewardvideo_activity", "layout", getPackageName()));

        // 隐藏状态栏
        DeviceUtil.HideSystemUi(this);

        FrameLayout rootLayout = findViewById(getResources().getIdentifier("hradv_rewardvideo_rootAd", "id", getPackageName()));

        // getExtras is null for an Intent without extras, which would fail on the first read
        // below. Absent string keys give null and absent int keys give 0; unlike the plain
        // full-screen screen, no closeTime is read.
        Bundle bundle = getIntent().getExtras();

        // 全屏广告配置信息
        RewardConfig adInfo = new RewardConfig();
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

        // 全屏视频显示图层
        adView = new HRRewardVideoAdView(this);

        // Clears the root so the reward view is its only child.
        rootLayout.removeAllViews();

        rootLayout.addView(adView);

        adView.setOnClickListener(new RewardFinishClickListener(adView));

        adView.adInfo = adInfo;

        int videoLayout = getResources().getIdentifier("hrsdk_rewardvideo_layout", "layout", getPackageName());
        // Inflating with attachToRoot true puts the layout inside adView and returns adView, so
        // every findViewById below searches within it.
        View view = LayoutInflater.from(this).inflate(videoLayout, adView, true);

        adView.videoView = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_player", "id", getPackageName()));

        adView.volumeImage = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_sound_switch", "id", getPackageName()));

        adView.countdownText = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_countdown", "id", getPackageName()));

        TextView switchText = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_switch", "id", getPackageName()));

        LinearLayout bottomLayout = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_bottom_layout", "id", getPackageName()));

        // These four views are looked up under bottomLayout and must sit inside it in the layout.
        ImageView iconImage = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_bottom_icon", "id", getPackageName()));

        TextView iconNameText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_bottom_gameName", "id", getPackageName()));

        TextView introText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_bottom_gameIntroduce", "id", getPackageName()));

        adView.downloadText = bottomLayout.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_bottom_downloadBtn", "id", getPackageName()));

        // 设置响应内容
        FileUtil.setImgByLocalFile(iconImage, new File(adInfo.iconPath));
        iconNameText.setText(adInfo.gameName);
        introText.setText(adInfo.introduction);
        // Shows the open-and-play text when the ad's package is installed, otherwise the
        // download-now text.
        adView.downloadText.setText(ApkUtil.checkAppInstalled(this, adInfo.packageName) ? "打开试玩" : "立即下载");

        // 视频播放窗口监听事件
        switchText.setOnClickListener(new RewardSkipClickListener(adView));

        // 跳转游戏点击事件
        iconImage.setOnClickListener(new RewardIconClickListener(adView, this));

        // 跳转下载点击事件
        adView.downloadText.setOnClickListener(new RewardDownloadClickListener(adView, this));

        // 底部动画效果
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The bar slides up from one of its own heights below (fromY 1, relative to self) to its
        // place (0) in 1000 ms. Starting after the 500 ms post delay, it ends about 1500 ms after
        // the post.
        animation.setDuration(1000);
        bottomLayout.postDelayed(new RewardSlideInRunnable(adView, bottomLayout, animation), 500L);

        // 视频播放
        RelativeLayout playerLayout = view.findViewById(getResources().getIdentifier("hrsdk_rewardvideo_relativePlayer", "id", getPackageName()));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player container fills its parent in both width and height.
        playerLayout.setLayoutParams(layoutParams);

        HRVideoAdController controller = new HRVideoAdController(this);
        // The controller stays hidden but is still the target of the RewardAdListener attached
        // below.
        controller.setVisibility(View.GONE);
        PlayerConfig config = new PlayerConfig();
        config.useSurfaceView = true;
        // The player is given a new PlayerConfig copied from config, which has useSurfaceView set
        // to true.
        adView.videoView.setPlayerConfig(new PlayerConfig(config));
        adView.videoView.setUrl(adInfo.path);
        // Starts only when the view is not marked paused and nothing is playing yet. The playback
        // listener and controller are attached after this call.
        if(!adView.paused && !adView.videoView.isPlaying()) adView.videoView.start();

        adView.videoView.setVideoListener(new RewardPlaybackListener(adView, switchText));
        adView.videoView.setVideoController(controller);
        controller.setControllerListener(new RewardAdListener(adView, switchText));

        adView.volumeImage.setOnClickListener(new RewardVolumeClickListener(adView, this));

        // Every callback looks up the static adListener when it fires rather than using
        // createdListener. A null listener only skips the notice; close still finishes the
        // activity.
        adView.setAdEventListener(new AdActionListener() {
            @Override
            public void onPlayClosed() {
                // Reporting the close ends this activity.
                if(null != adListener) adListener.onPlayClosed();
                finish();
            }

            @Override
            public void onPlayFailed(int what, int extra) {
                if(null != adListener) adListener.onPlayFailed(what, extra);
            }

            // The end of playback notifies the caller and then always opens a FullScreenVideoDialog, showing
            // it before setting its fields.
            @Override
            public void onPlayEnd() {
                if(null != adListener) adListener.onPlayEnd();
                FullScreenVideoDialog dialog = new FullScreenVideoDialog();
                // show() commits its fragment transaction asynchronously, so the fields set on the
                // next lines are already in place when the dialog's views are created. The tag is
                // an empty string.
                dialog.show(getSupportFragmentManager(), "");
                // downloadTarget is an anonymous PlaybackMarker with no members of its own.
                dialog.downloadTarget = new PlaybackMarker() {
                };
                dialog.gameInfo = new StringPair(adInfo.gameName, adInfo.introduction);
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
        // Clears the static listener so it does not reach later launches; one set for a later screen
        // stays.
        if (adListener == createdListener) {
            adListener = null;
        }
        // Releases the player; the null checks cover an onCreate that stopped before adView or its
        // player was assigned.
        if(null != adView) {
            if(null != adView.videoView) {
                adView.videoView.release();
            }
        }
    }

    @Override
    public void onPause() {
        // Only the superclass runs; playback is not paused here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides system UI again every time the activity resumes, as onWindowFocusChanged does when
        // focus comes back.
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
     * Every key returns false without reaching super, so the Activity's default key handling is
     * skipped for all keys, the back key included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用返回键
        return false;
    }

}
