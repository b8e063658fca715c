/*
 * Downloads a file through Android's DownloadManager into the app cache subfolder hrDownload. Once
 * the system reports success, the file is opened for installation through ApkUtil with the
 * provider authority <package>.hrFileProvider. Each constructor starts the download immediately. A
 * BroadcastReceiver registered at start waits for DOWNLOAD_COMPLETE, checks the status of this
 * object's downloadId, and reports onStart, onSuccess or onError to the StateListener.
 */
package com.brasaren.api.util;

import app.core.sdk.listener.StateListener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class DownloadUtils {

    public Context context;

    // 下载任务id
    public long downloadId;

    public DownloadManager downloadManager;

    /**
     * Same as the main constructor with an empty tip, so the notification title is just 正在下载...
     */
    @Deprecated
    public DownloadUtils(Context context, String url, String name, StateListener callback){
        this.context = context;
        this.callback = callback;
        this.startDownload(url, name, "");
    }
    /**
     * 下载
     * @param context
     * @param url
     * @param name 文件名称
     * @param tip 下载提示
     * @param callback
     */
    public DownloadUtils(Context context, String url, String name,String tip, StateListener callback){
        this.context = context;
        this.callback = callback;
        this.startDownload(url, name, tip);
    }

    public StateListener callback;

    public File destFile;

    /**
     * DOWNLOAD_COMPLETE is broadcast for every download on the device, so the status is read by
     * filtering on downloadId. The failed and successful states unregister the receiver after
     * acting. The paused, pending, running and unknown states return early and keep the receiver
     * registered for a later broadcast.
     */
    public BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检查下载状态
            DownloadManager.Query query = new DownloadManager.Query();
            //根据下载任务的ID来进行查询
            query.setFilterById(downloadId);
            //一般来讲，查询到的下载任务只有一个
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()){
                //获取下载的状态
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Closed right after the status is read, because no other column is needed and the
                // early returns below would otherwise leave the cursor open.
                cursor.close();
                switch (status){
                    case DownloadManager.STATUS_FAILED:
                        if(callback!=null){
                            callback.onError();
                        }
                        ToastUtil.showToast(DownloadUtils.this.context, "下载失败");
                        break;
                    case DownloadManager.STATUS_PAUSED:

                        return;
                    case DownloadManager.STATUS_PENDING:

                        return;
                    case DownloadManager.STATUS_RUNNING:

                        return;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if(callback!=null){
                            callback.onSuccess();
                        }
                        ApkUtil.installApk(DownloadUtils.this.context, DownloadUtils.this.context.getPackageName() + ".hrFileProvider", destFile);

                        break;
                    default:
                        return;
                }
                //完成下载后，注销接收器
                DownloadUtils.this.context.unregisterReceiver(completeReceiver);
            } else {
                //下载任务已不存在(如已取消)，注销接收器
                cursor.close();
                DownloadUtils.this.context.unregisterReceiver(completeReceiver);
            }

        }
    };

    /**
     * The third parameter is the tip text that prefixes the notification title. The download is
     * written to destFile, and the receiver later passes that same field to the installer.
     */
    public final void startDownload(String url, String name, String app){
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置漫游条件下是否可以下载
        request.setAllowedOverRoaming(false);
        //允许移动网络和WiFi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //在通知栏中显示，下载完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(app+"正在下载...");
        request.setVisibleInDownloadsUi(true);
        destFile = new File(FileUtil.getCacheDir(context, "hrDownload"), name);
        FileUtil.DeleteFile(destFile);
        Uri destUri = Uri.fromFile(destFile);
        request.setDestinationUri(destUri);
        if(downloadManager==null){
            //获取下载管理器
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        //此id用于查询下载信息
        if(downloadManager!=null){
            downloadId = downloadManager.enqueue(request);
        }
        if(callback!=null){
            callback.onStart();
        }

        //注册接收器
        //新建一个intentFilter对象，过滤的是android.intent.action.DOWNLOAD_COMPLETE这个行为；
        //此行为是在下载完成之后将会发出的广播
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //注册一个广播接收者，专门接受下载完成之后发出的广播
        context.registerReceiver(completeReceiver, intentFilter);

    }

}
