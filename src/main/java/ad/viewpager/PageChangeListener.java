/*
 * Keeps the dialog's dot row in step with the pager by enabling only the dot whose index matches
 * the newly selected page.
 */
package ad.viewpager;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	public final AdViewPagerDialog dialog;
	public final List adverts;
	
	public PageChangeListener(AdViewPagerDialog dialog, List adverts) {
		this.dialog = dialog;
		this.adverts = adverts;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {
		try {
			// Relies on one dot per advert in the same order; e.g. selecting page 1 of 3 enables
			// dot 1 and disables dots 0 and 2. Any exception, such as from a missing dot, is
			// printed and ignored.
			for (int i = 0; i < adverts.size(); i++) {
				if (position == i) {
					dialog.circles.getChildAt(position).setEnabled(true);
				} else {
					dialog.circles.getChildAt(i).setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
