/*
 * Builds the blur layer for an activity window. Each createBlurView call replaces layoutParams and
 * blurView: it makes match-parent params, works out a top margin from the action bar height unless
 * ignoreActionBar is set, and creates a new HRVideoAdBlurView.
 */
package app.video.fullscreen;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brasaren.api.video.blurdialog.HRVideoAdBlurView;

public class BlurViewHelper {
    public FrameLayout.LayoutParams layoutParams;
    public Activity activity;
    public HRVideoAdBlurView blurView;
    public Toolbar toolbar;
    public boolean ignoreActionBar;

    public BlurViewHelper(Activity activity) {
        this.activity = activity;
    }

    public final void createBlurView() {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int actionBarHeight = 0;
        if(!ignoreActionBar) {
            try {
                // A set toolbar takes precedence, then the AppCompat support action bar, then the
                // platform action bar.
                if(toolbar != null) {
                    actionBarHeight = toolbar.getHeight();
                }
                else if(activity instanceof AppCompatActivity) {
                    ActionBar ab = ((AppCompatActivity)activity).getSupportActionBar();
                    if(ab != null) {
                        actionBarHeight = ab.getHeight();
                    }
                }
                else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.app.ActionBar ab = activity.getActionBar();
                        if(ab != null) {
                            actionBarHeight = ab.getHeight();
                        }
                    }
                }
            }
            catch(NoClassDefFoundError error) {
                // AppCompat not included
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Falls back to the platform action bar, the same lookup as the non-AppCompat
                    // branch.
                    android.app.ActionBar ab = activity.getActionBar();
                    if(ab != null) {
                        actionBarHeight = ab.getHeight();
                    }
                }
            }

        }
        try {
            // The margin applies only below Honeycomb or in an AppCompat activity; for example, a
            // 168 px bar gives a 168 px top margin with TOP gravity, and otherwise the layer fills
            // the window.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || activity instanceof AppCompatActivity) {
                layoutParams.setMargins(0, actionBarHeight, 0, 0);
                layoutParams.gravity = Gravity.TOP;
            }
        }
        catch(NoClassDefFoundError error) {
            // If the AppCompat type check cannot load, the layer gets no margin.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        blurView = new HRVideoAdBlurView(activity);
    }
}
