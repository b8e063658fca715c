/*
 * OkHttp callback for POST requests: it turns a transport failure into error code 40004, which
 * sets it apart from GET's 40003, and passes any received body to ResponseDispatcher under the
 * listener's request tag.
 */
package app.core.sdk.request.callback;

import com.brasaren.api.hrsdk;

import java.io.IOException;

import app.core.sdk.listener.ResultListener;
import app.core.sdk.response.ResponseDispatcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PostRequestCallback implements Callback {

    /**
     * Must be an hrsdk.HttpResultListener at runtime, or both callbacks throw ClassCastException.
     */
    public final ResultListener callback;

    public PostRequestCallback(SimpleRequest postRequest, ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败接口回调
        String message = e.getMessage();
        ((hrsdk.HttpResultListener) callback).onError(40004, message);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // The body can be read only once; it is forwarded whatever the HTTP status is.
        String respStr = response.body().string();
        // 请求成功接口回调
        hrsdk.HttpResultListener listener = (hrsdk.HttpResultListener) callback;
        ResponseDispatcher.getInstance().dispatch(listener.requestTag, respStr, listener.targetListener);
    }
}
