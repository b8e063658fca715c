/*
 * Shows one native ad in a bordered frame at the bottom of the activity and passes its events to
 * script callbacks named in a listener JSON. Setup calls createView first, which adds the hidden
 * frame and its border drawable, and then init, which builds mNative with a load listener and
 * places one reused ATNativeAdView inside the ad_container frame. show takes a cached ad if one
 * exists, wires the click, show and close listeners, renders the ad through NativeExpressAdRender
 * and shows the frame. With no cached ad, it renders the previous ad into the last shown view.
 * While the frame is visible, a Timer alternates the border stroke color; hide, close and load
 * failure stop that timer.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.l;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.brasaren.api.util.PropertiesUtil;
import com.kjybz.hr.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.sdk.ResourceUtil;
import resource.HRResourceUtil;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class NativeExpressAd {
    /**
     * volatile, together with the double-checked lock in getInstance, lets other threads see a
     * fully built instance.
     */
    private static volatile NativeExpressAd instance = null;
    /**
     * Keys looked up in the listener JSON. Each value is the name of a script function called with
     * no arguments, so a value "onLoaded" becomes the script "onLoaded()".
     */
    String LoadedCallbackKey = "NativeExpressLoaded";
    String LoadFailCallbackKey = "NativeExpressLoadFail";
    String CloseCallbackKey = "NativeExpressClose";
    String ClickCallbackKey = "NativeExpressClick";
    String ShowCallbackKey = "NativeExpressShow";
    String ShowFailCallbackKey = "NativeExpressShowFail";
    private JSONObject _listener;
    private String TAG = NativeExpressAd.class.getSimpleName();
    /**
     * The ad that was last rendered. It stays set after display, so the no-cache branch of show
     * renders it again. The lifecycle methods forward to it only when it is non-null.
     */
    private h mNativeAd;
    /**
     * This is the same LayoutParams instance given to addContentView, so show moves the frame by
     * editing bottomMargin and calling requestLayout.
     */
    private FrameLayout.LayoutParams flp;
    private FrameLayout mFrameLayout = null;
    /**
     * Null until setBorderStyle runs with a frame. The handler recolors this drawable's stroke on
     * each tick.
     */
    public GradientDrawable mBackgroundShape = null;
    private Timer mColorTimer = null;
    public int mColorIndex = 0;
    /**
     * mColorIndex cycles over these two entries, so the stroke switches color on every tick.
     */
    public final int[] mColors = {
            Color.parseColor("#FF0000"), Color.parseColor("#FFA500")};
    /**
     * Created in createView. Timer ticks arrive here so that the drawable is changed on the
     * handler's thread rather than on the Timer thread.
     */
    public Handler mHandler;
    public int[] mBrightColors;
    private a_2 mNative;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * The view from the most recent show callback. show falls back to it when there is no cached
     * ad.
     */
    private ATNativeAdView lastNativeView =null;

    public static NativeExpressAd getInstance() {
        if (instance==null) {
            synchronized (NativeExpressAd.class) {
                if (instance==null) {
                    instance = new NativeExpressAd();
                }
            }
        }

        return instance;
    }
    /*  ************ 循环边框** start********** */
    public void closeColorTimer() {
        if(mColorTimer != null){//结束上次播放的定时器
            // A cancelled Timer cannot be scheduled again, so the field is nulled to let
            // startColorTimer create a new one.
            mColorTimer.cancel();
            mColorTimer = null;
        }
    }
    public void createView(final Activity activity) {
        int layoutId = HRResourceUtil.getResourceId(activity, "activity_native", "layout");//获取资源id
        mFrameLayout = (FrameLayout) ResourceUtil.getLayout(activity,layoutId,null, false);
        mFrameLayout.setPadding(0,0,0,0);
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 10dp left and right and 5dp at the bottom. The frame starts GONE and becomes
        // visible only in show.
        flp.bottomMargin= dip2px(activity,5);
        flp.leftMargin = dip2px(activity,10);
        flp.rightMargin =dip2px(activity,10);
        flp.gravity= Gravity.BOTTOM;
        mFrameLayout.setVisibility(View.GONE);
        activity.addContentView(mFrameLayout, flp);

        //不同的亮点颜色集
        mBrightColors= new int[]{
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#ECD9FF"),
                Color.parseColor("#DBB7FF"),
                Color.parseColor("#C993FF"),
                Color.parseColor("#B973FF"),
                Color.parseColor("#A74FFF"),
                Color.parseColor("#B973FF"),
                Color.parseColor("#C993FF"),
                Color.parseColor("#DBB7FF"),
                Color.parseColor("#ECD9FF"),
                Color.parseColor("#FFFFFF"),
        };
        // The no-argument Handler binds to the Looper of the thread that runs createView. The
        // index advances before the stroke is set, so after startColorTimer resets it to 0, the
        // first tick paints mColors[1].
        mHandler= new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mColorIndex++;
                if(mColorIndex >= mColors.length){
                    mColorIndex = 0;
                }
                //更改worder线颜色:
                mBackgroundShape.setStroke(dip2px(activity,4), mColors[mColorIndex]);
            }
        };
        // This must run after mFrameLayout exists; otherwise mBackgroundShape stays null and
        // startColorTimer does nothing.
        setBorderStyle();
    }
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public void hide() {
        // Posted to the UI thread because the views may only be changed there, whatever thread
        // calls hide.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                anyThinkNativeAdView.setVisibility(View.GONE);
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.GONE);
                    closeColorTimer();

                }
            }
        });
    }

    public void init(Activity activity) {
        int padding = dip2px(activity,10);

        // The cast applies only to the division. A width of 1080 at density 3 gives
        // (int)(1080/1.7) = 635, then 635 + 30 + 45 = 710 pixels.
        int adHeight= (int)(activity.getResources().getDisplayMetrics().widthPixels/1.7)+30+dip2px(activity,15);

        // The ad unit id is read from nativeId in config.properties.
        final String adUnitId = PropertiesUtil.getString(activity,"config.properties", "nativeId");
        mNative = new a_2(activity, adUnitId, new f() {
            @Override public void a() {
                if (_listener!=null){
                    // optString returns "" for a missing key, so the script becomes "()" in that
                    // case, which evalString skips.
                    NeomobiSdkManager.evalString(_listener.optString(LoadedCallbackKey)+"()");
                }
            }

            // On failure this fires the script callback, logs the error and stops the border
            // timer; the frame's visibility is left as it was.
            @Override public void a(l adError) {
                if (_listener!=null){
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey)+"()");
                }
                Log.e(TAG, "onNativeAdLoadFail: "+adError.d());
                if (mFrameLayout!=null){
                    closeColorTimer();
                }
            }
        });

        // 填写自渲染的宽和高
        Map<String, Object> localExtra = new HashMap<>();
        // The size hints use the same numbers the view gets. At 1080 pixels wide and density 3,
        // the width is 1080 - 3*30 = 990.
        localExtra.put("key_width", activity.getResources().getDisplayMetrics().widthPixels-3*padding);
        localExtra.put("key_height", adHeight);
        mNative.a(localExtra);

        // Only one ad view is ever created; a later init reuses it and moves it into the new
        // container.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(activity);
        }
        anyThinkNativeAdView.setPadding(0,0,0,0);

        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(View.GONE);
        }
        anyThinkNativeAdView.setVisibility(View.GONE);

        // ad_container must be in the activity's view hierarchy by now, or addView fails on null.
        // The ad view gets the full width and adHeight.
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.ad_container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                adHeight
        );
        // The kept view still sits in the frame of an earlier activity when this one is created anew.
        if (anyThinkNativeAdView.getParent() != null) {
            ((FrameLayout) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
        }
        container.addView(anyThinkNativeAdView , layoutParams);
    }

    public void load() {
        // show makes this same call after a display and when nothing was cached.
        mNative.a();
    }

    public void onDestroy() {
        // The lifecycle methods act only after show has stored an ad.
        if (mNativeAd!=null){
            mNativeAd.a();
        }
        closeColorTimer();
    }

    public void onPause() {
        if (mNativeAd!=null){
            mNativeAd.b();
        }

    }

    public void onResume() {
        if (mNativeAd!=null){
            mNativeAd.c();
        }

    }

    /**
     * 设置动画背景
     */
    public void setBorderStyle() {
        // Sets border as the frame background and keeps a handle to it. The cast requires that
        // drawable to be a shape.
        if (mFrameLayout!=null){
            mBackgroundShape = null;
            mFrameLayout.setBackgroundResource(R.drawable.border);
            mBackgroundShape = (GradientDrawable) mFrameLayout.getBackground();
        }
    }

    /**
     * 设置监听器
     */
    public void setNativeExpressAdListener(String listener){
        // Malformed JSON is ignored, which leaves the earlier _listener in place, or null if none
        // was ever set.
        try {
            _listener = new JSONObject(listener);
        } catch (Exception e) {
        }
    }

    /**
     * 展示原生模板广告
     */
    public void show(final Activity activity, int showtype) {
        // The renderer is built for each call and uses the activity as its context.
        NativeExpressAdRender adRender = new NativeExpressAdRender(activity);
        if (mNative==null){
            return;
        }
        //广告缓存任何一个原生广告后，可以使用该接口获取缓存的广告素材
        h ad =mNative.b();
        // A non-null result renders the new ad. A null result falls back to lastNativeView.
        if(ad != null){//有缓存广告
            mNativeAd = ad;

            mNativeAd.a(new e() {
                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    // Click path: fires the click callback, then reports the click to tracking.
                    Log.i(TAG, "onAdClicked: ");
                    if (_listener!=null){
                        NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey)+"()");
                    }
                    try {
                        // entity.a() is mapped through MyApplication.map. Any exception here is
                        // printed and ignored, so the callback still completes.
                        TrackingSDKJSBridge.setAdClick(MyApplication.map.get(entity.a()),entity.b());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override public void b(ATNativeAdView view) {

                }
                @Override public void a(ATNativeAdView view,com.anythink.core.b.a_2 entity){
                    // Remembers the view that was actually shown, for the no-cache branch.
                    lastNativeView=view;
                    if (_listener!=null){
                        NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey)+"()");
                    }
                    try {
                        TrackingSDKJSBridge.setAdShow(MyApplication.map.get(entity.a()),entity.b(),"1");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same call as load(), made right after each display, followed by a reset
                    // of the border handle.
                    mNative.a();
                    setBorderStyle();
                }
                @Override public void a(ATNativeAdView view, int type) {

                }
                @Override public void a(ATNativeAdView view) {
                }
            });
            
            // On close, the frame is hidden and the timer stopped. The ad view inside the frame
            // keeps its own visibility.
            mNativeAd.a(new c() {

                @Override
                public void a(ATNativeAdView atNativeAdView, com.anythink.core.b.a_2 entity){
                    if (_listener!=null){
                        NeomobiSdkManager.evalString(_listener.optString(CloseCallbackKey)+"()");
                    }
                    if (mFrameLayout != null) {
                        mFrameLayout.setVisibility(View.GONE);
                        closeColorTimer();
                    }
                }
            });
            try {
                // A render failure is only logged; the views below are still made visible.
                mNativeAd.a(anyThinkNativeAdView, adRender );

            } catch (Exception e) {
                Log.e(TAG, "error : "+e.getMessage());
                e.printStackTrace();
            }
            //必须调用显示
            anyThinkNativeAdView.setVisibility(View.VISIBLE);

            if (mFrameLayout != null) {

                // Does nothing if a timer is already running, so repeated shows do not stack
                // timers.
                startColorTimer();
                mFrameLayout.setVisibility(View.VISIBLE);

                // With showtype 1, the frame first sits 70dp up and drops to 20dp after 2000ms. At
                // density 3 that is 210 then 60 pixels. The margin then stays at 20dp, not the 5dp
                // set in createView.
                if (showtype==1){
                    flp.bottomMargin=dip2px(activity,70);
                    mFrameLayout.requestLayout();

                    // The no-argument Handler posts to the calling thread's Looper, and
                    // NeomobiSdkManager calls show on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flp.bottomMargin=dip2px(activity,20);
                            mFrameLayout.requestLayout();

                        }
                    }, 2000);
                }
            }
            mNativeAd.a(anyThinkNativeAdView);

        }else{//上次广告展示完毕后，本次没有缓存
            // No cached ad: reuses the previous ad and view if a show callback has recorded one.
            setBorderStyle();
            if (lastNativeView!=null){
                Log.e(TAG, "show: this placement no cache!");
                try {
                    // Renders the same mNativeAd again into the view it was last shown in.
                    mNativeAd.a(lastNativeView, adRender );
                } catch (Exception e) {
                    Log.e(TAG, "placement no cache: "+e.getMessage());
                    e.printStackTrace();
                }
                lastNativeView.setVisibility(View.VISIBLE);

                if (mFrameLayout != null) {
                    startColorTimer();
                    mFrameLayout.setVisibility(View.VISIBLE);
                    if (showtype==1){
                        flp.bottomMargin=dip2px(activity,70);
                        mFrameLayout.requestLayout();

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                flp.bottomMargin=dip2px(activity,20);
                                mFrameLayout.requestLayout();

                            }
                        }, 2000);
                    }
                }
                mNativeAd.a(lastNativeView);
                mNative.a();
            }else{
                // Nothing has ever been shown, so this only repeats the load() call and stops the
                // timer.
                mNative.a();
                if (mFrameLayout != null) {
                    closeColorTimer();

                }
            }


        }
    }

    public void startColorTimer() {
        // Needs the border drawable and no running timer; index 0 restarts the color cycle.
        if(mBackgroundShape != null && mColorTimer == null){
            mColorIndex = 0;
            mColorTimer = new Timer();
            // The first tick fires at once, then one tick every 300ms on the Timer thread; each
            // tick only posts a message to mHandler.
            mColorTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = mHandler.obtainMessage();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }, 0, 300);
        }
    }

    /*  ************ 循环边框**  end ********** */


}
