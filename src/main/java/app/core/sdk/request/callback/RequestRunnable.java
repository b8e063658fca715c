package app.core.sdk.request.callback;

import com.brasaren.api.common.net.OkhttpNetwork;

import app.core.sdk.listener.ResultListener;

public class RequestRunnable implements Runnable {

    public final AbstractRequest request;
    public final String url;
    public final String params;
    public final ResultListener callback;

    public RequestRunnable(AbstractRequest request, String url, String params, ResultListener callback) {
        this.request = request;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (url.equals("GET")) {
            OkhttpNetwork.AsyncGetRequest(params, new SuccessCallback((SimpleRequest) request, callback));
        } else if (url.equals("POST")) {
            // POST 时地址与请求体以分隔符拼接在一起
            String url = params.split("------------------------------")[0];
            String params = this.params.split("------------------------------")[1];
            OkhttpNetwork.PostJsonStr(url, params, new FailureCallback((SimpleRequest) request, callback));
        }
    }
}
