/*
 * Swallows the back key for the carousel dialog: returning true for KEYCODE_BACK consumes it, and
 * every other key is left unhandled.
 */
package ad.viewpager;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
	
	public DialogKeyListener(AdViewPagerDialog dialog) {

	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
}
