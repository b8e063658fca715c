/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.config;

import android.content.Context;

import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.TrackSetting;
import com.anythink.core.setting.AppSettingManager;
import com.brasaren.api.util.PropertiesUtil;

/**
 * Loads the app setting that the SDK's server would give, once, from the app's config.properties
 * (TrackUrl: where tracking is posted).
 */
public class ConfigLoader {
    public static void load() {
        Context context = SdkManager.getInstance().getContext();
        TrackSetting trackSetting = AppSettingManager.getInstance(context).getAppSetting(SdkManager.getInstance().getAppId()).getTrackSetting();
        if (trackSetting.getTrackUrl() == null) {
            trackSetting.setTrackUrl(PropertiesUtil.getString(context, "config.properties", "TrackUrl"));
        }
    }
}
