/*
 * Turns an ad-plan JSON answer into per-type ad lists and, for type-1 ads, a timed popup. loadPlan
 * parses the JSON with Gson and routes on its code. On the code that builds a plan, it compares
 * the plan id with the one kept in preferences: a new id is stored along with the raw JSON in a
 * local file, while a known id makes the lists be rebuilt from that saved file. Each open ad
 * becomes an AdvInfo, types 1 to 3 get cache file paths and image downloads through downloadFile,
 * and a shared Timer polls the popup window, posting the dialog through MainHandler.
 */
package adsdk.core.internal.adv;

import ad.viewpager.AdViewPagerDialog;

import android.content.Context;

import app.core.sdk.listener.DownloadListener;
import app.core.sdk.request.prefs.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brasaren.api.bean.AdvBean;
import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.bean.AdvInfoBean;
import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding what the latest loadPlan built. The open-flag lists are static, so they are
 * shared by every instance. The ad lists, advTime, the video settings and the timer belong to the
 * instance.
 */
public class AdvPlanManager {

    /**
     * Created lazily by getInstance; being volatile, a thread that sees it non-null also sees the
     * fully constructed object.
     */
    public volatile static AdvPlanManager instance = null;
    /**
     * Start of the popup window, compared with System.currentTimeMillis(). Each ad with a nonzero
     * time overwrites it, so the last such ad in plan order wins. It is never reset between loads,
     * so a plan with no timed ad keeps the previous value.
     */
    public long advTime = 0;
    /**
     * These per-type flag lists and the type lists below are emptied by each loadPlan that
     * succeeds, then filled from its plan.
     */
    public static List<Boolean> openFlagsType1 = new ArrayList<>();
    public static List<Boolean> openFlagsType2 = new ArrayList<>();
    public static List<Boolean> openFlagsType3 = new ArrayList<>();
    public static List<Boolean> openFlagsType4 = new ArrayList<>();
    public static List<Boolean> openFlagsType5 = new ArrayList<>();
    public static List<Boolean> openFlagsType6 = new ArrayList<>();
    /**
     * Shared by the popup tasks. A task that finishes cancels it, which also stops any other task
     * still scheduled on it, and replaces it with a fresh Timer because a cancelled Timer refuses
     * new schedules.
     */
    public Timer timer = new Timer();
    /**
     * Each of these ad lists holds only the open ads of its type, in plan order; an ad whose type
     * is outside 1 to 6 lands in no list.
     */
    public List<AdvInfo> type1Advs = new ArrayList<>();//type=1的广告集合数组
    public List<AdvInfo> type2Advs = new ArrayList<>();//type=2的广告集合数组
    public List<AdvInfo> type3Advs = new ArrayList<>();//type=3的广告集合数组
    public List<AdvInfo> type4Advs = new ArrayList<>();//type=4的广告集合数组
    public List<AdvInfo> type5Advs = new ArrayList<>();//type=5的广告集合数组
    public List<AdvInfo> type6Advs = new ArrayList<>();//type=6的广告集合数组
    /**
     * Both video settings are copied from the plan data, new or saved, on each load that reaches
     * the plan branch; other outcomes leave them as they were.
     */
    public boolean loopVideos;//视频循环播放
    public int initTimesForVideos;//视频播放次数


    /**
     * Double-checked locking: the first check keeps later calls lock-free, and the second check
     * inside the lock stops two racing threads from each creating an instance.
     */
    public static AdvPlanManager getInstance() {
        if (instance == null) {
            synchronized (AdvPlanManager.class) {
                if (instance == null) {
                    instance = new AdvPlanManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载广告计划
     *
     * @param json 广告计划
     */
    public void loadPlan(Context context, String json, hrsdkListener listener) {
        // Preferences named hrsdk keep the last plan id; the popup task below also captures this
        // helper.
        PrefsHelper prefsHelper = new PrefsHelper(context, "hrsdk");
        Gson gson = new Gson();
        // A null, empty or malformed json, or one without a code, is reported to the listener as a
        // failure.
        AdvBean ad;
        try {
            ad = gson.fromJson(json, AdvBean.class);
        } catch (JsonParseException e) {
            ad = null;
        }
        if (ad == null || ad.getCode() == null) {
            listener.onFail("unknown," + json);
            return;
        }

        // Only the first case builds lists and can reach onSuccess. The four listed failure codes
        // go to onFail unchanged, and any other code is prefixed with "unknown,".
        switch (ad.getCode()) {
            case "操作成功":
                try {
                    // Clearing comes before the plan data is read, so a plan that throws later
                    // leaves the twelve lists empty or only partly refilled.
                    for (List<Boolean> flags : Arrays.asList(openFlagsType1, openFlagsType2, openFlagsType3, openFlagsType4, openFlagsType5, openFlagsType6)) {
                        flags.clear();
                    }
                    for (List<AdvInfo> advs : Arrays.asList(type1Advs, type2Advs, type3Advs, type4Advs, type5Advs, type6Advs)) {
                        advs.clear();
                    }
                    final String newPlanId = ad.getData().getPlanId();
                    int interval = ad.getData().getDuration();//广告时长
                    // Before any plan is stored the placeholder default is read, so the first plan
                    // takes the new-plan branch unless its id is that same text.
                    String currPlanId = (String) prefsHelper.getValue("advPlanId", "_default_");
                    if (!currPlanId.equals(newPlanId)) {
                        // The id and the raw JSON are saved together, so a later call with the
                        // same id can rebuild from this copy.
                        prefsHelper.putValue("advPlanId", newPlanId);
                        FilesUtil.SaveData(context, "hrsdk_local_avdInfo", json);
                        initTimesForVideos = ad.getData().getInitTimesForVideos();
                        loopVideos = ad.getData().isLoopVideos();//视频循环播放
                        List<AdvInfoBean> list = ad.getData().getAdvs();
                        for (int i = 0; i < list.size(); i++) {
                            final String icon = list.get(i).getIcon();
                            String introduction = list.get(i).getIntroduction();
                            String name = list.get(i).getName();
                            String url = list.get(i).getUrl();
                            final String bigIcon = list.get(i).getBigIcon();
                            final String advId = list.get(i).get_id();//广告ID
                            int productId = list.get(i).getProductId();
                            int frequency = list.get(i).getFrequency();
                            int sort = list.get(i).getSort();
                            if (list.get(i).getTime() != 0) {
                                advTime = list.get(i).getTime();
                            }
                            boolean open = list.get(i).isOpen();
                            int advType = list.get(i).getAdvType();
                            String md5 = list.get(i).getMd5();
                            final String packageName = list.get(i).getPackageName();//包名
                            String videosUrl = list.get(i).getVideosUrl();
                            int closeTime = list.get(i).getCloseTime();
                            // Every ad adds its flag to the list of its type, open or not. Flag
                            // lists therefore count every ad of a type, while the ad lists count
                            // only open ones.
                            switch (advType) {
                                case 1:
                                    openFlagsType1.add(open);
                                    break;
                                case 2:
                                    openFlagsType2.add(open);
                                    break;
                                case 3:
                                    openFlagsType3.add(open);
                                    break;
                                case 4:
                                    openFlagsType4.add(open);
                                    break;
                                case 5:
                                    openFlagsType5.add(open);
                                    break;
                                case 6:
                                    openFlagsType6.add(open);
                                    break;
                            }
                            // Only open ads are built and stored; a closed ad leaves just its
                            // flag.
                            if (open) {
                                final AdvInfo.Builder builder = new AdvInfo.Builder()
                                        .planId(newPlanId)
                                        .bigIcon(bigIcon)
                                        .icon(icon)
                                        .introduction(introduction)
                                        .name(name)
                                        .url(url)
                                        .advId(advId)
                                        .productId(productId)
                                        .advType(advType)
                                        .sort(sort)
                                        .md5(md5)
                                        .packageName(packageName)
                                        .videosUrl(videosUrl)
                                        .closeTime(closeTime);

                                switch (advType) {
                                    case 1:
                                        // Cache names are the MD5 of ad id plus image URL inside a
                                        // per-type folder. A new id or URL gives a new file, while
                                        // an unchanged pair finds the earlier file, and
                                        // downloadFile then skips it.
                                        File iconFile1 = new File(FileUtil.getCacheDir(context, "hrAdvType1"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile1 = new File(FileUtil.getCacheDir(context, "hrAdvType1"), MD5Util.getStrMD5(advId + bigIcon));
                                        // The APK name follows the same rule: the MD5 of ad id
                                        // plus landing URL, with .apk appended.
                                        builder.iconPath(iconFile1).bigIconPath(bigIconFile1).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult1 = builder.build();
                                        type1Advs.add(advInfoResult1);
                                        // The ad is listed before its downloads start, and a
                                        // failed download is only logged, so its paths may point
                                        // at files that are missing.
                                        downloadFile(bigIcon, bigIconFile1);
                                        downloadFile(icon, iconFile1);
                                        break;
                                    case 2:
                                        // Same naming as type 1 but in its own folder, so an equal
                                        // id and URL under different types never share a file.
                                        File iconFile2 = new File(FileUtil.getCacheDir(context, "hrAdvType2"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile2 = new File(FileUtil.getCacheDir(context, "hrAdvType2"), MD5Util.getStrMD5(advId + bigIcon));
                                        builder.iconPath(iconFile2).bigIconPath(bigIconFile2).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult2 = builder.build();
                                        type2Advs.add(advInfoResult2);
                                        downloadFile(bigIcon, bigIconFile2);
                                        downloadFile(icon, iconFile2);
                                        break;
                                    case 3:
                                        File iconFile3 = new File(FileUtil.getCacheDir(context, "hrAdvType3"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile3 = new File(FileUtil.getCacheDir(context, "hrAdvType3"), MD5Util.getStrMD5(advId + bigIcon));
                                        builder.iconPath(iconFile3).bigIconPath(bigIconFile3).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult3 = builder.build();
                                        type3Advs.add(advInfoResult3);
                                        // Type 3 gets both paths, but only the small icon is
                                        // downloaded.
                                        downloadFile(icon, iconFile3);
                                        break;
                                    // Types 4 to 6 carry no file paths and start no downloads.
                                    case 4:
                                        AdvInfo advInfoResult4 = builder.build();
                                        type4Advs.add(advInfoResult4);
                                        break;
                                    case 5:
                                        AdvInfo advInfoResult5 = builder.build();
                                        type5Advs.add(advInfoResult5);
                                        break;
                                    case 6:
                                        AdvInfo advInfoResult6 = builder.build();
                                        type6Advs.add(advInfoResult6);
                                        break;
                                }
                            }
                        }

                        //弹窗广告
                        if (type1Advs.size() > 0) {

                            //弹出广告时间检测
                            final long _startTime = advTime;
                            // The duration is read as minutes. With _startTime 1,000,000 and
                            // interval 2, the window ends at 1,000,000 + 2 * 60 * 1000 = 1,120,000
                            // ms.
                            final long _endTime = _startTime + 1000L * (interval * 60);
                            // Each run has three outcomes. Past the window end, it stops without
                            // showing anything. Inside the window, it stops and shows the dialog
                            // once. Before the start, it does nothing and waits for the next run.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    long currTime = System.currentTimeMillis();
                                    if (currTime > _endTime) {
                                        // Cancelling the shared timer ends this task; a new timer
                                        // takes the tasks of a later loadPlan on this instance.
                                        timer.cancel();
                                        timer = new Timer();
                                    } else {
                                        if (currTime >= _startTime) {
                                            // Cancelling before posting keeps later runs from
                                            // showing the dialog a second time.
                                            timer.cancel();
                                            timer = new Timer();
                                            // A TimerTask runs on the Timer's own thread, which
                                            // has no Looper: the dialog is shown on the main thread.
                                            int frequency = (int) prefsHelper.getValue("frequency", 0);
                                            MainHandler.getInstance().mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AdViewPagerDialog(context).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            };
                            // The first check comes 30 s after scheduling, then one every 10 s.
                            // With advTime 45 s after scheduling, the runs at 30 and 40 s wait and
                            // the run at about 50 s shows the dialog.
                            timer.schedule(task, 30 * 1000, 10 * 1000);//延迟30秒后开始执行并且每间隔10秒执行一次
                        }

                    } else {
                        // Known plan id: the lists are rebuilt from the saved JSON rather than
                        // from this answer, so the saved copy decides the ads and the video
                        // settings.
                        byte[] localData = FilesUtil.getDataByte(context, "hrsdk_local_avdInfo");
                        if (localData == null) {
                            // With no saved copy the lists are built from this answer of the same
                            // plan.
                            localData = json.getBytes();
                        }
                        AdvBean savedAd = gson.fromJson(new String(localData), AdvBean.class);
                        // The rebuilt ads carry the saved plan's id, not this answer's.
                        String _planId = savedAd.getData().getPlanId();
                        int _interval = savedAd.getData().getDuration();//广告时长
                        initTimesForVideos = savedAd.getData().getInitTimesForVideos();
                        loopVideos = savedAd.getData().isLoopVideos();//视频循环播放
                        List<AdvInfoBean> list = savedAd.getData().getAdvs();
                        // Same per-ad steps as the new-plan branch, including flags, cache names
                        // and downloads; the two copies have to be changed together to stay alike.
                        for (int i = 0; i < list.size(); i++) {
                            final String icon = list.get(i).getIcon();
                            String introduction = list.get(i).getIntroduction();
                            String name = list.get(i).getName();
                            String url = list.get(i).getUrl();
                            final String bigIcon = list.get(i).getBigIcon();
                            final String advId = list.get(i).get_id();//广告ID
                            int productId = list.get(i).getProductId();
                            int frequency = list.get(i).getFrequency();
                            int sort = list.get(i).getSort();
                            if (list.get(i).getTime() != 0) {
                                advTime = list.get(i).getTime();
                            }
                            boolean open = list.get(i).isOpen();
                            int advType = list.get(i).getAdvType();
                            String md5 = list.get(i).getMd5();
                            final String packageName = list.get(i).getPackageName();//包名
                            String videosUrl = list.get(i).getVideosUrl();
                            int closeTime = list.get(i).getCloseTime();
                            switch (advType) {
                                case 1:
                                    openFlagsType1.add(open);
                                    break;
                                case 2:
                                    openFlagsType2.add(open);
                                    break;
                                case 3:
                                    openFlagsType3.add(open);
                                    break;
                                case 4:
                                    openFlagsType4.add(open);
                                    break;
                                case 5:
                                    openFlagsType5.add(open);
                                    break;
                                case 6:
                                    openFlagsType6.add(open);
                                    break;
                            }
                            if (open) {
                                final AdvInfo.Builder builder = new AdvInfo.Builder()
                                        .planId(_planId)
                                        .bigIcon(bigIcon)
                                        .icon(icon)
                                        .introduction(introduction)
                                        .name(name)
                                        .url(url)
                                        .advId(advId)
                                        .productId(productId)
                                        .advType(advType)
                                        .sort(sort)
                                        .md5(md5)
                                        .packageName(packageName)
                                        .videosUrl(videosUrl)
                                        .closeTime(closeTime);
                                switch (advType) {
                                    case 1:
                                        File iconFile1 = new File(FileUtil.getCacheDir(context, "hrAdvType1"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile1 = new File(FileUtil.getCacheDir(context, "hrAdvType1"), MD5Util.getStrMD5(advId + bigIcon));
                                        builder.iconPath(iconFile1).bigIconPath(bigIconFile1).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult1 = builder.build();
                                        type1Advs.add(advInfoResult1);
                                        downloadFile(bigIcon, bigIconFile1);
                                        downloadFile(icon, iconFile1);
                                        break;
                                    case 2:
                                        File iconFile2 = new File(FileUtil.getCacheDir(context, "hrAdvType2"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile2 = new File(FileUtil.getCacheDir(context, "hrAdvType2"), MD5Util.getStrMD5(advId + bigIcon));
                                        builder.iconPath(iconFile2).bigIconPath(bigIconFile2).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult2 = builder.build();
                                        type2Advs.add(advInfoResult2);
                                        downloadFile(bigIcon, bigIconFile2);
                                        downloadFile(icon, iconFile2);
                                        break;
                                    case 3:
                                        File iconFile3 = new File(FileUtil.getCacheDir(context, "hrAdvType3"), MD5Util.getStrMD5(advId + icon));
                                        File bigIconFile3 = new File(FileUtil.getCacheDir(context, "hrAdvType3"), MD5Util.getStrMD5(advId + bigIcon));
                                        builder.iconPath(iconFile3).bigIconPath(bigIconFile3).apkName(MD5Util.getStrMD5(advId + url) + ".apk");
                                        AdvInfo advInfoResult3 = builder.build();
                                        type3Advs.add(advInfoResult3);
                                        downloadFile(icon, iconFile3);
                                        break;
                                    case 4:
                                        AdvInfo advInfoResult4 = builder.build();
                                        type4Advs.add(advInfoResult4);
                                        break;
                                    case 5:
                                        AdvInfo advInfoResult5 = builder.build();
                                        type5Advs.add(advInfoResult5);
                                        break;
                                    case 6:
                                        AdvInfo advInfoResult6 = builder.build();
                                        type6Advs.add(advInfoResult6);
                                        break;
                                }
                            }
                        }

                        //弹窗广告
                        if (type1Advs.size() > 0) {
                            //弹出广告时间检测
                            final long _startTime = advTime;
                            // The window length comes from the saved plan's duration, not this
                            // answer's.
                            final long _endTime = _startTime + 1000L * (_interval * 60);
                            // Same three-way check as the new-plan task, also showing the dialog
                            // on the main thread.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    long currTime = System.currentTimeMillis();
                                    if (currTime > _endTime) {
                                        timer.cancel();
                                        timer = new Timer();
                                    } else {
                                        if (currTime >= _startTime) {
                                            timer.cancel();
                                            timer = new Timer();
                                            MainHandler.getInstance().mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AdViewPagerDialog(context).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            };
                            timer.schedule(task, 30 * 1000, 10 * 1000);//延迟30秒后开始执行并且每间隔10秒执行一次
                        }
                    }
                } catch (Exception e) {
                    // Failures while processing the plan are logged and reported instead of
                    // onSuccess.
                    HRLogUtil.e("success,but exception :" + e.getMessage());
                    // Returning here keeps onSuccess from also firing; the lists may stay partly
                    // filled.
                    listener.onFail("success,but exception :" + e.getMessage());
                    return;
                }
                // Reached only when the whole plan was processed without an exception; the popup
                // may still be pending on the timer.
                listener.onSuccess();
                break;
            case "参数错误":
                // Known failure codes reach the listener unchanged.
                listener.onFail(ad.getCode());
                break;
            case "操作失败":
                listener.onFail(ad.getCode());
                break;
            case "此产品没有广告数据":
                listener.onFail(ad.getCode());
                break;
            case "此产品没有广告计划数据":
                listener.onFail(ad.getCode());
                break;
            default:
                // Any other code gets the same "unknown," prefix as the unparsable case above.
                listener.onFail("unknown," + ad.getCode());
                break;
        }

    }

    /**
     * Downloads url into file unless the file already exists. Cache names come from ad id and URL,
     * so an existing file counts as already fetched. A failure is only logged, so a later loadPlan
     * will try again if the file is still missing.
     */
    public final void downloadFile(String url, File file) {
        if (file.exists()) {
            return;
        }
        OkhttpNetwork.DownloadFile(url, file, new DownloadListener() {
            // Progress is ignored; only errors are acted on, and only by logging.
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onErrorMessage(String message) {
                HRLogUtil.e("download onFailure,url = " + url + ",file = " + file + ",message :" + message);
            }
        });
    }
}
