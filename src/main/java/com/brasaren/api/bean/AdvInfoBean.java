/*
 * Holds one mutable list entry as nested in AdvBean.dataBean.advs. Every field is public and has a
 * matching getter and setter that read or assign it directly, with no checks or conversion. Each
 * field keeps its Java default (0, 0L, false or null) until it is set.
 */
package com.brasaren.api.bean;

public class AdvInfoBean {

    /**
     * Held here as an int, while AdvInfo keeps advId as a String, so moving a value between the
     * two needs a conversion.
     */
    public int advId;
    public int advType;
    public int closeTime;
    public int frequency;
    public String icon;
    public String introduction;
    public String md5;
    public String name;
    public String packageName;
    public int productId;
    /**
     * The only long field; frequency, closeTime and the other counters are int.
     */
    public long time;
    public String url;
    public String videosUrl;
    /**
     * Its accessors are get_id and set_id, named after the field as it stands.
     */
    public String _id;
    /**
     * The boolean field is isOpen, but its setter is setOpen and its getter is isOpen().
     */
    public boolean isOpen;
    public int sort;
    public String bigIcon;

    public int getAdvId() {
        return advId;
    }

    public int getAdvType() {
        return advType;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProductId() {
        return productId;
    }

    public int getSort() {
        return sort;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public String get_id() {
        return _id;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public void setAdvType(int advType) {
        this.advType = advType;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns the isOpen field, which isOpen() returns.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
