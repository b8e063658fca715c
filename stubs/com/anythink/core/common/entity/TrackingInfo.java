/*
 * Stand-in for the ad SDK's core (an ad service that can't be had here): only the members its splash
 * and request classes call. See com.anythink.core.b.j for how its loads fill.
 */
package com.anythink.core.common.entity;

/** What the SDK tracks of one request and its ad. */
public class TrackingInfo {
    private String placementId;
    private String requestId;
    private int networkFirmId;
    private String adFormat;
    private String adSourceId;
    private String loadStatus;
    private boolean customRequest;
    private String networkName;
    private long loadDuration;
    private String showId;
    public int loadType;
    public String scenario;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    /** The ad source is the unit the ad was loaded from. */
    public String getUnitId() {
        return adSourceId;
    }

    public void setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setCustomRequest(boolean customRequest) {
        this.customRequest = customRequest;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "placement=" + placementId + " request=" + requestId + " format=" + adFormat + " network=" + networkFirmId + "/" + networkName
                + " adSource=" + adSourceId + " status=" + loadStatus + " custom=" + customRequest + " loadType=" + loadType
                + " duration=" + loadDuration + " scenario=" + scenario + " show=" + showId;
    }
}
