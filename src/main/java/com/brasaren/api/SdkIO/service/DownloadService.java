/*
 * Downloads an APK on a pool thread when the service is started, streaming it into the file named
 * by the shared update manager's path and name. Each stage goes through report, which posts to the
 * main thread and calls every configured listener. After a finished download it launches
 * installation, and on either finish or error the service stops itself. The manager's URL, path,
 * name and config must be set before the service starts.
 */
package com.brasaren.api.SdkIO.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.HRLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import adsdk.core.internal.adv.MainHandler;
import okhttp3.Response;
import resource.HRResourceUtil;
import sdk.internal.core.update.listener.UpdateListener;
import sdk.internal.core.update.manager.UpdateManager;
import sdk.internal.core.update.manager.UpdateThreadPool;

/**
 * 下载新版本apk到UpdateManager给出的路径和文件名，把开始、进度、完成或错误告诉配置里的监听器，下载完成后安装
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The manager is captured on the calling thread, and download runs on a pool thread
		// because it does blocking network and file I/O.
		final UpdateManager manager = UpdateManager.instance;
		UpdateThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				download(manager, new File(manager.apkPath, manager.apkName));
			}
		});
		// Not sticky: if the process is killed mid-download, the system does not restart the
		// service.
		return START_NOT_STICKY;
	}

	public final void download(UpdateManager manager, File apkFile) {
		report(manager, 0, 0, 0, null);
		try {
			Response response = OkhttpNetwork.SyncGetRequest(manager.apkUrl);
			if (!response.isSuccessful()) {
				throw new IOException("download apk fail,code = " + response.code());
			}
			InputStream in = response.body().byteStream();
			// contentLength is -1 when the server sends no length, which the percent step below
			// turns into a single report.
			int total = (int) response.body().contentLength();
			FileOutputStream out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			int len;
			int current = 0;
			// Starting at -2, below any real percent and below the -1 unknown marker, forces the
			// first chunk to be reported.
			int lastPercent = -2;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				current += len;
				// 进度只在百分比变化时通知，长度未知时只通知一次
				int percent = total > 0 ? (int) (current * 100L / total) : -1;
				// The 100L multiply keeps current*100 from overflowing int. For example, with a
				// total of 200000, two 8192-byte reads give current 16384 and percent 8. The next
				// read reaches 24576, which gives 12 and reports again.
				if (percent != lastPercent) {
					lastPercent = percent;
					report(manager, 1, total, current, null);
				}
			}
			out.close();
			in.close();
			report(manager, 2, total, current, apkFile);
		} catch (IOException e) {
			HRLogUtil.e("DownloadService,download fail: " + e.getMessage());
			report(manager, 3, 0, 0, e);
		}
	}

	/**
	 * 在主线程通知监听器，state：0开始，1进度，2完成，3错误
	 */
	public final void report(final UpdateManager manager, final int state, final int total, final int current, final Object result) {
		MainHandler.getInstance().mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (UpdateListener listener : manager.config.listeners) {
					if (state == 0) {
						listener.onStart();
					} else if (state == 1) {
						listener.onProgress(total, current);
					} else if (state == 2) {
						listener.onDownloaded((File) result);
					} else {
						listener.onError((Exception) result);
					}
				}
				if (state == 2) {
					ApkUtil.installApk(DownloadService.this, HRResourceUtil.fileProviderAuthority, (File) result);
				}
				if (state >= 2) {
					stopSelf();
				}
			}
		});
	}
}
