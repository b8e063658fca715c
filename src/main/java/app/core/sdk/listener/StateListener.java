/*
 * Three argument-free callbacks marking the start, success or failure of an operation.
 */
package app.core.sdk.listener;

public interface StateListener {
    void onStart();
    void onSuccess();
    void onError();
}
