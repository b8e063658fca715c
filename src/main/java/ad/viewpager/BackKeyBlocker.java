/*
 * Consumes the Back key for the dialog it is attached to, while every other key passes through.
 */
package ad.viewpager;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 屏蔽返回按钮
public class BackKeyBlocker implements DialogInterface.OnKeyListener {
    /**
     * The dialog argument is ignored.
     */
    public BackKeyBlocker(MoreGamesDialog moreGamesDialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for Back marks it handled, so the dialog stays open.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
