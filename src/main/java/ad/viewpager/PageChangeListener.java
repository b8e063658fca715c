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
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int arg0) {
		try {
			// Assumes one dot per advert in the same order; any exception from a missing dot is
			// caught and logged.
			for (int i = 0; i < adverts.size(); i++) {
				if (arg0 == i) {
					dialog.circles.getChildAt(arg0).setEnabled(true);
				} else {
					dialog.circles.getChildAt(i).setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
