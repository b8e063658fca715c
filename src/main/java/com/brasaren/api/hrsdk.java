/*
 * Singleton entry point of an Android ad SDK that loads, queues and shows three kinds of video or
 * interstitial ads, plus recommended-game screens, login storage and an update check. init reads a
 * product id from a bundled properties file and sends it on a one-off background thread. Each load
 * method checks the enable flags in AdvPlanManager, passes ads from the matching sorted list to
 * AdvCacheLoader and saves their ids as a comma-separated queue in the "hrsdk" preferences. The
 * matching show method takes the head of that queue, finds the ad with that id and starts an
 * activity with the ad's details in a Bundle. The listener for an ad kind must be set before its
 * load or show call, or the call only logs and returns.
 */
package com.brasaren.api;

import ad.viewpager.AdvCacheLoader;
import ad.viewpager.FullScreenVideoCallback;
import ad.viewpager.InterstitialCallbackAdapter;
import ad.viewpager.RewardVideoCallback;
import ad.viewpager.ShowRewardDialogTask;
import ad.viewpager.ShowViewPagerDialogTask;
import app.core.sdk.listener.ResultListener;
import adsdk.internal.core.common.GuidUtil;
import app.core.sdk.request.callback.RequestRunnable;
import app.core.sdk.request.callback.SimpleRequest;
import app.core.sdk.request.prefs.PrefsHelper;
import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvSortComparator;
import adsdk.core.internal.adv.MainHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brasaren.api.Interstitial.HRInterstitialActivity;
import com.brasaren.api.SdkIO.manager.UUIDManager;
import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.brasaren.api.util.ToastUtil;
import com.brasaren.api.video.HRFullScreenVideoActivity;
import com.brasaren.api.video.HRRewardFullScreenActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import sdk.internal.core.update.manager.VersionCheckCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * init   初始化
 * loadInterstitialAdv   加载插屏广告
 * show   展示
 */
public class hrsdk {
    //初始化标识
    public boolean isInit = false;

    //加载监听接口
    public HRRewardVideoListener rewardVideoListener;//激励视频监听接口
    /**
     * Interstitial and full-screen listeners work like rewardVideoListener: load and show read
     * whichever listener is current at call time, and do nothing useful while it is null.
     */
    public HRInterstitialListener interstitialListener;//插屏广告监听接口
    public HRFullScreenVideoListener fullScreenVideoListener;//全屏视频监听接口

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public volatile static hrsdk instance;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from building two instances.
     */
    public static hrsdk getInstance() {
        if (instance == null) {
            synchronized (hrsdk.class) {
                if (instance == null) {
                    instance = new hrsdk();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the flag set by init; showRecommendedGame and login consult it.
     */
    public boolean IsInit() {
        return isInit;
    }

    /**
     * Fixed version string returned as-is; nothing here reads it.
     */
    public String getSdkVersion() {
        return "1.0.3";
    }

    /**
     * init   初始化
     */
    public void init(Context context, boolean isDebug, final hrsdkListener listener) {
        // Debug logging is set before the null check, so the "context null" error below already
        // uses the chosen log level.
        HRLogUtil.setDebug(isDebug);
        if (context == null) {
            if (listener != null){
                listener.onFail("init fail,because context null !");
            }
            HRLogUtil.e("init context null !");
            return;
        }
        // isInit becomes true before the product id is parsed or the request is sent, so it stays
        // true even when init then reports onFail.
        isInit = true;
        // productId comes from hrsdkConfig.properties; AdvServerUrl from the same file forms the
        // request URL a few lines down.
        String productId = PropertiesUtil.getString(context, "hrsdkConfig.properties", "productId");
        int configProductId;
        try {
            // Integer.parseInt throws NumberFormatException both for non-numeric text and for
            // null, so a missing key also ends here with "init fail,productId = null".
            configProductId = Integer.parseInt(productId);
        } catch (NumberFormatException e) {
            if (listener != null){
                listener.onFail("init fail,productId = " + productId);
            }
            return;
        }

        // The request body holds only the numeric productId, e.g. {"productId":12} for a
        // configured value of "12".
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("productId", configProductId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


//         通过产品ID请求广告集合
        String baseUrl = PropertiesUtil.getString(context, "hrsdkConfig.properties", "AdvServerUrl") + "/advertisement/getByProduct";
        SimpleRequest request = new SimpleRequest();

        // Network failures come back through onError, which wraps status and message for the
        // caller, e.g. status 500 and "timeout" become "init fail,code = 500,errMsg = timeout".
        ResultListener resultListener = new HttpResultListener(context, listener) {
            @Override
            public void onError(int status, String message) {
                //初始化失败,回调接口
                if (listener != null){
                    listener.onFail("init fail,code = " + status + ",errMsg = " + message);
                }
            }
        };
        // The MainHandler singleton is fetched, and the result discarded, before the request task
        // is queued.
        MainHandler.getInstance();
        // URL and JSON payload travel to RequestRunnable as a single string joined by a run of
        // dashes; any change to this separator has to match how that argument is read.
        RequestRunnable task = new RequestRunnable(request, "POST", baseUrl + "------------------------------" + dataJson.toString(), resultListener);
//        发送请求,发送后结束线程
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task runs on its own single-thread executor, so init returns right away and the
        // outcome arrives later through resultListener.
        executor.execute(task);
        // shutdown lets the one queued task finish and then stops the thread; it accepts no
        // further tasks.
        executor.shutdown();

    }


    /**
     * setRewardListener  设置监听器
     */
    public void setRewardListener(@NonNull HRRewardVideoListener videoListener) {
        // Replaces any earlier reward listener; later load and show calls report to this one.
        rewardVideoListener = videoListener;
    }

    /**
     * Must be called before loadInterstitialAdv and showInterstitialAdv, which otherwise only log
     * and return.
     */
    public void setInterstitialListener(@NonNull HRInterstitialListener listener) {
        this.interstitialListener = listener;
    }

    /**
     * Must be called before loadFullScreenVideo and showFullScreenVideo, which otherwise only log
     * and return.
     */
    public void setFullScreenVideoListener(@NonNull HRFullScreenVideoListener videoListener) {
        fullScreenVideoListener = videoListener;
    }




    /**
     * loadRewardVideo 激励视频的广告资源加载
     */
    public void loadRewardVideo(Context context) {
        // With a null context the failure is reported only if a listener already exists; otherwise
        // the call is silent.
        if (context == null) {
            if (rewardVideoListener == null) {
                return;
            }
            rewardVideoListener.onRewardVideoLoadFailed("null", "load reward video fail,because context null !");
            return;
        }
        // Without a listener nothing can be reported, so only a log line is written.
        if (rewardVideoListener == null) {
            HRLogUtil.e("HRRewardVideoListener null,please init HRRewardVideoListener");
            return;
        }
        boolean enable = false;
        // Reward ads count as enabled when at least one entry of openFlagsType4 is true; an empty
        // list leaves them disabled and leads to the failure at the end of this method.
        if (AdvPlanManager.openFlagsType4.size() > 0) {
            for (Boolean flag : AdvPlanManager.openFlagsType4) {
                if (flag) {
                    enable = true;
                    break;
                }
            }
        }
        if (enable) {
//            获取激励视频的广告数组集合,把符合条件的存入一个广告数组里
            int cacheNumber = AdvPlanManager.getInstance().initTimesForVideos;
            AdvPlanManager planManager = AdvPlanManager.getInstance();
            // Sorts the shared type4 list in place; showRewardVideo sorts the same list before
            // looking up the played id.
            Collections.sort(planManager.type4Advs, new AdvSortComparator());
            List<AdvInfo> rewardVideoAdvs = planManager.type4Advs;
            // AdvCacheLoader.rewardVideoAdvs is a static pending queue, filled once with the
            // sorted ads while it is null; later calls drain it and never refill it.
            if (AdvCacheLoader.rewardVideoAdvs == null) {
                AdvCacheLoader.rewardVideoAdvs = new ArrayList<>();
                AdvCacheLoader.rewardVideoAdvs.addAll(rewardVideoAdvs);

            }
            // Store the parsed advIds in this StringBuilder
            StringBuilder advIds = new StringBuilder();
            // The id queue lives under key "rewardAdvId" in the "hrsdk" preferences;
            // showRewardVideo reads and rewrites the same key.
            PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
            // While rewardVideoEnabled is still true (the first load), the stored queue is cleared
            // so it is rebuilt instead of appended to.
            if (AdvCacheLoader.rewardVideoEnabled) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("rewardAdvId");
                editor.apply();
            }
            // Small list (size not above the cap): every ad is cached by index in one pass, but
            // only on the first load; once rewardVideoEnabled is false, later calls fall through
            // to the "all loaded" failure.
            if (rewardVideoAdvs.size() <= cacheNumber) {

                if (AdvCacheLoader.rewardVideoEnabled) {
                    for (int i = 0; i < rewardVideoAdvs.size(); i++) {
                        // The shared advIds builder collects the id of each ad handed over here;
                        // the code after the loop removes its last character before saving.
                        AdvCacheLoader.cacheRewardVideo(context,rewardVideoAdvs,i,advIds,rewardVideoListener);
                    }
                    // Clearing the flag makes the next load skip both the preference reset above
                    // and this one-pass branch.
                    AdvCacheLoader.rewardVideoEnabled = false;
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    // Example: ads a, b, c with a cap of 5 save "a,b,c".
                    prefsHelper.putValue("rewardAdvId", advIds.toString());
                    return;
                }
            } else {
                // Large list: ads are taken from the head of the pending queue, at most the cap
                // per call. Example: 5 ads with a cap of 2 take 2, then 2, then 1; the fourth call
                // finds the queue empty and reports failure.
                if (AdvCacheLoader.rewardVideoAdvs.size() > 0) { //已经计算了首次数据,把之前的队列ID拿出来
                    // "_default_" is the sentinel for "no stored queue", used by every load and
                    // show method.
                    String oldSavedId = (String) (prefsHelper.getValue("rewardAdvId", "_default_")); //获取之前的数组信息

                    int remainingCount = AdvCacheLoader.rewardVideoAdvs.size();
                    // The last batch is whatever is left when fewer than the cap remain.
                    boolean withinCacheNumber = remainingCount <= cacheNumber;

                    if (withinCacheNumber) {
                        for (int i = 0; i < remainingCount; i++) {
                            // Index 0 is always passed because the head is removed right after, so
                            // the next iteration sees the following ad at index 0.
                            AdvCacheLoader.cacheRewardVideo(context,AdvCacheLoader.rewardVideoAdvs,0,advIds,rewardVideoListener);
                            AdvCacheLoader.rewardVideoAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < cacheNumber; i++) { //超过配置,存储配置的个数
                            AdvCacheLoader.cacheRewardVideo(context,AdvCacheLoader.rewardVideoAdvs,0,advIds,rewardVideoListener);
                            AdvCacheLoader.rewardVideoAdvs.remove(0);
                        }
                    }
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    String saveAdvIds = "";
                    // A queue that still holds ids is extended rather than replaced, e.g. stored
                    // "a,b" plus new "c,d" becomes "a,b,c,d".
                    if (!oldSavedId.equals("_default_")) {
                        saveAdvIds = oldSavedId + "," + advIds.toString();
                    } else {
                        saveAdvIds = advIds.toString();
                    }
                    prefsHelper.putValue("rewardAdvId", saveAdvIds);
                    // Turning the flag off here keeps later calls from clearing the stored queue,
                    // so each batch appends.
                    AdvCacheLoader.rewardVideoEnabled = false;
                    return;
                }
            }
            // Reached when the first-pass branch already ran for a small list or the pending queue
            // is empty.
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardVideoLoadFailed("null", "已经加载完所有广告");
            }
        } else {
            // openFlagsType4 is empty or holds no true flag.
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardVideoLoadFailed("null", "暂时无可用的激励视频");
            }
        }
    }

    /**
     * loadFullScreenVideo 全屏视频的广告资源加载
     */
    public void loadFullScreenVideo(Context context) {
        // Same checks as loadRewardVideo, using the full-screen listener.
        if (context == null) {
            if (fullScreenVideoListener == null) {
                return;
            }
            fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "load full screen video fail,because context null !");
            return;
        }
        if (fullScreenVideoListener == null) {
            HRLogUtil.e("HRFullScreenVideoListener null,please init HRFullScreenVideoListener");
            return;
        }
        boolean enable = false;
        // Enabled when any entry of openFlagsType5 is true.
        if (AdvPlanManager.openFlagsType5.size() > 0) {
            for (Boolean flag : AdvPlanManager.openFlagsType5) {
                if (flag) {
                    enable = true;
                    break;
                }
            }
        }
        if (enable) {

            // The full-screen path shares initTimesForVideos with the reward path as its per-call
            // cap.
            int cacheNumber = AdvPlanManager.getInstance().initTimesForVideos;

            AdvPlanManager planManager = AdvPlanManager.getInstance();
            // Sorts the shared type5 list in place; showFullScreenVideo looks up ids in this same
            // list.
            Collections.sort(planManager.type5Advs, new AdvSortComparator());
            List<AdvInfo> fullVideoAdvs = planManager.type5Advs;
            // Static pending queue for full-screen ads, copied once from the sorted list and
            // drained by later calls.
            if (AdvCacheLoader.fullScreenAdvs == null) {
                AdvCacheLoader.fullScreenAdvs = new ArrayList<>();
                AdvCacheLoader.fullScreenAdvs.addAll(fullVideoAdvs);
            }

            // Store the parsed advIds in this StringBuilder
            StringBuilder advIds = new StringBuilder();
            PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
            // The first load clears "fullScreenAdvId" so the queue is rebuilt from scratch.
            if (AdvCacheLoader.fullScreenVideoEnabled) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("fullScreenAdvId");
                editor.apply();
            }
            // Small list: all ads cached in one pass, only while fullScreenVideoEnabled is still
            // true.
            if (fullVideoAdvs.size() <= cacheNumber) {
                if (AdvCacheLoader.fullScreenVideoEnabled) {
                    for (int i = 0; i < fullVideoAdvs.size(); i++) {
                        AdvCacheLoader.cacheFullScreenVideo(context,fullVideoAdvs,i,advIds,fullScreenVideoListener);
                    }
                    AdvCacheLoader.fullScreenVideoEnabled = false;
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    // Saves the ids from that single pass, e.g. "a,b".
                    prefsHelper.putValue("fullScreenAdvId", advIds.toString());
                    return;
                }
            } else {
                // Large list: the head of the pending queue is drained, at most cacheNumber ads
                // per call.
                if (AdvCacheLoader.fullScreenAdvs.size() > 0) { //已经计算了首次数据,把之前的队列ID拿出来
                    String oldSavedId = (String) prefsHelper.getValue("fullScreenAdvId", "_default_");
                    int remainingCount = AdvCacheLoader.fullScreenAdvs.size();
                    boolean withinCacheNumber = remainingCount <= cacheNumber;

                    if (withinCacheNumber) {
                        for (int i = 0; i < remainingCount; i++) {
                            // Always index 0, then removed, so each ad is handed over once in
                            // queue order.
                            AdvCacheLoader.cacheFullScreenVideo(context,AdvCacheLoader.fullScreenAdvs,0,advIds,fullScreenVideoListener);
                            AdvCacheLoader.fullScreenAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < cacheNumber; i++) {
                            AdvCacheLoader.cacheFullScreenVideo(context,AdvCacheLoader.fullScreenAdvs,0,advIds,fullScreenVideoListener);
                            AdvCacheLoader.fullScreenAdvs.remove(0);
                        }
                    }
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    String saveAdvIds = "";
                    // Appends the new batch to any stored queue that still has ids.
                    if (!oldSavedId.equals("_default_")) {
                        saveAdvIds = oldSavedId + "," + advIds.toString();
                    } else {
                        saveAdvIds = advIds.toString();
                    }
                    prefsHelper.putValue("fullScreenAdvId", saveAdvIds);
                    // Prevents the next call from wiping the queue that has just been saved.
                    AdvCacheLoader.fullScreenVideoEnabled = false;
                    return;
                }
            }

            // Nothing left to cache in either branch.
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "已经加载完所有广告");
            }
        } else {
            // openFlagsType5 is empty or holds no true flag.
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "暂时无可用的激励视频");
            }
        }
    }


    /**
     * loadInterstitialAdv 插屏广告的资源加载
     */
    public void loadInterstitialAdv(Context context) {
        // Same null-context handling as the two video loaders, via the interstitial listener.
        if (context == null) {
            if (interstitialListener == null) {
                return;
            }
            interstitialListener.onInterstitialLoadFailed("null", "load Interstitial fail,because context null !");
            return;
        }
        if (interstitialListener == null) {
            HRLogUtil.e("HRInterstitialListener null,please init HRInterstitialListener");
            return;
        }
        boolean enable = false;
        // Enabled when any entry of openFlagsType6 is true.
        if (AdvPlanManager.openFlagsType6.size() > 0) {
            for (Boolean flag : AdvPlanManager.openFlagsType6) {
                if (flag) {
                    enable = true;
                    break;
                }
            }
        }
        if (enable) {

            // Interstitial batches use the same initTimesForVideos cap as the video loaders.
            int cacheNumber = AdvPlanManager.getInstance().initTimesForVideos;
            AdvPlanManager planManager = AdvPlanManager.getInstance();
            // Sorts the shared type6 list in place; showInterstitialAdv looks up ids in the same
            // list.
            Collections.sort(planManager.type6Advs, new AdvSortComparator());

            List<AdvInfo> interstitialAdvs = planManager.type6Advs;
            // Static pending queue for interstitials, filled once from the sorted list.
            if (AdvCacheLoader.interstitialAdvs == null) {
                AdvCacheLoader.interstitialAdvs = new ArrayList<>();
                AdvCacheLoader.interstitialAdvs.addAll(interstitialAdvs);
            }

            // Store the parsed advIds in this StringBuilder
            StringBuilder advIds = new StringBuilder();
            PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
            // The first load resets "interstitialAdvId" before rebuilding it.
            if (AdvCacheLoader.interstitialEnabled) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("interstitialAdvId");
                editor.apply();
            }

            // Small list: all interstitials cached in one pass, only on the first load.
            if (interstitialAdvs.size() <= cacheNumber) {
                if (AdvCacheLoader.interstitialEnabled) {
                    for (int i = 0; i < interstitialAdvs.size(); i++) {
                        AdvCacheLoader.cacheInterstitial(context,interstitialAdvs,i,advIds,interstitialListener);
                    }
                    AdvCacheLoader.interstitialEnabled = false;
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    // Saves the ids from that pass as the queue read by showInterstitialAdv.
                    prefsHelper.putValue("interstitialAdvId", advIds.toString());
                    return;
                }
            } else {
                // Large list: up to cacheNumber interstitials are taken from the head of the
                // pending queue.
                if (AdvCacheLoader.interstitialAdvs.size() > 0) { //已经计算了首次数据,把之前的队列ID拿出来
                    String oldSavedId = (String) prefsHelper.getValue("interstitialAdvId", "_default_");

                    int remainingCount = AdvCacheLoader.interstitialAdvs.size();
                    boolean withinCacheNumber = remainingCount <= cacheNumber;
                    if (withinCacheNumber) {
                        for (int i = 0; i < remainingCount; i++) {
                            // Head-of-queue processing: index 0 is cached, then removed.
                            AdvCacheLoader.cacheInterstitial(context,AdvCacheLoader.interstitialAdvs,0,advIds,interstitialListener);
                            AdvCacheLoader.interstitialAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < cacheNumber; i++) {
                            AdvCacheLoader.cacheInterstitial(context,AdvCacheLoader.interstitialAdvs,0,advIds,interstitialListener);
                            AdvCacheLoader.interstitialAdvs.remove(0);
                        }
                    }
                    //去除最后的逗号
                    advIds.deleteCharAt(advIds.length() - 1);
                    String saveAdvIds = "";
                    // Extends the stored queue when one exists, otherwise starts a new one.
                    if (!oldSavedId.equals("_default_")) {
                        saveAdvIds = oldSavedId + "," + advIds.toString();
                    } else {
                        saveAdvIds = advIds.toString();
                    }
                    prefsHelper.putValue("interstitialAdvId", saveAdvIds);

                    // Later calls append instead of resetting the key.
                    AdvCacheLoader.interstitialEnabled = false;
                    return;
                }
            }
            // All interstitials have already been handed over.
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed("null", "已经加载完所有广告");
            }
        } else {
            // openFlagsType6 is empty or holds no true flag.
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed("null", "暂时无可用的激励视频");
            }
        }
    }

    /**
     * showRewardVideo 激励视频的广告资源展示
     */
    public void showRewardVideo(Context context) {
        // Unlike the load methods, show methods report a null context only to the log, never to
        // the listener.
        if (context == null) {
            HRLogUtil.e("show reward video failed,context is null");
            return;
        }
        if (rewardVideoListener == null) {
            HRLogUtil.e("HRRewardVideoListener is null,please call setRewardListener");
            return;
        }
        // loopVideos decides whether the played id moves to the back of the queue or is dropped
        // from it.
        boolean isLoop = AdvPlanManager.getInstance().loopVideos;

        PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
        // The queue written by loadRewardVideo; the sentinel means nothing was loaded or the queue
        // has run out.
        String rewardAdvId = (String) prefsHelper.getValue("rewardAdvId", "_default_");
        if (rewardAdvId.equals("_default_")) {
            rewardVideoListener.onRewardVideoPlayFailed("暂无广告");
            return;
        }
        // The callback wrapper goes into a static field on HRRewardFullScreenActivity before the
        // activity is started.
        HRRewardFullScreenActivity.adListener = new RewardVideoCallback(rewardVideoListener);
        Intent mIntent = new Intent();
        // Implicit intent built from the host package name; Android needs an activity whose intent
        // filter matches this action and category, or startActivity throws
        // ActivityNotFoundException.
        mIntent.setAction(context.getPackageName() + ".hrVideoAdActivity");
        mIntent.addCategory(context.getPackageName() + ".hrRewardVideoAdActivity");
        Bundle adBundle = new Bundle();

        String playedAdvId = "";
        StringBuilder advIds = new StringBuilder();
        // Several ids: the first is played and the rest saved back. Example "a,b,c": looping saves
        // "b,c,a", otherwise "b,c".
        if (rewardAdvId.contains(",")) {
            String[] allIds = rewardAdvId.split(",");
            playedAdvId = allIds[0];
            if (isLoop) {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                advIds.append(playedAdvId);

            } else {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                //去除最后的逗号
                advIds.deleteCharAt(advIds.length() - 1);
            }
            prefsHelper.putValue("rewardAdvId", advIds.toString());

        } else {
            // Single id: with looping it stays stored and plays again next time; without looping
            // the key is removed, so the next show reports no ads.
            playedAdvId = rewardAdvId;
            if (!isLoop) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("rewardAdvId");
                editor.apply();
            }
        }

        AdvPlanManager planManager = AdvPlanManager.getInstance();
        // Looks the played id up in the full sorted type4 list, not the pending loader queue; an
        // id matching no ad launches nothing and reports nothing.
        Collections.sort(planManager.type4Advs, new AdvSortComparator());
        List<AdvInfo> rewardVideoAdvs = planManager.type4Advs;
        for (int i = 0; i < rewardVideoAdvs.size(); i++) {
            String advId = rewardVideoAdvs.get(i).getAdvId();
            if (advId.equals(playedAdvId)) {
                String md5 = rewardVideoAdvs.get(i).getMd5();
                // The cached video file is named by the MD5 of the ad's md5 field inside the
                // "hrRewardVideo" cache folder; the existence check also takes that md5.
                File videoFile = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5(md5));
                boolean existVideo = FileUtil.checkLocalVideoIsExistByMD5(md5, videoFile);
                if (existVideo) {
                    // The icon's file name is derived the same way from "icon" plus the md5, so it
                    // sits beside the video in the cache folder.
                    String iconFileName = "icon" + md5;
                    File iconFile = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5(iconFileName));
                    adBundle.putString("iconPath", iconFile.getPath());
                    adBundle.putString("gameName", rewardVideoAdvs.get(i).getName());
                    adBundle.putString("url", rewardVideoAdvs.get(i).getUrl());
                    adBundle.putString("introduction", rewardVideoAdvs.get(i).getIntroduction());
                    adBundle.putString("packageName", rewardVideoAdvs.get(i).getPackageName());
                    adBundle.putInt("productId", rewardVideoAdvs.get(i).getProductId());
                    adBundle.putString("path", videoFile.getPath());
                    adBundle.putString("md5", rewardVideoAdvs.get(i).getMd5());
                    adBundle.putString("planId", rewardVideoAdvs.get(i).getPlanId());
                    adBundle.putString("advId", rewardVideoAdvs.get(i).getAdvId());


                    // Every ad detail the activity needs travels as intent extras, including the
                    // local video path.
                    mIntent.putExtras(adBundle);
                    context.startActivity(mIntent);

                } else {
                    // The queue was already advanced above, so without looping this ad is not
                    // offered again by the queue.
                    rewardVideoListener.onRewardVideoPlayFailed("广告还在加载中");
                }
            }
        }
    }

    /**
     * showFullScreenVideo 全屏视频的广告资源展示
     */
    public void showFullScreenVideo(Context context) {
        // Same preconditions as showRewardVideo, using the full-screen listener.
        if (context == null) {
            HRLogUtil.e("show full screen video failed,context is null");
            return;
        }
        if (fullScreenVideoListener == null) {
            HRLogUtil.e("HRFullScreenVideoListener is null,please call setFullScreenVideoListener");
            return;
        }
        // loopVideos applies to full-screen videos in the same way as to reward videos.
        boolean isLoop = AdvPlanManager.getInstance().loopVideos;

        PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
        // Queue saved by loadFullScreenVideo under "fullScreenAdvId".
        String fullScreenAdvId = (String) prefsHelper.getValue("fullScreenAdvId", "_default_");
        if (fullScreenAdvId.equals("_default_")) {
            fullScreenVideoListener.onFullScreenVideoPlayFailed("暂无广告");
            return;
        }
        // Full-screen callback wrapper stored in a static field on HRFullScreenVideoActivity
        // before launch.
        HRFullScreenVideoActivity.adListener = new FullScreenVideoCallback(fullScreenVideoListener);
        Intent mIntent = new Intent();
        // Same action as the reward path; only the category differs, so the category picks which
        // activity handles the intent.
        mIntent.setAction(context.getPackageName() + ".hrVideoAdActivity");
        mIntent.addCategory(context.getPackageName() + ".hrFullScreenVideoAdActivity");
        Bundle adBundle = new Bundle();

        String playedAdvId = "";
        StringBuilder advIds = new StringBuilder();
        // Head id is played; the rest rotate (loop) or shift forward (no loop), e.g. "x,y" becomes
        // "y,x" or "y".
        if (fullScreenAdvId.contains(",")) {
            String[] allIds = fullScreenAdvId.split(",");
            playedAdvId = allIds[0];
            if (isLoop) {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                advIds.append(playedAdvId);

            } else {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                //去除最后的逗号
                advIds.deleteCharAt(advIds.length() - 1);
            }
            prefsHelper.putValue("fullScreenAdvId", advIds.toString());

        } else {
            // A lone id is kept with looping and removed without it.
            playedAdvId = fullScreenAdvId;
            if (!isLoop) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("fullScreenAdvId");
                editor.apply();
            }
        }

        AdvPlanManager planManager = AdvPlanManager.getInstance();
        // Sorts the shared type5 list and scans it for the played id.
        Collections.sort(planManager.type5Advs, new AdvSortComparator());
        List<AdvInfo> fullVideoAdvs = planManager.type5Advs;
        for (int i = 0; i < fullVideoAdvs.size(); i++) {
            String advId = fullVideoAdvs.get(i).getAdvId();
            if (advId.equals(playedAdvId)) {
                String md5 = fullVideoAdvs.get(i).getMd5();
                // Video is cached under the "hrFullScreenVideo" folder, named by the MD5 of the
                // ad's md5 field.
                File videoFile = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5(md5));
                boolean existVideo = FileUtil.checkLocalVideoIsExistByMD5(md5, videoFile);
                if (existVideo) {
                    String iconFileName = "icon" + md5;
                    File iconFile = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5(iconFileName));
                    adBundle.putString("iconPath", iconFile.getPath());
                    adBundle.putString("gameName", fullVideoAdvs.get(i).getName());
                    adBundle.putString("url", fullVideoAdvs.get(i).getUrl());
                    adBundle.putString("introduction", fullVideoAdvs.get(i).getIntroduction());
                    adBundle.putString("packageName", fullVideoAdvs.get(i).getPackageName());
                    adBundle.putInt("productId", fullVideoAdvs.get(i).getProductId());
                    adBundle.putString("path", videoFile.getPath());
                    adBundle.putString("md5", fullVideoAdvs.get(i).getMd5());
                    adBundle.putString("planId", fullVideoAdvs.get(i).getPlanId());
                    adBundle.putString("advId", fullVideoAdvs.get(i).getAdvId());
                    // closeTime is the one extra beyond the reward path's Bundle.
                    adBundle.putInt("closeTime", fullVideoAdvs.get(i).getCloseTime());
                    mIntent.putExtras(adBundle);
                    context.startActivity(mIntent);

                } else {
                    // Queue already advanced, as in the reward path.
                    fullScreenVideoListener.onFullScreenVideoPlayFailed("广告还在加载中");
                }
            }
        }
    }


    /**
     * showInterstitialAdv 插屏广告的资源展示
     */
    public void showInterstitialAdv(Context context) {
        // Same preconditions as the video show methods, using the interstitial listener.
        if (context == null) {
            HRLogUtil.e("show InterstitialAdv failed,context is null");
            return;
        }
        if (interstitialListener == null) {
            HRLogUtil.e("HRInterstitialListener is null,please call setInterstitialListener");
            return;
        }
        // loopVideos also governs the interstitial queue.
        boolean isLoop = AdvPlanManager.getInstance().loopVideos;

        PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
        // Queue saved by loadInterstitialAdv under "interstitialAdvId".
        String interstitialAdvId = (String) prefsHelper.getValue("interstitialAdvId", "_default_");
        if (interstitialAdvId.equals("_default_")) {
            interstitialListener.onInterstitialShowFailed("暂无广告");
            return;
        }
        // Adapter stored in a static field on HRInterstitialActivity before launch.
        HRInterstitialActivity.adCallback = new InterstitialCallbackAdapter(interstitialListener);
        Intent mIntent = new Intent();
        // Explicit intent by class name, so no intent filter is needed, unlike the two video
        // paths.
        mIntent.setClassName(context, "com.brasaren.api.Interstitial.HRInterstitialActivity");
        Bundle adBundle = new Bundle();

        String playedAdvId = "";
        StringBuilder advIds = new StringBuilder();
        // Same rotate-or-drop handling of the head id as the video show methods.
        if (interstitialAdvId.contains(",")) {
            String[] allIds = interstitialAdvId.split(",");
            playedAdvId = allIds[0];
            if (isLoop) {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                advIds.append(playedAdvId);

            } else {
                for (int i = 1; i < allIds.length; i++) {
                    advIds.append(allIds[i]);
                    advIds.append(",");
                }
                //去除最后的逗号
                advIds.deleteCharAt(advIds.length() - 1);
            }
            prefsHelper.putValue("interstitialAdvId", advIds.toString());

        } else {
            // A lone id stays with looping and is removed without it.
            playedAdvId = interstitialAdvId;
            if (!isLoop) {
                SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                editor.remove("interstitialAdvId");
                editor.apply();
            }
        }

        AdvPlanManager planManager = AdvPlanManager.getInstance();
        // Sorts the shared type6 list and scans it for the played id.
        Collections.sort(planManager.type6Advs, new AdvSortComparator());
        List<AdvInfo> interstitialAdvs = planManager.type6Advs;
        for (int i = 0; i < interstitialAdvs.size(); i++) {
            String advId = interstitialAdvs.get(i).getAdvId();
            if (advId.equals(playedAdvId)) {
                // Unlike the video paths there is no file existence check; the activity receives
                // paths whether or not the images are cached yet.
                String iconFileName = interstitialAdvs.get(i).getIcon();
                String bigIconFileName = interstitialAdvs.get(i).getBigIcon();
                // onInterstitialShow is reported before the activity is started.
                interstitialListener.onInterstitialShow();
                // Image files are named by the MD5 of the ad id joined with the icon name, inside
                // the "hrInterstitialAdv" cache folder.
                File iconFile = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advId + iconFileName));
                File bigIconFile = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advId + bigIconFileName));

                adBundle.putString("iconPath", iconFile.getPath());
                adBundle.putString("gameName", interstitialAdvs.get(i).getName());
                adBundle.putString("url", interstitialAdvs.get(i).getUrl());
                adBundle.putString("introduction", interstitialAdvs.get(i).getIntroduction());
                adBundle.putString("packageName", interstitialAdvs.get(i).getPackageName());
                adBundle.putInt("productId", interstitialAdvs.get(i).getProductId());
                adBundle.putString("md5", interstitialAdvs.get(i).getMd5());
                adBundle.putString("planId", interstitialAdvs.get(i).getPlanId());
                adBundle.putString("advId", interstitialAdvs.get(i).getAdvId());
                adBundle.putString("bigIconPath", bigIconFile.getPath());

                // Launches the interstitial activity with the ad details as extras.
                mIntent.putExtras(adBundle);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * showRecommendedGame 推荐游戏广告的资源展示
     */
    public void showRecommendedGame(final Activity activity, int type) {
        // Each type has its own open flags; an enabled type shows its screen and returns at once.
        switch (type) {
            case 1:

                boolean enable1 = false;
                // Type 1 is enabled when any entry of openFlagsType1 is true.
                if (AdvPlanManager.openFlagsType1.size() > 0) {
                    for (Boolean flag : AdvPlanManager.openFlagsType1) {
                        if (flag) {
                            enable1 = true;
                            break;
                        }
                    }
                }
                if (enable1) {
                    // Posted to the main handler so the dialog is built on the UI thread.
                    MainHandler.getInstance().mainHandler.post(new ShowViewPagerDialogTask(activity));
                    return;
                }
                // When the type is disabled and init was never called, only a log line is written;
                // with init done, the break leads to the toast at the end.
                if (!hrsdk.getInstance().IsInit()) {//判断是否初始化
                    HRLogUtil.e("your not call init！！！！！！");
                    return;
                }

                break;
            case 2:
                boolean enable2 = false;
                if (AdvPlanManager.openFlagsType2.size() > 0) {
                    for (Boolean flag : AdvPlanManager.openFlagsType2) {
                        if (flag) {
                            enable2 = true;
                            break;
                        }
                    }
                }
                if (enable2) {
                    // Type 2 starts AdvType2Activity directly from the given activity, without
                    // posting to the handler.
                    Intent intent = new Intent(activity, AdvType2Activity.class);
                    activity.startActivity(intent);
                    return;
                }
                // As in type 1: disabled type before init logs and returns without a toast.
                if (!hrsdk.getInstance().IsInit()) {//判断是否初始化
                    HRLogUtil.e("your not call init！！！！！！");
                    return;
                }

                break;
            case 3:
                boolean enable3 = false;
                if (AdvPlanManager.openFlagsType3.size() > 0) {
                    for (Boolean flag : AdvPlanManager.openFlagsType3) {
                        if (flag) {
                            enable3 = true;
                            break;
                        }
                    }
                }
                if (enable3) {
                    // Type 3 posts the reward dialog task to the main handler.
                    MainHandler.getInstance().mainHandler.post(new ShowRewardDialogTask(activity));
                    return;
                }
                // Disabled type 3 before init logs only; after init it falls through to the toast.
                if (!hrsdk.getInstance().IsInit()) {//判断是否初始化
                    HRLogUtil.e("your not call init！！！！！！");
                    return;
                }
                break;
            default:
                // Only types 1, 2 and 3 are handled; any other value logs and returns without a
                // toast.
                HRLogUtil.e( "暂未有该类型的广告，请调用1、2、3");
                return;
        }
        // Reached only when the requested type is disabled but init has been called.
        ToastUtil.showToast(activity, "没有更多游戏或稍后再试");
    }





    /**
     * login 设置登录
     */
    public void login(final Context context, int userId){
        // The user id is stored only after init has run; before that the call only logs.
        if (isInit){
            // Written to the app-private "hrsdk" preferences; apply saves asynchronously, so the
            // call returns before the write reaches disk.
            SharedPreferences sharedPreferences = context.getSharedPreferences("hrsdk",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("userId", userId);
            editor.apply();
        }else{
            HRLogUtil.e("your not call init！！！！！！");
        }
    }

    /**
     * checkUpdate 检查更新
     */
    public void checkUpdate(final Context context, boolean showToast) {
        // The UUID work runs first, so UUIDManager.uuid read below reflects whatever SaveSdcard
        // did.
        UUIDManager.SaveSdcard(context);
        // The update URL comes from config.properties, a different file from the
        // hrsdkConfig.properties used by init.
        String url = PropertiesUtil.getString(context, "config.properties", "ActivateUrl");
        // Version and channel come from application metadata; the version is sent and also passed
        // to the response callback.
        int version = MetaUtil.getInstance().getMetaIntOfApplication(context, "PackVersion");
        String gameName = ApkUtil.getAppName(context);
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(context, "HRChannel");
        // imei,imsi,oaid,androidid
        JSONObject baseData = new JSONObject();
        try {
            baseData.put("game", gameName);
            baseData.put("channel", channel);
            // Device details are collected only when showToast is true; otherwise the body holds
            // just game and channel.
            if (showToast) {
                JSONObject dataJson = new JSONObject();
                //获取imei,imsi,oaid,androidid,osVersion,model(手机机型)
                dataJson.put("imei", DeviceUtil.getImei(context));
                dataJson.put("imsi", DeviceUtil.getIMSI(context));
                dataJson.put("oaid", DeviceUtil.getOaid());
                dataJson.put("androidId", DeviceUtil.getAndroidId(context));
                dataJson.put("osVersion", DeviceUtil.getOsVersion());
                dataJson.put("model", DeviceUtil.getModel());
                //获取guid
                if (UUIDManager.uuid != null && !UUIDManager.uuid.isEmpty()) {
                    FilesUtil.SaveData(context, "hrsdk_files_tool", UUIDManager.uuid);//写入本地
                }
                dataJson.put("guid", UUIDManager.uuid);
                dataJson.put("CacheGuid", GuidUtil.CacheId);
                dataJson.put("version", version);

                // trackId stays null when any reflective step fails; org.json's put with a null
                // value leaves the "trackId" key out.
                Object trackId = null;
                try {
                    // Loaded by name at run time, so the tracking class need not be on the
                    // classpath; each failure is only printed.
                    Class<?> clazz = Class.forName("com.reyun.tracking.sdk.Tracking");
                    Method method = clazz.getDeclaredMethod("getDeviceId");
                    Object tracking = clazz.newInstance();
                    trackId = method.invoke(tracking);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                dataJson.put("trackId", trackId);

                baseData.put("deviceInfo", dataJson);
            }
        } catch (JSONException e) {
            // A JSON failure is logged and the request still goes out with whatever fields were
            // added before it.
            HRLogUtil.e("UpdateManager,JSONException: " + e.getMessage());
        }
        // A new client is built for each check, with a five-second connect timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is the compact JSON text with an application/json UTF-8 content type.
        RequestBody body = RequestBody.create(mediaType, baseData.toString());
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        // enqueue runs the call asynchronously; VersionCheckCallback receives the context,
        // showToast, game name and version to handle the reply.
        client.newCall(request).enqueue(new VersionCheckCallback(context, showToast, gameName, version));
    }

    /**
     * 请求的结果监听: 应答由 ResponseDispatcher 交给 requestTag(发起请求的 Context) 与 targetListener, 网络失败回调 onError
     */
    public static abstract class HttpResultListener implements ResultListener {
        /**
         * Final fields set once in the constructor; subclasses such as the one in init read them
         * when a result arrives.
         */
        public final Context requestTag;
        public final hrsdkListener targetListener;

        public HttpResultListener(Context requestTag, hrsdkListener targetListener) {
            this.requestTag = requestTag;
            this.targetListener = targetListener;
        }

        /**
         * Each subclass decides how to report a failed request; the one in init forwards it to its
         * hrsdkListener as onFail.
         */
        public abstract void onError(int status, String message);
    }
}
