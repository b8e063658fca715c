/*
 * Runnable that starts one asynchronous request through OkhttpNetwork, choosing GET or POST from
 * the method string and wiring in the matching callback class.
 */
package app.core.sdk.request.callback;

import com.brasaren.api.common.net.OkhttpNetwork;

import app.core.sdk.listener.ResultListener;

public class RequestRunnable implements Runnable {

    public final AbstractRequest request;
    public final String method;
    public final String params;
    public final ResultListener callback;

    public RequestRunnable(AbstractRequest request, String method, String params, ResultListener callback) {
        this.request = request;
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Method names are compared case-sensitively; any value other than "GET" or "POST" does
        // nothing.
        if (method.equals("GET")) {
            OkhttpNetwork.AsyncGetRequest(params, new GetRequestCallback((SimpleRequest) request, callback));
        } else if (method.equals("POST")) {
            // POST 时地址与请求体以分隔符拼接在一起
            String url = params.split("------------------------------")[0];
            // If params lacks the separator, or the body after it is empty, split yields one
            // element and this index throws; a body that contains the separator again is cut off
            // at it.
            String body = params.split("------------------------------")[1];
            OkhttpNetwork.PostJsonStr(url, body, new PostRequestCallback((SimpleRequest) request, callback));
        }
    }
}
