/*
 * Click handler for an icon in the all-full-rows grid of MoreGamesDialog. It maps a (row, column)
 * pair to a flat list index and sends ad event code 1. It then passes the entry's URL, APK name
 * and name to a new DownloadUtils, whose onStart callback sends event code 2.
 */
package ad.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.DownloadUtils;

import app.core.sdk.advevent.AdvEventSender;
import app.core.sdk.listener.StateListener;

import java.util.List;

public class GridAdDownloadListener implements View.OnClickListener {
    public final List adInfos;
    public final int row, column;
    public final Context context;

    /**
     * The dialog argument is not kept; only the list, grid coordinates and context are stored.
     */
    public GridAdDownloadListener(MoreGamesDialog dialog, List adInfos, int row, int column, Context context) {
        this.adInfos = adInfos;
        this.row = row;
        this.column = column;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The index is row * 4 + column, matching the four-column grid; for example, row 1, column
        // 2 reads element 6.
        final String url = ((AdvInfo) adInfos.get(row * 4 + column)).getUrl();
        final String apkName = ((AdvInfo) adInfos.get(row * 4 + column)).getApkName();
        final String name = ((AdvInfo) adInfos.get(row * 4 + column)).getName();
        final int productId = ((AdvInfo) adInfos.get(row * 4 + column)).getProductId();
        final String advId = ((AdvInfo) adInfos.get(row * 4 + column)).getAdvId();
        final String planId = ((AdvInfo) adInfos.get(row * 4 + column)).getPlanId();
        // An int never prints as empty, so only advId gates event 1.
        if ((!TextUtils.isEmpty(String.valueOf(productId))) && (!TextUtils.isEmpty(advId))) {
            AdvEventSender.sendAdvEvent(context, productId, advId, planId, 1);
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the constructor is called and the instance is not kept; event 2 is sent from
            // onStart, not from onSuccess.
            new DownloadUtils(context, url, apkName, name, new StateListener() {
                @Override
                public void onStart() {
                    AdvEventSender.sendAdvEvent(context, productId, advId, planId, 2);
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        }

    }
}
