/*
 * Builds and drives the update prompt. The constructor reads all settings from the shared
 * UpdateManager instance, so its config must be set first, and it adds the dialog to the config's
 * listener list to receive download events. The update button starts DownloadService. In forced
 * mode a finished download turns that button into an install button, and the close button and back
 * key no longer close the dialog.
 */
package sdk.internal.core.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brasaren.api.SdkIO.dialog.NumberProgressBar;
import com.brasaren.api.SdkIO.service.DownloadService;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DensityUtil;
import com.brasaren.api.util.ScreenUtil;

import java.io.File;

import sdk.internal.core.update.listener.DialogActionListener;
import sdk.internal.core.update.listener.UpdateListener;
import sdk.internal.core.update.manager.UpdateManager;
import resource.HRResourceUtil;

public class UpdateDialog extends Dialog implements UpdateListener, View.OnClickListener {
	public int backgroundRes;
	public DialogActionListener listener;
	public UpdateManager manager;

	public NumberProgressBar progressBar;
	public int textColor;
	public Button updateButton;
	public int buttonColor;
	public int progressColor;
	public File apkFile;
	public Context context;
	public boolean forced;

	public UpdateDialog(@NonNull Context context) {
		super(context, HRResourceUtil.getStyleId(context,"hrsdk_UpdateDialog"));

		initDialog(context);
	}

	public final void initDialog(Context context) {
		this.context = context;
		this.manager = UpdateManager.instance;
		UpdateConfig config = manager.config;
		// Registering here is what routes onProgress and onDownloaded calls into this dialog;
		// manager.config must already be set.
		config.listeners.add(this);
		this.forced = config.levelForced;
		this.listener = null;
		this.backgroundRes = config.backgroundRes;
		this.textColor = config.textColor;
		this.buttonColor = config.buttonColor;
		this.progressColor = config.progressColor;
		final int layoutId = context.getResources().getIdentifier("hrsdk_dialog_update", "layout", context.getPackageName());
		View root = LayoutInflater.from(context).inflate(layoutId, null, false);
		setContentView(root);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Dialog width is 70% of the screen width, for example 756 px on a 1080 px screen.
		params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7f);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		View ibClose = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_ib_close"));
		ImageView ivBg = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_iv_bg"));
		TextView tvTitle = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_tv_title"));
		TextView tvSize = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_tv_size"));
		TextView tvDescription = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_tv_description"));
		progressBar = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_np_bar"));
		progressBar.setVisibility(View.VISIBLE);
		updateButton = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_btn_update"));
		// Tag 0 means the APK is not ready; onDownloaded sets 1119 in forced mode, which onClick
		// treats as install.
		updateButton.setTag(0);
		View line = root.findViewById(HRResourceUtil.getViewId(context,"hrsdk_line"));

		updateButton.setOnClickListener(this);
		ibClose.setOnClickListener(this);

		// Each -1 check keeps the layout's default styling when the config left the value unset.
		if (backgroundRes != -1) {
			ivBg.setBackgroundResource(backgroundRes);
		}

		if (textColor != -1) {
			updateButton.setTextColor(textColor);
		}

		if (buttonColor != -1) {
			// The same rounded drawable, with a 3 dp corner radius, serves both the pressed and
			// the default state.
			StateListDrawable pressedDrawable = new StateListDrawable();
			GradientDrawable normalDrawable = new GradientDrawable();
			normalDrawable.setColor(buttonColor);
			normalDrawable.setCornerRadius(DensityUtil.dip2px(this.context, 3));
			pressedDrawable.addState(new int[]{android.R.attr.state_pressed}, normalDrawable);
			pressedDrawable.addState(new int[]{}, normalDrawable);
			updateButton.setBackgroundDrawable(pressedDrawable);
		}

		if (progressColor != -1) {
			progressBar.setReachedBarColor(progressColor);
			progressBar.setProgressTextColor(progressColor);
		}

		if (forced) {
			line.setVisibility(View.GONE);
			ibClose.setVisibility(View.GONE);
			setOnKeyListener(new DialogKeyListener(this));
		}

		// The title keeps its layout text unless a version name exists, which is formatted into
		// the new-version string resource.
		if (!TextUtils.isEmpty(manager.versionName)) {
			tvTitle.setText(String.format(this.context.getResources().getString(HRResourceUtil.getStringId(context,"hrsdk_dialog_new")), manager.versionName));
		}
		tvDescription.setText(manager.updateText);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(int total, int current) {
		// A total of -1 marks an unknown size, and once the bar is hidden it stays hidden for the
		// rest of the download.
		if (total != -1 && progressBar.getVisibility() == View.VISIBLE) {
			// Doubles avoid integer division: current 50 of total 200 gives 0.25 times 100, so 25
			// percent.
			int percent = (int) ((double) current / (double) total * 100.0D);
			progressBar.setProgress(percent);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDownloaded(File apkFile) {
		// The file is kept for the install click; outside forced mode the button is left as it is.
		this.apkFile = apkFile;
		if (forced) {
			updateButton.setTag(1119);
			updateButton.setEnabled(true);
			updateButton.setText(HRResourceUtil.getStringId(context,"hrsdk_click_hint"));
		}
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// The close button always notifies the listener with action 1 but dismisses only when the
		// update is not forced.
		if (vId == HRResourceUtil.getViewId(context,"hrsdk_ib_close")) {
			if (!forced) {
				dismiss();
			}
			if (listener != null) {
				listener.onAction(1);
			}
		} else if (vId == HRResourceUtil.getViewId(context,"hrsdk_btn_update")) {
			int tag = (Integer) updateButton.getTag();
			if (tag == 1119) {
				ApkUtil.installApk(context, HRResourceUtil.fileProviderAuthority, apkFile);
			} else {
				// In forced mode the button stays disabled until onDownloaded enables it again as
				// the install button.
				if (forced) {
					updateButton.setEnabled(false);
					updateButton.setText(HRResourceUtil.getStringId(context,"hrsdk_background_downloading"));
				}
				if (listener != null) {
					listener.onAction(0);
				}

				context.startService(new Intent(context, DownloadService.class));
			}
		}
	}
}
