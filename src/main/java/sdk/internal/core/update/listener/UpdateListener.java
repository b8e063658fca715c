/*
 * Download lifecycle events, which UpdateDialog implements and registers for in the config's
 * listener list.
 */
package sdk.internal.core.update.listener;

import java.io.File;

public interface UpdateListener {

    void onStart();

    void onProgress(int max, int progress);

    void onDownloaded(File file);//所有信息已下载完毕

    void onError(Exception e);

    void cancel();
}
