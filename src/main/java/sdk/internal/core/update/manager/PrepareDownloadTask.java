/*
 * Runs on the main thread after a newer version is found. It builds an UpdateConfig and fills the
 * shared UpdateManager with the download details. Only when validation passes does it create the
 * UpdateDialog and post a ShowDialogTask to show it. The dialog must be created after
 * prepareManager, because its constructor reads the manager instance and its config.
 */
package sdk.internal.core.update.manager;

import android.content.Context;
import android.text.TextUtils;

import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.HRLogUtil;

import adsdk.core.internal.adv.MainHandler;
import sdk.internal.core.update.dialog.UpdateConfig;
import sdk.internal.core.update.dialog.UpdateDialog;
import resource.HRResourceUtil;

public final class PrepareDownloadTask implements Runnable {
	public final Context context;
	public final String url;
	public final String text;
	public final String version;
	public final String fileName;

	public PrepareDownloadTask(Context context, String url, String text, String version, String fileName) {
		this.context = context;
		this.url = url;
		this.text = text;
		this.version = version;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		UpdateConfig config = new UpdateConfig();

		config.showProgress = true;
		config.textColor = -1;
		config.forceUpdate = true;
		config.showNotification = false;
		// The dialog's forced mode follows the flag that VersionCheckCallback sets from the
		// response's level.
		config.levelForced = UpdateFlags.forceUpdate;
		boolean ready = prepareManager(this.context, this.url, this.text, this.version, this.fileName, config);

		if (ready) {
			UpdateManager.instance.dialog = new UpdateDialog(UpdateManager.appContext);
			MainHandler.getInstance().mainHandler.post(new ShowDialogTask(UpdateManager.instance));
		}
	}

	private static boolean prepareManager(Context context, String url, String text, String versionName, String fileName, UpdateConfig config) {
		boolean ready = false;
		UpdateManager.appContext = context;
		// Double-checked locking creates the shared instance once; later runs reuse it and
		// overwrite its fields.
		if (UpdateManager.instance == null) {
			synchronized (UpdateManager.class) {
				if (UpdateManager.instance == null)
					UpdateManager.instance = new UpdateManager();

			}
		}
		UpdateManager manager = UpdateManager.instance;
		// Fields are stored before validation, so they stay on the manager even when validation
		// fails.
		manager.apkName = fileName;
		manager.apkUrl = url;
		// getIdentifier returns 0 when no launcher icon exists, which fails the icon check below.
		manager.smallIconRes = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
		manager.config = config;
		manager.versionName = versionName;
		manager.updateText = text;
		// Checks run in order and log only the first failure; for example, an apkName of
		// update.zip fails the suffix check.
		if (TextUtils.isEmpty(manager.apkUrl)) {
			HRLogUtil.e("DownloadManager,apkUrl can not be empty!");
		} else if (TextUtils.isEmpty(manager.apkName)) {
			HRLogUtil.e("DownloadManager,apkName can not be empty!");
		} else if (!manager.apkName.endsWith(".apk")) {
			HRLogUtil.e("DownloadManager,apkName must endsWith .apk!");
		} else {
			manager.apkPath = FileUtil.getCacheDirectory(UpdateManager.appContext).getPath();
			if (manager.smallIconRes != 0) {
				// UpdateDialog passes this authority when installing the downloaded APK.
				HRResourceUtil.fileProviderAuthority = UpdateManager.appContext.getPackageName() + ".hrFileProvider";
				if (manager.config == null) {
					manager.config = new UpdateConfig();
				}
				ready = true;
			} else {
				HRLogUtil.e("DownloadManager,smallIcon can not be empty!");
			}
		}
		return ready;
	}
}
