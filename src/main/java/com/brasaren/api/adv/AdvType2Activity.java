/*
 * Builds a vertical list of recommended apps from the plan manager's type-2 ad list, first sorting
 * that shared list in place by sort value. Each entry gets one inflated row showing its icon, name
 * and introduction. The icon and the download button each get a listener that holds the list and
 * the row's index.
 */
package com.brasaren.api.adv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.FileUtil;

import java.util.Collections;
import java.util.List;

import ad.viewpager.AdDownloadClickListener;
import ad.viewpager.ButtonAdDownloadListener;
import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvSortComparator;
import resource.HRResourceUtil;

/**
 * 类型2推荐游戏列表：图标、名称、简介和下载按钮
 */
public class AdvType2Activity extends Activity {

    public Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(HRResourceUtil.getLayoutId(this, "hrsdk_adv_type2"));
        LinearLayout listView = (LinearLayout) findViewById(HRResourceUtil.getViewId(this, "hradv_type2_list"));
        AdvPlanManager planManager = AdvPlanManager.getInstance();
        // Sorting changes the manager's own list, so the indices given to the listeners match the
        // sorted order, which any other reader of type2Advs will also see.
        Collections.sort(planManager.type2Advs, new AdvSortComparator());
        List<AdvInfo> advInfos = planManager.type2Advs;
        for (int i = 0; i < advInfos.size(); i++) {
            // Inflating with the parent but with attachToRoot set to false applies the list's
            // layout params to the row and leaves attaching to the addView call below.
            View item = LayoutInflater.from(this).inflate(HRResourceUtil.getLayoutId(this, "hrsdk_adv_type2_item"), listView, false);
            ImageView icon = (ImageView) item.findViewById(HRResourceUtil.getViewId(this, "hradv_type2_item_icon"));
            FileUtil.setImgByLocalFile(icon, advInfos.get(i).getIconPath());
            icon.setOnClickListener(new AdDownloadClickListener(this, advInfos, i));
            ((TextView) item.findViewById(HRResourceUtil.getViewId(this, "hradv_type2_item_name"))).setText(advInfos.get(i).getName());
            ((TextView) item.findViewById(HRResourceUtil.getViewId(this, "hradv_type2_item_introduction"))).setText(advInfos.get(i).getIntroduction());
            Button download = (Button) item.findViewById(HRResourceUtil.getViewId(this, "hradv_type2_item_download"));
            // The button itself is passed to its listener along with the list and the row index.
            download.setOnClickListener(new ButtonAdDownloadListener(this, download, advInfos, i));
            listView.addView(item);
        }
    }
}
