package app.video.fullscreen;

import android.util.Log;
import android.view.View;

import listener.PlaybackMarker;
import model.StringPair;

/**
 * Handles clicks on the three views wired in onCreateView; the ids stay View.NO_ID until that runs.
 */
public class FullScreenVideoDialog extends BlurDialogFragment implements View.OnClickListener {
    public int switchViewId = View.NO_ID;
    public int imageViewId = View.NO_ID;
    public int downloadButtonId = View.NO_ID;

    public PlaybackMarker downloadTarget;
    public StringPair gameInfo;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == switchViewId) {
            // The switch view acts only when downloadTarget is set.
            if(downloadTarget != null) {
                // Closes the activity that hosts this dialog
                getActivity().finish();
            }
        }
        else if(id == imageViewId || id == downloadButtonId) {
            if(downloadTarget != null) {
                Log.i("clickDownload", "clickDownload: ");
            }
        }
    }
}
