/*
 * Thin wrappers over OkHttp that send GET, JSON POST, file POST and form POST requests, and that
 * stream a download to disk with progress reports. Each method builds its own OkHttpClient, so no
 * connection pool, timeouts or interceptors are shared between calls. The asynchronous request
 * methods enqueue the call and pass OkHttp's onFailure and onResponse straight through to the
 * caller's Callback, which then owns the Response and must close it. The download methods report
 * through a DownloadListener instead: error messages on failure or a non-2xx status, and
 * percentages while bytes are written.
 */
package com.brasaren.api.common.net;

import app.core.sdk.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpNetwork {
    /**
     * 异步的Get请求
     * @param url
     * @param callback
     */
    public static void AsyncGetRequest(String url,Callback callback){
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();//创建/Request
        Call call = okHttpClient.newCall(request);//生成call对象
        //加入队列 异步操作
        call.enqueue(new Callback() {
            //请求错误回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call,response);
            }
        });
    }
    /**
     * 同步的Get请求
     * @param url
     * @return Response
     */
    public static Response SyncGetRequest(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        return call.execute();
    }
    /**
     * Post请求发送JSON数据....参数一：String类型的json数据
     * @param url
     * @param jsonStr
     * @param callback
     */
    public static void PostJsonStr(String url,String jsonStr,Callback callback){
        OkHttpClient okHttpClient = new OkHttpClient();
		/*
			第一个参数类型：contentType  内容类型
			第二个参数类型：String content  上传字符串类型
			第二个参数类型：File file  上传文件类型
			第二个参数类型：byte[] content  上传字节数组类型
		 */
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call,response);
            }
        });
    }
    /**
     * post提交上传文件
     * @param url
     * @param file
     * @param callback
     */
    public static void PostFile(String url, File file, Callback callback){
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.get("application/octet-stream");//创建媒体工具类
        RequestBody requestBody = RequestBody.create(mediaType, file);//创建请求报文主体body
        final Request request = new Request.Builder()//创建请求报文
                .post(requestBody)
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call,response);
            }
        });
    }
    /**
     * post提交表单
     * @param url   路径
     * @param callback  回调
     * @param params  参数(如果带参数，一定要是偶数：参数名，参数值)
     */
    public static void PostForm(String url, Callback callback, String... params){
        OkHttpClient client = new OkHttpClient();

        //post提交表单,创建formbody
        FormBody.Builder builder = new FormBody.Builder();

        //遍历参数,添加参数
        for (int i = 0; i < params.length; i += 2) {
            builder.add(params[i],params[i+1]);
        }

        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call,e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call,response);
            }
        });
    }

    /**
     * 文件下载
     * @param url
     * @param targetFile
     */
    public static void DownloadFile(String url, final File targetFile, final DownloadListener listener){

        OkHttpClient client = new OkHttpClient();//创建OkhttpClient对象
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);//创建call对象
        //call加入队列 异步操作
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //文件下载失败的话，将失败信息返回
                listener.onErrorMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status ends here without creating or truncating targetFile.
                if (!response.isSuccessful()) {
                    //服务器返回错误状态，不写入文件
                    response.close();
                    listener.onErrorMessage("download fail,code = " + response.code());
                    return;
                }
                if (response.body()!=null){
                    try (InputStream in = response.body().byteStream();//得到输入流
                         FileOutputStream fileOut = new FileOutputStream(targetFile)) {//创建文件输出流
                        long total = response.body().contentLength();//得到文件的总长度，未知时为-1
                        byte[] bytes = new byte[1024];//创建byte数组
                        int len = 0;//读取的长度
                        long processed = 0L;//初始化已读取到的长度
                        // read returns -1 only at the end of the stream. len may be less than
                        // 1024, so only the first len bytes of the buffer are written.
                        while ((len = in.read(bytes))!=-1){
                            fileOut.write(bytes,0,len);//写出到输出流
                            processed += len;//将已读到的长度累加
                            //返回下载的进度
                            if (total > 0) {
                                listener.onProgress((int) (processed * 1.0F / total * 100));
                            }
                        }
                        if (total <= 0) {
                            listener.onProgress(100);
                        }
                    } catch (IOException e) {
                        //读写中断的话，将失败信息返回
                        listener.onErrorMessage(e.getMessage());
                    }
                }
            }
        });
    }
    /**
     * Same flow as the single-file overload, but the destination is targetFileName inside
     * targetDirFile. The directory is not created here, so if it does not exist FileOutputStream
     * throws and the listener receives the message.
     */
    public static void DownloadFile(String url, final File targetDirFile, String targetFileName, final DownloadListener listener){
        OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象
        final Request request = new Request.Builder()
                .url(url)
                .build();//创建Request对象
        Call call = client.newCall(request);//创建call对象
        //call加入队列，异步操作
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //文件下载失败的话，将失败信息返回
                listener.onErrorMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    //服务器返回错误状态，不写入文件
                    response.close();
                    listener.onErrorMessage("download fail,code = " + response.code());
                    return;
                }
                if (response.body() != null) {
                    File targetFile = new File(targetDirFile,targetFileName);
                    //读写结束或中断时都关闭io
                    try (InputStream in = response.body().byteStream();
                         FileOutputStream fileOut = new FileOutputStream(targetFile)) {//创建一个输出流
                        long total = response.body().contentLength();//未知长度时为-1
                        byte[] bytes = new byte[1024];//用来存储下载的数据缓冲
                        int len = 0;//返回文件或数据的大小
                        long processed = 0l;//文件下载进度
                        while ((len = in.read(bytes)) != -1) {
                            fileOut.write(bytes, 0, len);//把数据写出去磁盘中
                            processed += len;
                            //返回下载的进度
                            if (total > 0) {
                                listener.onProgress((int) (processed * 1.0f / total * 100));
                            }
                        }
                        if (total <= 0) {
                            listener.onProgress(100);
                        }
                    } catch (IOException e) {
                        listener.onErrorMessage(e.getMessage());
                    }
                }
            }
        });

    }




}
