/*
 * Moves the carousel dialog's pager one page forward, or shows a toast when the current page is
 * already the last.
 */
package ad.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brasaren.api.util.ToastUtil;

import java.util.List;

public class NextPageClickListener implements View.OnClickListener {
	public final AdViewPagerDialog dialog;
	public final List adverts;
	public final Context context;
	
	public NextPageClickListener(AdViewPagerDialog dialog, List adverts, Context context) {
		this.dialog = dialog;
		this.adverts = adverts;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		ViewPager pager = dialog.pager;
		if (pager != null) {
			// The last index is the advert count minus one, e.g. page 2 of 3 adverts shows the
			// toast; the count comes from the advert list, not the adapter.
			if (pager.getCurrentItem() == adverts.size() - 1) {
				ToastUtil.showToast(context, "已经是尾页啦");
			}else {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		}
	}
}
