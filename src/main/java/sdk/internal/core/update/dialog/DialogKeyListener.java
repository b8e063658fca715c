/*
 * Key listener for the forced update dialog: returning true for the back key consumes it, so back
 * cannot dismiss the dialog.
 */
package sdk.internal.core.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
   
    public DialogKeyListener(UpdateDialog dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode;
    }
}
