/*
 * Builds and fills the view for one native ad; NativeExpressAd.show passes it as the renderer.
 * createView inflates native_ad_item once and returns that same view each time, detached from any
 * old parent. renderAdView first clears what the previous ad set. For express ads it shows only
 * the media view. Otherwise it fills the title, description, button, source label, icon, choice
 * logo, and a media view or main image. The views it makes clickable collect in mClickView.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.b;
import com.anythink.nativead.b.a.a_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kjybz.hr.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.sdk.ResourceUtil;
import resource.HRResourceUtil;

/**
 * 自定义渲染类，根据自己需求，加载界面元素。
 */
public class NativeExpressAdRender implements b<a_2> {
    /**
     * Used to create the icon and image views. createView uses its own context argument instead.
     */
    private Context mContext;
    /**
     * The same list object is cleared and refilled on each render, so a caller holding it from
     * getClickView sees the current ad's views.
     */
    private List<View> mClickView = new ArrayList<>();
    /**
     * Inflated on the first createView and reused by every later render.
     */
    private View mDevelopView;
    private int mNetworkType;
    private String TAG = NativeExpressAdRender.class.getSimpleName();

    public NativeExpressAdRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            int layoutId = HRResourceUtil.getResourceId(context, "native_ad_item", "layout");//获取资源id
            mDevelopView = ResourceUtil.getLayout(context,layoutId, null, false);
        }
        mNetworkType = networkType;
        // A view can have only one parent, and Android throws if addView receives a view that is
        // still attached.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    public List<View> getClickView() {
        return mClickView;
    }

    @Override
    public void renderAdView(View view, a_2 ad) {

        // Without this clear, clickable views from the previous ad would stay in the list.
        mClickView.clear();

        TextView title = (TextView) view.findViewById(R.id.native_ad_title);//广告标题
        TextView desc = (TextView) view.findViewById(R.id.native_ad_desc);  // 广告描述
        TextView callToActionButton = (TextView) view.findViewById(R.id.native_ad_install_btn); // 广告按钮
        TextView nativeAdFrom = (TextView) view.findViewById(R.id.native_ad_from);
        FrameLayout nativeAdMedia = (FrameLayout) view.findViewById(R.id.native_ad_content_image_area);

        FrameLayout mainImage = (FrameLayout) view.findViewById(R.id.native_ad_image);
        ATNativeImageView adLogo = (ATNativeImageView) view.findViewById(R.id.native_ad_logo);
        //广告设置之前，先进行必要的清除操作
        title.setText("");
        desc.setText("");
        callToActionButton.setText("");
        nativeAdFrom.setText("");
        title.setText("");
        nativeAdMedia.removeAllViews();
        mainImage.removeAllViews();
        adLogo.setImageDrawable(null);

        // The width is read at render time; getWidth returns 0 if the area has not been laid out
        // yet.
        View adMediaView = ad.getAdMediaView(nativeAdMedia, nativeAdMedia.getWidth());//自渲染时，MediaView的尺寸需要您自己控制，这里给了一个根据FrameLayout控制尺寸的示例（默认等比缩放，不裁剪）。
        // Express ads supply their own finished view, so every separate field is hidden and the
        // click list stays empty.
        if (ad.isNativeExpress()){
            title.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
            callToActionButton.setVisibility(View.GONE);
            adLogo.setVisibility(View.GONE);
            mainImage.setVisibility(View.GONE);

            if (adMediaView.getParent() != null) {
                ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
            }
            Log.e(TAG, "renderAdView: isNativeExpress" );
            nativeAdMedia.addView(adMediaView , new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            return;
        }else {
            title.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);
            callToActionButton.setVisibility(View.VISIBLE);
            adLogo.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.VISIBLE);
        }
        // If the ad has no icon view, an image view is made from the icon URL and added to the
        // click list; a supplied icon view is added as is.
        View iconView = ad.getAdIconView();
        ATNativeImageView iconImageView = new ATNativeImageView(mContext);
        if(iconView == null) {//这种情况下对应的开发者需要自己设置，大小。setImage 内部会选择合适的分辨率
            mainImage.addView(iconImageView);
            iconImageView.setImage(ad.getIconImageUrl());
            mClickView.add(iconImageView);
        } else {//如果是addview的话，需要开发者自己从父 布局remove，否则会crash
            mainImage.addView(iconView);
        }
        // The choice logo is set only for a non-empty URL; otherwise the drawable cleared above
        // stays null.
        if(!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
            adLogo.setImage(ad.getAdChoiceIconUrl());
        }
        if (adMediaView != null) {
            if(adMediaView.getParent() != null) {
                ((ViewGroup)adMediaView.getParent()).removeView(adMediaView);
            }
            nativeAdMedia.addView(adMediaView ,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }else{
            // With no media view, a Fresco image of the main image URL fills the media area and is
            // made clickable.
            SimpleDraweeView sdv = new SimpleDraweeView (mContext);
            sdv.setImageURI(ad.getMainImageUrl());
            FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            sdv.setLayoutParams(params);
            nativeAdMedia.addView(sdv,params);
            mClickView.add(sdv);
        }

        //设置标题。
        title.setText(ad.getTitle());
        //设置描述。
        desc.setText(ad.getDescriptionText());

        callToActionButton.setText(ad.getCallToActionText());
        // The source label is shown only when it has text.
        if (!TextUtils.isEmpty(ad.getAdFrom())) {
            nativeAdFrom.setText(ad.getAdFrom()!=null?ad.getAdFrom():"");
            nativeAdFrom.setVisibility(View.VISIBLE);
        } else {
            nativeAdFrom.setVisibility(View.GONE);
        }
        //点击响应范围，需要将所有可以点击的区域添加上去[包含 Callaction 按钮，根据客户自己UI 添加]，否则可能会影响广告优化。
        mClickView.add(title);
        mClickView.add(desc);
        mClickView.add(callToActionButton);
    }
}
