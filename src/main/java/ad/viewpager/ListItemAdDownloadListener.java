/*
 * Click handler for icons in the full rows of MoreGamesDialog's grid when the ad count is not a
 * multiple of four, addressed by a flat list position. It sends ad event code 1, then passes the
 * entry's URL, APK name and name to a new DownloadUtils, whose onStart callback sends event code
 * 2.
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

public class ListItemAdDownloadListener implements View.OnClickListener {
    public final List adInfos;
    public final int position;
    public final Context context;

    /**
     * The dialog argument is dropped; position is the running index the dialog assigned while
     * filling cells.
     */
    public ListItemAdDownloadListener(MoreGamesDialog dialog, List adInfos, int position, Context context) {
        this.adInfos = adInfos;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // All fields come from the same element, cast to AdvInfo; an invalid position throws
        // before any event is sent.
        final String url = ((AdvInfo) adInfos.get(position)).getUrl();
        final String apkName = ((AdvInfo) adInfos.get(position)).getApkName();
        final String name = ((AdvInfo) adInfos.get(position)).getName();
        final int productId = ((AdvInfo) adInfos.get(position)).getProductId();
        final String advId = ((AdvInfo) adInfos.get(position)).getAdvId();
        final String planId = ((AdvInfo) adInfos.get(position)).getPlanId();
        // An int's string form is never empty, so an empty or null advId is the only thing that
        // suppresses event 1.
        if ((!TextUtils.isEmpty(String.valueOf(productId))) && (!TextUtils.isEmpty(advId))) {
            AdvEventSender.sendAdvEvent(context, productId, advId, planId, 1);
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the constructor is invoked, and event 2 is tied to onStart rather than to
            // success.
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
