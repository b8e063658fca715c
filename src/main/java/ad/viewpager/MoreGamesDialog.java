/*
 * Builds a "more games" dialog entirely in code. It has a title bar with a close icon and a
 * centered title, followed by a grid of ad icons, four per row. The ads come from AdvPlanManager's
 * type3Advs list, which is sorted in place first. Each cell shows an icon loaded from a local file
 * and a name, and gets a click listener that holds the same list plus the cell's index. Outside
 * taps and the Back key cannot close it, so the close icon is the way out.
 */
package ad.viewpager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.DensityUtil;
import com.brasaren.api.util.FileUtil;

import java.util.Collections;
import java.util.List;

import adsdk.core.internal.adv.AdvPlanManager;
import adsdk.core.internal.adv.AdvSortComparator;

public class MoreGamesDialog extends Dialog {
    /**
     * The context used to create every child view and to resolve drawables by name.
     */
    public Context context;
    /**
     * Root vertical layout; it is null until onCreate runs.
     */
    public LinearLayout contentLayout;
    /**
     * Stays 0 until onCreate sets it, and cell widths are derived from it.
     */
    public int dialogWidth = 0;// 对话框的宽度


    public MoreGamesDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);
        // Drawables are found by name through getIdentifier, which returns 0 when the name is
        // missing, leaving no background.
        contentLayout.setBackgroundResource(context.getResources().getIdentifier("hrsdk_shape_mintcream10", "drawable", context.getPackageName()));
        setContentView(contentLayout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 80% of the screen width in pixels; for example, a 1080 px screen gives 864.
        dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.width = dialogWidth;//设置弹框的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置弹框的高度
        lp.gravity = Gravity.CENTER;
        // A transparent window background lets only contentLayout's drawable show around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
        setCancelable(false);//点击屏幕外不可关闭弹框
        // setCancelable(false) already blocks Back-cancel; this listener also consumes the Back
        // key itself.
        setOnKeyListener(new BackKeyBlocker(this));

        // 标题栏
        RelativeLayout rl_title = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl_titlepm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp margin on every side of the title bar.
        rl_titlepm.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        // 关闭按钮
        ImageView iv_close = new ImageView(context);
        // The close icon is a 20 dp square, vertically centered with a 5 dp left margin.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.leftMargin = DensityUtil.dip2px(context, 5);
        iv_close.setAdjustViewBounds(true);
        iv_close.setBackgroundResource(context.getResources().getIdentifier("hrsdk_square_close", "drawable", context.getPackageName()));
        iv_close.setOnClickListener(new DialogCloseListener(this));

        // 标题
        TextView tv_title = new TextView(context);
        tv_title.setText("更多游戏");
        tv_title.setTextSize(20);
        tv_title.setTextColor(Color.parseColor("#1C1C1C"));
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        RelativeLayout.LayoutParams title_pm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centered in the whole bar, independent of the close icon's position.
        title_pm.addRule(RelativeLayout.CENTER_IN_PARENT);

        rl_title.addView(iv_close, closeParams);
        rl_title.addView(tv_title, title_pm);
        // The title bar goes in first, so it sits above the grid in the vertical root.
        contentLayout.addView(rl_title, rl_titlepm);

        // 内容列表
        LinearLayout listView = new LinearLayout(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setBackgroundResource(context.getResources().getIdentifier("hradv_bg2", "drawable", context.getPackageName()));
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setPadding(0, 0, 0, 0);
        listParams.rightMargin = DensityUtil.dip2px(context, 5);
        listParams.leftMargin = DensityUtil.dip2px(context, 5);
        listParams.bottomMargin = DensityUtil.dip2px(context, 5);
        // The grid container is added before the empty check, so an empty list still shows the
        // title and an empty area.
        contentLayout.addView(listView, listParams);
        AdvPlanManager planManager = AdvPlanManager.getInstance();
        // Sorting mutates the shared type3Advs list in place. Because advInfos is that same
        // object, the indices given to listeners refer to the sorted order.
        Collections.sort(planManager.type3Advs, new AdvSortComparator());
        List<AdvInfo> advInfos = planManager.type3Advs;// 更多游戏数据集合
        int advCount = advInfos.size();
        // With no ads, the method returns after the title bar and the empty grid container are
        // built.
        if (advCount == 0) return;
        // When the count is an exact multiple of four, every row is full and each listener gets
        // (i, j); for example, 8 ads give 2 rows.
        if (advCount % 4 == 0) {
            // 循环行
            for (int i = 0; i < advCount / 4; i++) {
                LinearLayout row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                row.setOrientation(LinearLayout.HORIZONTAL);
                rowParams.leftMargin = DensityUtil.dip2px(context, 5);
                rowParams.rightMargin = DensityUtil.dip2px(context, 5);
                rowParams.topMargin = DensityUtil.dip2px(context, 10);
                rowParams.bottomMargin = DensityUtil.dip2px(context, 10);
                // 循环列
                for (int j = 0; j < 4; j++) {
                    LinearLayout cell = new LinearLayout(context);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    // Each cell gets a quarter of the dialog width minus 20 dp; if dip2px gives 60
                    // px for 20 dp, (864 - 60) / 4 = 201 px.
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams((dialogWidth - DensityUtil.dip2px(context, 20)) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                    cell.setGravity(Gravity.CENTER);
                    row.setPadding(0, 0, 0, 0);
                    ImageView iv = new ImageView(context);// 游戏图标
                    // 144 is used as raw pixels, not converted from dp like the other sizes.
                    int size = 144;
                    ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(size, size);
                    iv.setAdjustViewBounds(true);
                    // The listener recomputes 4 * i + j, so it must match the index used for the
                    // icon and name just below.
                    iv.setOnClickListener(new GridAdDownloadListener(this, advInfos, i, j, context));
                    FileUtil.setImgByLocalFile(iv, advInfos.get(4 * i + j).getIconPath());
                    TextView tv = new TextView(context);// 游戏名称
                    tv.setText(advInfos.get(4 * i + j).getName());
                    tv.setTextSize(12);
                    ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setPadding(0, DensityUtil.dip2px(context, 3), 0, 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.parseColor("#696969"));
                    cell.addView(iv, iconParams);
                    cell.addView(tv, nameParams);
                    row.addView(cell, cellParams);

                }
                listView.addView(row, rowParams);
            }
        } else {
            // r counts ads already placed in full rows, and count is the flat index of the next ad
            // to place.
            int r = 0;//要减去的广告数
            int count = 0;// 广告的计算标志
            // 循环行
            for (int i = 0; i < advCount / 4 + 1; i++) {
                LinearLayout row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                row.setOrientation(LinearLayout.HORIZONTAL);
                rowParams.leftMargin = DensityUtil.dip2px(context, 5);
                rowParams.rightMargin = DensityUtil.dip2px(context, 5);
                rowParams.topMargin = DensityUtil.dip2px(context, 10);
                rowParams.bottomMargin = DensityUtil.dip2px(context, 10);
                // 循环列
                if ((advCount - r) / 4 == 0) {
                    // Because advCount is not a multiple of four here, this partial row always
                    // holds between 1 and 3 cells and is always the last row.
                    for (int q = 0; q < (advCount - r) % 4; q++) {
                        LinearLayout cell = new LinearLayout(context);
                        cell.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams((dialogWidth - DensityUtil.dip2px(context, 20)) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setGravity(Gravity.CENTER);
                        row.setPadding(0, 0, 0, 0);
                        ImageView iv = new ImageView(context);// 游戏图标
                        int size = 144;
                        ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(size, size);
                        iv.setAdjustViewBounds(true);
                        FileUtil.setImgByLocalFile(iv, advInfos.get(count).getIconPath());
                        // The listener captures count before the increment below, so it points at
                        // the same ad whose icon and name this cell shows.
                        iv.setOnClickListener(new ListItemAdClickListener(this, advInfos, count, context));
                        TextView tv = new TextView(context);// 游戏名称
                        tv.setText(advInfos.get(count).getName());
                        // count advances once per cell, after both the listener and the name have
                        // used its current value.
                        count++;
                        tv.setTextSize(12);
                        ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv.setPadding(0, DensityUtil.dip2px(context, 3), 0, 0);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(Color.parseColor("#696969"));
                        cell.addView(iv, iconParams);
                        cell.addView(tv, nameParams);
                        row.addView(cell, cellParams);
                    }
                } else {
                    for (int j = 0; j < 4; j++) {
                        LinearLayout cell = new LinearLayout(context);
                        cell.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams((dialogWidth - DensityUtil.dip2px(context, 20)) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                        cell.setGravity(Gravity.CENTER);
                        row.setPadding(0, 0, 0, 0);
                        ImageView iv = new ImageView(context);// 游戏图标
                        int size = 144;
                        ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(size, size);
                        iv.setAdjustViewBounds(true);
                        FileUtil.setImgByLocalFile(iv, advInfos.get(count).getIconPath());
                        // Full rows in this branch use flat indices, so row 1, column 0 is
                        // whatever count has reached, namely 4.
                        iv.setOnClickListener(new ListItemAdDownloadListener(this, advInfos, count, context));
                        TextView tv = new TextView(context);// 游戏名称
                        tv.setText(advInfos.get(count).getName());
                        count++;
                        tv.setTextSize(12);
                        ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv.setPadding(0, DensityUtil.dip2px(context, 3), 0, 0);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(Color.parseColor("#696969"));
                        cell.addView(iv, iconParams);
                        cell.addView(tv, nameParams);
                        row.addView(cell, cellParams);
                    }
                    // r grows only after a full row, which is what lets the check above detect the
                    // final partial row.
                    r = r + 4;
                }
                // Every row, full or partial, goes into the grid container in order, below the
                // title bar.
                listView.addView(row, rowParams);
            }
        }
    }
}
