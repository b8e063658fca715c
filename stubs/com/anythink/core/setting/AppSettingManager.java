/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.setting;

import android.content.Context;

import com.anythink.core.common.entity.TrackSetting;

import java.util.HashMap;
import java.util.Map;

/** The settings of each app id, as ConfigLoader loaded them. */
public class AppSettingManager {
    private static final AppSettingManager INSTANCE = new AppSettingManager();
    private final Map<String, AppSetting> settings = new HashMap<String, AppSetting>();

    public static AppSettingManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized AppSetting getAppSetting(String appId) {
        AppSetting setting = settings.get(appId);
        if (setting == null) {
            setting = new AppSetting();
            settings.put(appId, setting);
        }
        return setting;
    }

    public static class AppSetting {
        private final TrackSetting trackSetting = new TrackSetting();

        public TrackSetting getTrackSetting() {
            return trackSetting;
        }
    }
}
