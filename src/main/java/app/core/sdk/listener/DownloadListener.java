/*
 * Callback pair for downloads: an error message and an integer progress value.
 */
package app.core.sdk.listener;

public interface DownloadListener {
    void onErrorMessage(String message);
    void onProgress(int progress);
}
