/*
 * A reward video ad view with a video player, a volume icon, countdown and download labels, and
 * the ad's config. Playback follows window focus. On gaining focus the video starts unless the
 * paused flag is set, then the muted flag picks mute or unmute and the matching icon. Losing focus
 * or detaching from the window routes through releaseVideo, which calls setProgress(0, 0) on
 * playerTarget and pauses if the video is playing. installOrOpenApp launches the advertised app
 * when it is present; otherwise it downloads the APK to the hrRewardVideo cache folder and hands
 * it to the installer at 100 percent, sending an ad event at each step.
 */
package com.brasaren.api.video.view;

import model.RewardConfig;
import listener.AdActionListener;
import app.core.sdk.listener.DownloadListener;
import resource.HRResourceUtil;
import app.core.sdk.advevent.AdvEventSender;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.FileUtil;

import java.io.File;

public class HRRewardVideoAdView extends FrameLayout {

    public HRRewardVideoAdView(Context context) {
        super(context);
    }

    /**
     * Fields read by installOrOpenApp come from here, so this must be set first.
     */
    public RewardConfig adInfo;
    public HRVideoAdView videoView;
    public ImageView volumeImage;
    public TextView countdownText;
    public TextView downloadText;
    public boolean loaded;
    /**
     * A true value keeps focus changes from restarting playback.
     */
    public boolean paused=false;
    public boolean muted=false;

    public AdActionListener adEventListener;

    public void installOrOpenApp() {
        if(ApkUtil.checkAppInstalled(getContext(),adInfo.packageName)){
            ApkUtil.openApp(getContext(),adInfo.packageName);
        }else {
            // event type 1: download started
            AdvEventSender.sendAdvEvent(getContext(),adInfo.productId,adInfo.advId,adInfo.planId,1);
            // Taking getName() keeps just the final segment, so com.example.app becomes
            // com.example.app.apk in the cache folder.
            File apkFile=new File(FileUtil.getCacheDir(getContext(),"hrRewardVideo"),new File(adInfo.packageName+".apk").getName());
            OkhttpNetwork.DownloadFile(adInfo.url, apkFile,new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // Only a reported value of exactly 100 triggers installation and event 2;
                    // partial progress is ignored.
                    if(progress==100){
                        // The authority is formed from the host package name, for example
                        // com.example.host.hrFileProvider.
                        ApkUtil.installApk(getContext(),getContext().getPackageName()+".hrFileProvider",apkFile);
                        // event type 2: install started
                        AdvEventSender.sendAdvEvent(getContext(),adInfo.productId,adInfo.advId,adInfo.planId,2);
                    }
                }

                @Override
                public void onErrorMessage(String message) {
                    // Errors end here as a log line, with no event and no retry.
                    Log.i("HRRewardVideoAdView","clickBottomEvent:"+message);
                }
            });
        }
    }

    /**
     * This is safe to call before the player exists because of the null checks, and the pause is
     * skipped when the video is not playing.
     */
    public void releaseVideo(){
        Log.i("HRRewardVideoAdView", "inVisibleDo: ");
        if(videoView != null) {
            if(videoView.playerTarget != null){
                videoView.playerTarget.setProgress(0,0);
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        //可视时候调用
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        // 不可视时候调用
        super.onDetachedFromWindow();
        releaseVideo();
    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (videoView != null) {
                // The start step runs before the mute setting is reapplied.
                if(!paused && !videoView.isPlaying()){
                    videoView.start();
                }
                if(muted){
                    videoView.mute();
                    // This assumes volumeImage is assigned whenever videoView is.
                    volumeImage.setImageResource(HRResourceUtil.getDrawableId(getContext(),"hrsdk_fullscreen_video_volume_off"));
                }else {
                    videoView.unmute();
                    volumeImage.setImageResource(HRResourceUtil.getDrawableId(getContext(),"hrsdk_fullscreen_video_volume_up"));

                }
            }
        } else {
            releaseVideo();
        }
    }

    public void setAdEventListener(AdActionListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * These static setters write the flags that onWindowFocusChanged reads the next time focus
     * returns.
     */
    public static void setLoaded(HRRewardVideoAdView adView, boolean loaded) {
        adView.loaded = loaded;
    }

    public static void setPaused(HRRewardVideoAdView adView, boolean paused) {
        adView.paused = paused;
    }

    public static void setMuted(HRRewardVideoAdView adView, boolean muted) {
        adView.muted = muted;
    }

}
