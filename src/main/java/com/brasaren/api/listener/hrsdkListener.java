/*
 * Reports the outcome of SDK initialization: success, or failure with a message.
 */
package com.brasaren.api.listener;

public interface hrsdkListener {
    //初始化成功
    void onSuccess();
    //初始化失败
    void onFail(String message);
}
