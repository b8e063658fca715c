/*
 * Callback pair that reports either a download failure reason or the progress made so far against
 * a total.
 */
package org.cocos2dx.javascript.sdk;

public interface onDownloadListener {

    //下载失败（传回错误原因）
    void onFailure(String msg);

    //下载中（下载进度）
    void onSuccess(long progress, long max);

}
