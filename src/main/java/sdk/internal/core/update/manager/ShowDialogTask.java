/*
 * Posted to the main handler so the prepared dialog is shown on the main thread.
 */
package sdk.internal.core.update.manager;

/**
 * 实质是开启一个Runnable任务，用于显示dialog。
 */
public class ShowDialogTask implements Runnable {
    public final UpdateManager manager;

    public ShowDialogTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dialog.show();
    }
}
