/*
 * Feeds a ViewPager with a fixed list of prebuilt page views and, as each page is attached, wires
 * the page's download button and picture to click listeners. Each view carries a JSON string in
 * its tag, written by AdViewPagerDialog, holding url, productId, advId, apkName, planId and
 * gameName. instantiateItem parses that string and passes the values to DownloadClickListener and
 * ImageClickListener, which also get this adapter so they can reach its context. The page object
 * handed back to the pager is the view itself, which is why isViewFromObject compares by identity.
 */
package ad.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import resource.HRResourceUtil;

/**
 * ViewPager适配器
 */
public class AdPagerAdapter extends PagerAdapter {

	/**
	 * Read by the click listeners and download callbacks through their adapter field to send
	 * events and start downloads.
	 */
	public Context context;
	public ArrayList<View> views;
	
	public AdPagerAdapter(Context context, ArrayList<View> views) {
		this.context = context;
		this.views = views;
	}
	
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {	
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager rather than an exception.
		if (views == null) {
			return 0;
		}else{
			return views.size();
		}
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		container.addView(views.get(position));
		//读取item中存放的Json数据
		View itemView = views.get(position);
		String json = (String) itemView.getTag();
		String url = "";
		int productId = 0;
		String advId = "";
		String apkName = "";
		String planId = "";
		String gameName = "";
		// The keys are read in order; if one is missing or has the wrong type, the JSONException
		// stops the reads there, so that field and every later one keep the defaults above (empty
		// strings, productId 0) while earlier ones keep their parsed values.
		try {
			JSONObject obj = new JSONObject(json);
			url = obj.getString("url");
			productId = obj.getInt("productId");
			advId = obj.getString("advId");
			apkName = obj.getString("apkName");
			planId = obj.getString("planId");
			gameName = obj.getString("gameName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Button bt_download = (Button) itemView.findViewById(HRResourceUtil.getViewId(context, "hradv_type1_viewPager_item_download"));
		ImageView img_pic = (ImageView) itemView.findViewById(HRResourceUtil.getViewId(context, "hradv_type1_viewPager_item_pic"));
		// A new listener is attached each time the page is instantiated, replacing any earlier one
		// on the same button.
		bt_download.setOnClickListener(new DownloadClickListener(this, bt_download, productId, advId, planId, url, apkName, gameName));
		//点击图片
		img_pic.setOnClickListener(new ImageClickListener(this, productId, advId, planId, url, apkName, gameName));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

}
