/*
 * Shows a blur layer over the host activity while a non-cancelable full-screen video dialog is
 * open. onCreate sets up a BlurViewHelper, and onCreateView inflates the dialog layout by resource
 * name and wires its views to the FullScreenVideoDialog subclass. onResume attaches the blur view
 * to the activity window and sizes the dialog window, and onDismiss detaches the blur view again.
 * onAttach and onDetach keep the helper's activity reference in step with the fragment.
 */
package app.video.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import resource.HRResourceUtil;

public abstract class BlurDialogFragment extends DialogFragment {

    public BlurViewHelper blurHelper;
    public boolean blurReady;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if(blurHelper != null) {
            blurHelper.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity hostActivity = getActivity();

        blurHelper = new BlurViewHelper(hostActivity);
        // The factor 10 passes this check; the throw is reached only if the constant is changed to
        // 1.0 or less.
        float downScaleFactor = 10.0f;
        if(downScaleFactor <= 1.0) {
            throw new IllegalArgumentException("Down scale must be strictly greater than 1.0. Found : " + downScaleFactor);
        }
        // With this set, createBlurView leaves the top margin at 0 instead of reading the action
        // bar height.
        blurHelper.ignoreActionBar = true;
        float blurRadius = 2;
        if(blurHelper.blurView != null) {
            blurHelper.blurView.setBlurRadius(blurRadius);
        }
        if(blurHelper.blurView != null) {
            blurHelper.blurView.setDownScaleFactor(downScaleFactor);
        }

        // onStart clears the dim flag only while this is false; onCreate runs before onStart, so
        // the dim is normally kept.
        blurReady = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getDialog() != null) {
            // Neither outside touches nor the back key close the dialog, and BackKeyListener also
            // consumes the back key.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }

        // The cast throws ClassCastException for any subclass that is not a FullScreenVideoDialog.
        FullScreenVideoDialog fullScreenVideoDialog = (FullScreenVideoDialog)this;
        View view = inflater.inflate(HRResourceUtil.getResourceId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogfragment", "layout"), container, false);
        // The ids are stored on the dialog because its onClick compares the clicked view's id
        // against them.
        fullScreenVideoDialog.switchViewId = HRResourceUtil.getViewId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogFragment_switch");
        fullScreenVideoDialog.imageViewId = HRResourceUtil.getViewId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogFragment_img");
        fullScreenVideoDialog.downloadButtonId = HRResourceUtil.getViewId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogFragment_downloadBtn");
        int gameNameViewId = HRResourceUtil.getViewId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogFragment_gameName");
        int gameIntroduceViewId = HRResourceUtil.getViewId(fullScreenVideoDialog.getContext(), "hrsdk_fullscreen_video_dialogFragment_gameIntroduce");

        view.findViewById(fullScreenVideoDialog.switchViewId).setOnClickListener(fullScreenVideoDialog);
        view.findViewById(fullScreenVideoDialog.imageViewId).setOnClickListener(fullScreenVideoDialog);
        view.findViewById(fullScreenVideoDialog.downloadButtonId).setOnClickListener(fullScreenVideoDialog);

        TextView gameName = (TextView)view.findViewById(gameNameViewId);
        TextView gameIntroduce = (TextView)view.findViewById(gameIntroduceViewId);

        // The first value is shown as the name and the second as the introduction; with no
        // gameInfo the views keep their layout text.
        if(fullScreenVideoDialog.gameInfo != null) {
            gameName.setText(fullScreenVideoDialog.gameInfo.first);
            gameIntroduce.setText(fullScreenVideoDialog.gameInfo.second);
        }

        if(fullScreenVideoDialog.getDialog() != null) {
            fullScreenVideoDialog.getDialog().setOnKeyListener(new BackKeyListener(fullScreenVideoDialog));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if(dialog != null) {
            // Drops the message the dialog would send on dismissal before the view is torn down.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // BlurPreDrawListener checks this for null, so a pre-draw that was deferred and fires
        // after detach adds no view.
        if(blurHelper != null) {
            blurHelper.activity = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(blurHelper != null) {
            // Nulling blurView after removing it makes the next onResume build a fresh one.
            if(blurHelper.blurView != null) {
                ViewGroup parent = (ViewGroup)blurHelper.blurView.getParent();
                if(parent != null) {
                    parent.removeView(blurHelper.blurView);
                }
                blurHelper.blurView = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(blurHelper != null) {
            boolean retainInstance = getRetainInstance();
            // A retained fragment can be resumed in a new activity, so the blur view is rebuilt in
            // that case too.
            if(blurHelper.blurView == null || retainInstance) {
                // If the decor view is not shown yet, adding the blur view waits for its next
                // pre-draw pass.
                if(blurHelper.activity.getWindow().getDecorView().isShown()) {
                    blurHelper.createBlurView();
                    blurHelper.activity.getWindow().addContentView(blurHelper.blurView, blurHelper.layoutParams);
                }
                else {
                    blurHelper.activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new BlurPreDrawListener(blurHelper));
                }
            }
        }

        FullScreenVideoDialog videoDialog = (FullScreenVideoDialog)this;
        if(videoDialog.getDialog() == null) {
            return;
        }
        Window window = videoDialog.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The width is 80% of the screen, e.g. 1080 px gives 864 px; the height is MATCH_PARENT.
        params.width = (int)(videoDialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // A transparent window background lets the blur layer show around the dialog's own layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if((dialog != null) && (!blurReady)) {
            if(dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        super.onStart();
    }

}
