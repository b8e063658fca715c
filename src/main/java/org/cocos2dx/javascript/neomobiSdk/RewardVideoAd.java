package org.cocos2dx.javascript.neomobiSdk;

/**
 * Process-wide singleton for the reward video placement read from the "RewardVideo" key: the same
 * ad class and listener as FullScreenVideo, with the RewardVideo JS callback keys.
 */
public class RewardVideoAd extends FullScreenVideo {
    private static volatile RewardVideoAd instance;

    /**
     * Private, so use getInstance. Only the key strings differ from FullScreenVideo, so loading
     * and showing follow its code.
     */
    private RewardVideoAd() {
        placementKey = "RewardVideo";
        LoadedCallbackKey = "RewardVideoLoaded";
        LoadFailCallbackKey = "RewardVideoLoadFail";
        CloseCallbackKey = "RewardVideoClose";
        ClickCallbackKey = "RewardVideoClick";
        ShowCallbackKey = "RewardVideoShow";
        PlayStartCallbackKey = "RewardVideoPlayStart";
        PlayEndCallbackKey = "RewardVideoPlayEnd";
        ShowFailCallbackKey = "RewardVideoShowFail";
    }

    public static RewardVideoAd getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (RewardVideoAd.class) {
                if (instance == null) {
                    instance = new RewardVideoAd();
                }
            }
        }
        return instance;
    }

    /**
     * This is the same listener setup as full-screen video, under the reward keys.
     */
    public void setRewardVideoListener(String json) {
        setFullScreenVideoListener(json);
    }
}
