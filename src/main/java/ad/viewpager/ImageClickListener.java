/*
 * Handles a tap on a page's picture: it sends a click event of type 1 and, when the advert has a
 * url, starts a DownloadUtils download whose ImageDownloadCallback sends the start event. Unlike
 * the download button it keeps no state, so each tap creates a new DownloadUtils.
 */
package ad.viewpager;

import android.text.TextUtils;
import android.view.View;

import app.core.sdk.advevent.AdvEventSender;

import com.brasaren.api.util.DownloadUtils;

public class ImageClickListener implements View.OnClickListener {
	public final int productId;
	public final String advId;
	public final String planId;
	public final String url;
	public final String apkName;
	public final String gameName;
	public final AdPagerAdapter adapter;
	
	public ImageClickListener(AdPagerAdapter adapter, int productId, String advId, String planId, String url, String apkName, String gameName) {
		this.adapter = adapter;
		this.productId = productId;
		this.advId = advId;
		this.planId = planId;
		this.url = url;
		this.apkName = apkName;
		this.gameName = gameName;
	}
	
	@Override
	public void onClick(View v) {
		//发送typeId=1广告事件，点击
		if (!TextUtils.isEmpty(String.valueOf(productId)) && !TextUtils.isEmpty(advId)){
			AdvEventSender.sendAdvEvent(adapter.context, productId, advId, planId, 1);
		}
		//下载
		if (!TextUtils.isEmpty(url)){
			new DownloadUtils(adapter.context, url, apkName, gameName, new ImageDownloadCallback(this));
		}
	}
	
}
