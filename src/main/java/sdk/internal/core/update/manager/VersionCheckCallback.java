/*
 * Handles the OkHttp version-check response and reports each outcome by passing a call string to
 * HRResourceUtil.callAndroidJs. A failed request, unreadable JSON or a missing code reports check
 * failure. Any code other than the first case reports no update, with value 1. On that first case
 * the dotted version is turned into an integer and compared with the current version; a newer one
 * reports value 0 and posts a PrepareDownloadTask to the main thread.
 */
package sdk.internal.core.update.manager;

import android.content.Context;

import com.brasaren.api.util.HRLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.adv.MainHandler;
import resource.HRResourceUtil;

public final class VersionCheckCallback implements Callback {
	public final Context context;
	public final boolean force;
	public final String filePrefix;
	public final int currentVersion;

	public VersionCheckCallback(Context context, boolean force, String filePrefix, int currentVersion) {
		this.context = context;
		this.force = force;
		this.filePrefix = filePrefix;
		this.currentVersion = currentVersion;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		HRLogUtil.e("UpdateManager,onFailure: " + e.getMessage());
		HRResourceUtil.callAndroidJs(this.context, "cc.AnysdkMgr.checkUpdateFailedCB()");
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// The body is read whole as one string; an OkHttp response body can be consumed only once.
		String bodyStr = response.body().string();

		JSONObject json;
		try {
			json = new JSONObject(bodyStr);
			if (!json.has("code")) {
				HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkUpdateFailedCB()");
				return;
			}

			String code = json.getString("code");
			switch (code) {
				case "查询成功":
					// When force is set, checkCallBack is sent before the outcome in every branch.
					if (force) {
						HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
					}
					// Only this case breaks out of the switch and goes on to version parsing;
					// every other code returns.
					break;
				case "无历史版本":
					if (force) {
						HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
					}

					HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
					HRLogUtil.e("UpdateManager,onResponse: 无历史版本");
					return;
				case "版本查询错误":
					if (force) {
						HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
					}

					HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
					HRLogUtil.e("UpdateManager,onResponse: 版本查询错误");
					return;
				case "参数错误":
					if (force) {
						HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
					}

					HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
					HRLogUtil.e("UpdateManager,onResponse: 参数错误");
					return;
				default:
					if (force) {
						HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkCallBack()");
					}

					HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
					return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkUpdateFailedCB()");
			return;
		}

		try {
			String version = json.getString("version");
			// Dots are dropped and the parts joined, so 1.2.3 becomes 123 and is compared as an
			// integer.
			String[] parts = version.split("\\.");
			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < parts.length; ++i) {
				builder.append(parts[i]);
			}

			int versionCode = Integer.parseInt(builder.toString());
			// For example, a prefix of app_ and version 123 gives app_123.apk.
			String apkName = filePrefix + versionCode + ".apk";
			String url;
			if (versionCode > currentVersion) {
				HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('0')");
				url = json.optString("url");
				String text;
				if (json.has("text")) {
					text = json.getString("text");
				} else {
					text = "有新版本更新啦~";
				}

				// Level 1 sets the global flag to true; other levels leave it unchanged rather
				// than clearing it.
				if (json.has("level")) {
					int level = json.getInt("level");
					if (level == 1) {
						UpdateFlags.forceUpdate = true;
					}
				}

				// Posted to the main handler so the dialog it creates is built on the main thread.
				MainHandler.getInstance().mainHandler.post(new PrepareDownloadTask(context, url, text, version, apkName));
			} else {
				HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.forceUpdateCallBack('1')");
			}
		} catch (Exception e) {
			e.printStackTrace();
			HRLogUtil.e("UpdateManager,查询成功: " + e.getMessage());
			HRResourceUtil.callAndroidJs(context, "cc.AnysdkMgr.checkUpdateFailedCB()");
		}
	}
}
