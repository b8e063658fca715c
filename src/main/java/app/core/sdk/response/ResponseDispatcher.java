/*
 * Passes a response body, along with the requesting context and listener, straight to the shared
 * plan manager's loadPlan. The single instance is created when the class loads and keeps no state.
 */
package app.core.sdk.response;

import android.content.Context;

import com.brasaren.api.listener.hrsdkListener;

import adsdk.core.internal.adv.AdvPlanManager;

/**
 * 把请求的应答交给广告计划: tag 是发起请求的 Context, targetListener 收到计划加载的结果
 */
public class ResponseDispatcher {

    public static final ResponseDispatcher instance = new ResponseDispatcher();

    public static ResponseDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Context tag, String body, hrsdkListener targetListener) {
        AdvPlanManager.getInstance().loadPlan(tag, body, targetListener);
    }
}
