/*
 * Dismisses the given dialog on click.
 */
package ad.viewpager;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final MoreGamesDialog dialog;

    /**
     * Stores the dialog so onClick can dismiss it.
     */
    public DialogCloseListener(MoreGamesDialog moreGamesDialog) {
        this.dialog = moreGamesDialog;
    }

    @Override
    public void onClick(View v) {
        // The only close action attached to the dialog's views.
        dialog.dismiss();
    }
}
