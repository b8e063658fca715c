/*
 * Moves the carousel dialog's pager one page back, or shows a toast when the current page is
 * already the first.
 */
package ad.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brasaren.api.util.ToastUtil;

public class PrevPageClickListener implements View.OnClickListener {
	public final AdViewPagerDialog dialog;
	public final Context context;
	
	public PrevPageClickListener(AdViewPagerDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// A null pager, before the dialog's onCreate has run, makes the tap do nothing.
		ViewPager pager = dialog.pager;
		if (pager != null) {
			if (pager.getCurrentItem() == 0) {
				ToastUtil.showToast(context, "已经是首页啦");
			}else {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			}
		}
	}
}
