/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.entity;

import com.anythink.core.api.BaseAdapter;

/** A loaded ad kept for showing: its adapter, when it was cached, how long it keeps, and its show count. */
public class AdCacheInfo {
    private int level;
    private BaseAdapter adapter;
    private long cacheTime;
    private long expireTime;
    private String requestId;
    private long timeout;
    private int showTimes;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
