package app.core.sdk.listener;

public interface ErrorListener {
    void onErrorMessage(String message);
    void onErrorCode(int progress);
}
