/*
 * Caches the media for one advert of a list, chosen by index, into a per-type cache directory and
 * reports readiness through the matching HR listener. Each cache method appends the advert's id
 * and a comma to the caller's StringBuilder, so calls for indices 0, 1 and 2 build "a,b,c," with a
 * trailing comma. A video advert is reported loaded at once when
 * FileUtil.checkLocalVideoIsExistByMD5 accepts the local file, otherwise once OkhttpNetwork
 * reports progress 100; the icon download runs alongside and only logs errors. Interstitials tie
 * their load result to the big image instead. The static flags and lists are public shared state.
 */
package ad.viewpager;

import android.content.Context;

import app.core.sdk.listener.DownloadListener;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;

import java.io.File;
import java.util.List;

public class AdvCacheLoader {
    
    /**
     * Public switches for other code to read and set; no method in this class checks them.
     */
    public static boolean rewardVideoEnabled = true;
    public static boolean fullScreenVideoEnabled = true;
    public static boolean interstitialEnabled = true;
    
    public static List<AdvInfo> rewardVideoAdvs; // 缓存的激励视频类型广告
    public static List<AdvInfo> fullScreenAdvs; // 缓存的全屏视频类型广告
    public static List<AdvInfo> interstitialAdvs; // 缓存的插屏类型广告

    /**
     * 缓存全屏视频广告
     * @param context Context
     * @param list 缓存的全屏视频广告列表
     * @param i 索引
     * @param stringBuilder StringBuilder
     * @param listener 加载广告的回调
     */
    public static void cacheFullScreenVideo(Context context, List<AdvInfo> list, int i, StringBuilder stringBuilder, HRFullScreenVideoListener listener) {

        String url = list.get(i).getVideosUrl();
        String icon = list.get(i).getIcon();
        String md5 = list.get(i).getMd5();
        String advId = list.get(i).getAdvId();

        stringBuilder.append(advId);
        stringBuilder.append(",");

        // Files are named by the MD5 of the advert's md5 value, so two adverts with the same md5
        // share one video file; the icon name hashes "icon" plus md5, keeping it apart from the
        // video.
        File videoFile = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5(md5));
        File iconFile = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5("icon"+md5));

        // An accepted cached video reports loaded right away on the caller's thread, with no
        // network call.
        if (FileUtil.checkLocalVideoIsExistByMD5(md5, videoFile)) {

            listener.onFullScreenVideoLoaded(advId);

        }else {
            // A download error goes to onFullScreenVideoLoadFailed with the advert id.
            OkhttpNetwork.DownloadFile(url, videoFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {

                    // Only progress 100 is taken as a finished download; any other progress gives no
                    // callback at all.
                    if (progress == 100) {
                        listener.onFullScreenVideoLoaded(advId);
                    }

                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    listener.onFullScreenVideoLoadFailed(advId, errorMessage);
                }
            });

        }

        // The icon is fetched regardless of the video result and never affects the listener; its
        // errors are only logged.
        if (!iconFile.exists()) {

            OkhttpNetwork.DownloadFile(icon, iconFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    HRLogUtil.e(errorMessage);
                }
            });

        }

    }

    /**
     * 缓存插屏广告
     * @param context Context
     * @param list 缓存的插屏广告列表
     * @param i 索引
     * @param stringBuilder StringBuilder
     * @param listener 加载广告的回调
     */
    public static void cacheInterstitial(Context context, List<AdvInfo> list, int i, StringBuilder stringBuilder, HRInterstitialListener listener) {

        String iconUrl = list.get(i).getIcon();
        String bigIconUrl = list.get(i).getBigIcon();
        String md5 = list.get(i).getMd5();
        String advId = list.get(i).getAdvId();

        stringBuilder.append(advId);
        stringBuilder.append(",");

        /**
         * 联网下载列表文件(1:icon，2:bigIcon)
         */
        File iconFile = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advId+iconUrl));
        // Interstitial image names hash the advert id joined to the image url, e.g. id "7" with
        // url "u" hashes "7u", so a new url for the same advert gives a new cache file.
        File bigIconFile = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advId+bigIconUrl));
        if (!iconFile.exists()) {
            OkhttpNetwork.DownloadFile(iconUrl, iconFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    HRLogUtil.e(errorMessage);
                }
            });
        }
        // Load success depends only on the big image: reported straight away if cached, otherwise
        // once its download reaches progress 100.
        if (!bigIconFile.exists()) {
            OkhttpNetwork.DownloadFile(bigIconUrl, bigIconFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    if (progress == 100) {
                        listener.onInterstitialLoaded(advId);
                    }
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    // A big-image download error is only logged; the listener gets no failure
                    // callback for interstitials.
                    HRLogUtil.e(errorMessage);
                }
            });
        } else {
            listener.onInterstitialLoaded(advId);
        }

    }

    /**
     * 缓存激励视频
     * @param context Context
     * @param list 缓存的激励视频广告列表
     * @param i 索引
     * @param stringBuilder StringBuilder
     * @param listener 加载广告的回调
     */
    public static void cacheRewardVideo(Context context, List<AdvInfo> list, int i, StringBuilder stringBuilder, HRRewardVideoListener listener) {

        String url = list.get(i).getVideosUrl();
        String icon = list.get(i).getIcon();
        String md5 = list.get(i).getMd5();
        String advId = list.get(i).getAdvId();
        stringBuilder.append(advId);
        stringBuilder.append(",");

        // Same naming scheme as the full-screen cache but in its own hrRewardVideo directory, so
        // the two types never share files.
        File videoFile = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5(md5));
        File iconFile = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5("icon"+md5));

        if (FileUtil.checkLocalVideoIsExistByMD5(md5, videoFile)) {

            listener.onRewardVideoLoaded(advId);

        }else {

            OkhttpNetwork.DownloadFile(url, videoFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // Only progress 100 means loaded; other progress leaves the listener without a result.
                    if (progress == 100) {
                        listener.onRewardVideoLoaded(advId);
                    }
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    // Download errors reach the listener as a load failure carrying the advert id.
                    listener.onRewardVideoLoadFailed(advId, errorMessage);
                }
            });

        }
        if (!iconFile.exists()) {
            OkhttpNetwork.DownloadFile(icon, iconFile, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    HRLogUtil.e(errorMessage);
                }
            });
        }
    }

}
