/*
 * Consumes the back key for a dialog: onKey returns true only for KEYCODE_BACK, so other keys keep
 * their normal handling.
 */
package app.video.fullscreen;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public BackKeyListener(FullScreenVideoDialog dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
