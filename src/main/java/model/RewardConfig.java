/*
 * Mutable holder with public fields and no logic. Unset strings stay null, and productId and
 * closeTime stay 0.
 */
package model;

/**
 * 视频广告页面的广告信息，由启动页面的 extras 填入
 */
public class RewardConfig {
    public String path;
    public String gameName;
    public String url;
    public String iconPath;
    public String introduction;
    public String packageName;
    public int productId;
    public String md5;
    public String planId;
    public String advId;
    public int closeTime;
}
