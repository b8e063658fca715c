/*
 * Handles a tap on a page's download button: it locks the button and changes its label, sends a
 * click event of type 1, then starts a DownloadUtils download whose DownloadCallback sends the
 * start event.
 */
package ad.viewpager;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.core.sdk.advevent.AdvEventSender;

import com.brasaren.api.util.DownloadUtils;

/**
 * 下载按钮监听
 */
public class DownloadClickListener implements View.OnClickListener {
	public final int productId;
	public final String advId;
	public final String planId;
	public final String url;
	public final String apkName;
	public final String gameName;
	public final Button button;
	public final AdPagerAdapter adapter;
	public DownloadClickListener(AdPagerAdapter adapter, Button button, int productId, String advId, String planId, String url, String apkName, String gameName) {
		this.adapter = adapter;
		this.button = button;
		this.productId = productId;
		this.advId = advId;
		this.planId = planId;
		this.url = url;
		this.apkName = apkName;
		this.gameName = gameName;
	}
	@Override
	public void onClick(View v) {
		// The button label acts as the state: only the "下载" label starts a download, and switching
		// it to "正在下载..." and disabling the button keeps a second tap from starting another one.
		if (button.getText().toString().equals("下载")) {
			button.setEnabled(false);
			button.setTextSize(10);
			button.setText("正在下载...");
			//发送typeId=1广告事件，点击
			if (!TextUtils.isEmpty(String.valueOf(productId)) && !TextUtils.isEmpty(advId)){
				AdvEventSender.sendAdvEvent(adapter.context, productId, advId, planId, 1);
			}
			//下载
			if (!TextUtils.isEmpty(url)){
				new DownloadUtils(adapter.context, url, apkName, gameName, new DownloadCallback(this));
			}
		}
		
	}
}
