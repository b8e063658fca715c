/*
 * Holds one immutable record of an entry's text, links, ids and two File locations, created only
 * through its Builder. Callers set values on a Builder with chained calls, then call build(). The
 * constructor copies every Builder field into a final field, so the result does not change when
 * the Builder is changed later. The getters return those final fields unchanged. Unlike
 * AdvInfoBean, advId and planId are Strings, and the record also holds File values next to the
 * icon and bigIcon strings.
 */
package com.brasaren.api.bean;

import java.io.File;

public class AdvInfo {
    /**
     * advId is a String here, while AdvInfoBean stores it as an int.
     */
    public final String advId;
    public final String md5;
    public final int sort;
    public final String icon;
    /**
     * Kept separately from icon, so an entry can carry both the icon string and a File for it.
     */
    public final File iconPath;
    public final int closeTime;
    public final String bigIcon;
    public final File bigIconPath;
    public final int productId;
    public final String url;
    public final String name;
    public final String introduction;
    public final String packageName;
    public final String apkName;
    public final String planId;
    public final String videosUrl;
    public final int advType;

    /**
     * The constructor is public but reads everything from a Builder. It does no checks, so any
     * field left unset on the Builder arrives as null or 0.
     */
    public AdvInfo(Builder builder) {
        this.icon = builder.icon;
        this.name = builder.name;
        this.introduction = builder.introduction;
        this.url = builder.url;
        this.bigIcon = builder.bigIcon;
        this.apkName = builder.apkName;
        this.planId = builder.planId;
        this.advId = builder.advId;
        this.md5 = builder.md5;
        this.packageName = builder.packageName;
        this.videosUrl = builder.videosUrl;
        this.iconPath = builder.iconPath;
        this.bigIconPath = builder.bigIconPath;
        this.productId = builder.productId;
        this.advType = builder.advType;
        this.sort = builder.sort;
        this.closeTime = builder.closeTime;
    }

    public String getAdvId() {
        return advId;
    }

    public int getAdvType() {
        return advType;
    }

    public String getApkName() {
        return apkName;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public File getBigIconPath() {
        return bigIconPath;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public String getIcon() {
        return icon;
    }

    public File getIconPath() {
        return iconPath;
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

    public String getPlanId() {
        return planId;
    }

    public int getProductId() {
        return productId;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    /**
     * Builder fields are public and mutable. Each setter assigns one field and returns this, so
     * calls chain, as in new Builder().advId("a").sort(2).build().
     */
    public static class Builder {

        public String icon;
        public String name;
        public int sort;
        public String introduction;
        public String packageName;
        public String url;
        public String bigIcon;
        public String apkName;
        public String planId;
        public String advId;
        public String md5;
        public int closeTime;
        public String videosUrl;
        public File iconPath;
        public File bigIconPath;
        public int productId;
        public int advType;

        public Builder advId(String advId) {
            this.advId = advId;
            return this;
        }

        public Builder advType(int advType) {
            this.advType = advType;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder bigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
            return this;
        }

        public Builder bigIconPath(File bigIconPath) {
            this.bigIconPath = bigIconPath;
            return this;
        }

        /**
         * Each call makes a new AdvInfo from the Builder's current values. One Builder can
         * therefore produce several records, and each keeps the values it had at its own build()
         * call.
         */
        public AdvInfo build() {
            return new AdvInfo(this);
        }

        /**
         * No range is checked, so a negative or zero closeTime is stored as given.
         */
        public Builder closeTime(int closeTime) {
            this.closeTime = closeTime;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder iconPath(File iconPath) {
            this.iconPath = iconPath;
            return this;
        }

        public Builder introduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder planId(String planId) {
            this.planId = planId;
            return this;
        }

        /**
         * The int fields productId, advType, sort and closeTime default to 0 when their setters
         * are never called.
         */
        public Builder productId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder sort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder videosUrl(String videosUrl) {
            this.videosUrl = videosUrl;
            return this;
        }
    }


}
