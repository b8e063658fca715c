/*
 * Receives download state for a page's download button; when the download starts it sends an event
 * of type 2 using the advert ids and adapter context stored on the DownloadClickListener that
 * created it.
 */
package ad.viewpager;

import app.core.sdk.advevent.AdvEventSender;
import app.core.sdk.listener.StateListener;

public class DownloadCallback implements StateListener {
	public final DownloadClickListener clickListener;
	
	public DownloadCallback(DownloadClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onStart() {
		//发送typeId=2广告事件
		AdvEventSender.sendAdvEvent(clickListener.adapter.context, clickListener.productId, clickListener.advId, clickListener.planId, 2);
	}
	@Override
	public void onSuccess() {
	
	}
	@Override
	public void onError() {
	
	}
	
}
