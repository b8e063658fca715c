/*
 * Shared state for one update: PrepareDownloadTask creates the single instance and fills it, and
 * UpdateDialog reads it.
 */
package sdk.internal.core.update.manager;

import android.content.Context;

import sdk.internal.core.update.dialog.UpdateConfig;
import sdk.internal.core.update.dialog.UpdateDialog;

public class UpdateManager {
    public static Context appContext;
    /**
     * Null until PrepareDownloadTask creates it under a class lock.
     */
    public static UpdateManager instance;
    public String apkName;
    public String apkPath;
    public String apkUrl;
    public UpdateConfig config;
    public String description;
    public UpdateDialog dialog;
    public boolean dialogShown;
    public int smallIconRes;
    public String updateText;
    public String versionName;

    public UpdateManager() {
        this.apkUrl = "";
        this.apkName = "";
        // Replaced by the launcher icon lookup during preparation, where 0 means missing.
        this.smallIconRes = -1;
        this.versionName = "";
        this.updateText = "";
        this.description = "";
        this.dialogShown = false;
    }
}
