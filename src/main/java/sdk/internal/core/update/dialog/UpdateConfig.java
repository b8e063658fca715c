/*
 * Settings for one update run, stored on the manager and read by UpdateDialog when it is built.
 */
package sdk.internal.core.update.dialog;

import sdk.internal.core.update.listener.UpdateListener;
import sdk.internal.core.update.manager.UpdateBase;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfig {
    public int backgroundRes;
    public UpdateBase baseTask;
    public int buttonColor;
    public boolean forceUpdate;
    public boolean levelForced;

    /**
     * UpdateDialog adds itself here to receive download events.
     */
    public List<UpdateListener> listeners;
    public int progressColor;
    public int requestCode;
    public int textColor;

    public boolean showNotification;
    public boolean showProgress;

    public UpdateConfig() {
        this.requestCode = 1011;
        this.forceUpdate = true;
        this.listeners = new ArrayList<>();
        this.showProgress = true;
        this.showNotification = true;
        this.levelForced = false;
        // A value of -1 in these four fields means unset; UpdateDialog then keeps the layout's own
        // styling.
        this.backgroundRes = -1;
        this.buttonColor = -1;
        this.textColor = -1;
        this.progressColor = -1;
    }
}
