/*
 * Shows the sorted type-1 adverts as a paged carousel in a dialog, with a row of dot indicators,
 * previous and next arrows and a close button. onCreate inflates its layouts by resource name,
 * sorts AdvPlanManager's shared type1Advs list in place, builds one page view and one dot per
 * advert, and hands the pages to AdPagerAdapter. Each page's tag holds the advert's fields as a
 * JSON string that the adapter parses later for the click listeners. PageChangeListener,
 * PrevPageClickListener and NextPageClickListener read the public pager and circles fields, so
 * those are set before the listeners are attached.
 */
package ad.viewpager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import resource.HRResourceUtil;

import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvSortComparator;

public class AdViewPagerDialog extends Dialog implements View.OnClickListener {

	// 关闭按钮的id
	public int closeId = 0;
	public LinearLayout circles;
	public Context context;
	public ViewPager pager;

	public AdViewPagerDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		// Resolved by name once here so onClick can compare against it; getIdentifier returns 0
		// when no such id exists.
		closeId = HRResourceUtil.getViewId(context, "hradv_type1_viewpager_close");
	}

	/**
	 * 点击事件监听
	 * @param v view
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == closeId){
			this.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取布局文件，因为广告视图使用dialog形式显示
		int res = context.getResources().getIdentifier("hrsdk_viewpager", "layout", context.getPackageName());
		View dialogView = LayoutInflater.from(context).inflate(res, null, false);
		this.setContentView(dialogView);
		//设置布局的大小
		Window window = this.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Width is 80% of the screen width in pixels, e.g. 864 on a 1080-pixel-wide display;
		// height follows the content.
		wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.CENTER;
		// A transparent window background means only the inflated layout is drawn, without the
		// window's own background colour behind it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setAttributes(wlp);
		//设置关闭按钮监听
		ImageView ivClose = (ImageView) dialogView.findViewById(closeId);
		ivClose.setOnClickListener(this);

		ImageView preview = (ImageView) dialogView.findViewById(context.getResources().getIdentifier(
				"hradv_type1_preview", "id", context.getPackageName()));
		ImageView nextview = (ImageView) dialogView.findViewById(context.getResources().getIdentifier(
				"hradv_type1_nextview", "id", context.getPackageName()));
		ArrayList<View> views = new ArrayList<View>();
		pager = (ViewPager) dialogView.findViewById(context.getResources().getIdentifier(
				"hradv_type1_AdViewPager", "id", context.getPackageName()));
		circles = (LinearLayout) dialogView.findViewById(context.getResources().getIdentifier(
				"hradv_type1_viewpager_circles", "id", context.getPackageName()));
		// Turning off cancel together with a key listener that consumes the back key leaves the
		// close button as the way shown here to dismiss the dialog.
		setCancelable(false);
		//设置监听，屏蔽返回键
		setOnKeyListener(new DialogKeyListener(AdViewPagerDialog.this));

		/**
		 * 对类型1广告排序
		 */
		AdvPlanManager instance = AdvPlanManager.getInstance();
		// Sorts the shared list in place, so the new order stays for every other reader of
		// type1Advs, and the listeners below receive this same list object.
		Collections.sort(instance.type1Advs, new AdvSortComparator());
		List<AdvInfo> adverts = instance.type1Advs;
		// With no adverts the method returns before any listener, page or adapter is set, leaving
		// an empty pager; with one advert the arrows are hidden because there is no other page to
		// move to.
		if (adverts.size() == 0) {
			return;
		} else if (adverts.size() == 1) {
			preview.setVisibility(View.GONE);
			nextview.setVisibility(View.GONE);
		}
		pager.addOnPageChangeListener(new PageChangeListener(AdViewPagerDialog.this, adverts));
		preview.setOnClickListener(new PrevPageClickListener(AdViewPagerDialog.this, context));
		nextview.setOnClickListener(new NextPageClickListener(AdViewPagerDialog.this, adverts, context));
		for (AdvInfo adv : adverts) {
			String planId = adv.getPlanId();
			String gameName = adv.getName();
			File iconPath = adv.getIconPath();
			File bigIconPath = adv.getBigIconPath();
			String url = adv.getUrl();
			String title = adv.getIntroduction();
			int productId = adv.getProductId();
			String advId = adv.getAdvId();
			String apkName = adv.getApkName();
			
			// These six keys must match what AdPagerAdapter.instantiateItem reads back; on Android
			// a put with a null value stores no key, and that later read then fails.
			JSONObject obj = new JSONObject();
			try {
				obj.put("url", url);
				obj.put("productId", productId);
				obj.put("advId", advId);
				obj.put("apkName", apkName);
				obj.put("planId", planId);
				obj.put("gameName", gameName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//产生item
			int item_res = context.getResources().getIdentifier("hrsdk_viewpager_item", "layout", context.getPackageName());
			View itemView = LayoutInflater.from(context).inflate(item_res, null, false);
			//把下载链接做成Json格式，存入view中，传递给page，再传给下载点击事件
			itemView.setTag(obj.toString());
			//item：游戏名
			TextView item_gameName = (TextView) itemView.findViewById(context.getResources().getIdentifier(
					"hradv_type1_viewPager_item_gamename", "id", context.getPackageName()));
			item_gameName.setText(gameName);
			//item：简介
			TextView item_title = itemView.findViewById(context.getResources().getIdentifier(
					"hradv_type1_viewPager_item_title", "id", context.getPackageName()));
			item_title.setText(title);
			//item：图片ImageView
			ImageView item_pic = itemView.findViewById(context.getResources().getIdentifier(
					"hradv_type1_viewPager_item_pic", "id", context.getPackageName()));
			FileUtil.setImgByLocalFile(item_pic, bigIconPath);
			//设置icon
			ImageView icon = itemView.findViewById(context.getResources().getIdentifier(
					"hradv_type1_viewPager_item_icon", "id", context.getPackageName()));
			FileUtil.setImgByLocalFile(icon, iconPath);
			
			views.add(itemView);
			// Each advert gets one dot added in the same order, so dot index i matches page index
			// i, which PageChangeListener relies on; dots start disabled and only the selected
			// page's dot is enabled.
			View cir = new View(context);
			cir.setBackgroundResource(context.getResources().getIdentifier(
					"hrsdk_selector_viewpager_circledot", "drawable", context.getPackageName()));
			cir.setEnabled(false);
			// Dots are 20 by 20 with a 10 left margin, all in raw pixels rather than dp.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
			layoutParams.leftMargin = 10;
			circles.addView(cir, layoutParams);
		}
		//默认选中第一个圆点
		circles.getChildAt(0).setEnabled(true);
		//适配器
		AdPagerAdapter adapter = new AdPagerAdapter(getContext(), views);
		// The adapter is set last, so every page view and dot already exists when the pager first
		// instantiates pages and fires selection events.
		pager.setAdapter(adapter);
	}
	
	
}
