/*
 * Shows a toast with a custom layout, always from the main thread. showToast wraps the text in a
 * ToastRunnable and hands it to the activity's UI thread or to a Handler on the context's main
 * looper; the runnable inflates the view and shows the toast. On API 24 and 25 the runnable first
 * swaps the toast's internal handler for SafelyHandlerWarpper through reflection, so exceptions
 * raised while dispatching its messages are logged rather than thrown. The reflected fields are
 * cached in static state shared by all toasts.
 */
package com.brasaren.api.util;

import resource.HRResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtil {

    /**
     * Reflective handles looked up once. sIsHookInstalled is set only after both lookups succeed,
     * so a failed lookup is retried on the next toast. They are touched only from run(), which
     * showToast always schedules on the main thread.
     */
    public static Field sField_TN;
    public static Field sField_TN_Handler;
    public static boolean sIsHookInstalled;

    public static class SafelyHandlerWarpper extends Handler {

        public Handler wrappedHandler;

        public SafelyHandlerWarpper(Handler handler) {
            wrappedHandler = handler;
        }

        /**
         * Handler.dispatchMessage routes to the message's callback or to handleMessage; any
         * Exception from either is caught and logged, so it never reaches the looper.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e("ToastUtil", "Catch system toast exception:" + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            //need to delegate to the other handler, if it's set
            Handler handler = wrappedHandler;
            // With no wrapped handler, every message becomes a no-op.
            if (handler != null) {
                handler.handleMessage(msg);
            }
        }

    }

    public static class ToastRunnable implements Runnable {
        public Context context;
        public CharSequence text;
        public ToastRunnable(Context context, CharSequence text, int duration) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void run() {
            // Builds the toast from the hrsdk_toast_view layout. That layout must contain the
            // toastView id, or findViewById returns null and setText throws NullPointerException.
            Toast toast = new Toast(context);
            int resId = HRResourceUtil.getLayoutId(context, "hrsdk_toast_view");
            View root = LayoutInflater.from(context).inflate(resId, null);
            TextView contentText = (TextView) root.findViewById(HRResourceUtil.getViewId(context, "toastView"));
            contentText.setText(text);
            toast.setView(root);
            toast.setDuration(Toast.LENGTH_SHORT);

            // Only API 24 (N) and 25 (N_MR1) get the hook; other versions show the toast
            // unwrapped.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    if(!sIsHookInstalled) {
                        sField_TN = Toast.class.getDeclaredField("mTN");
                        sField_TN.setAccessible(true);
                        sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                        sField_TN_Handler.setAccessible(true);
                        sIsHookInstalled = true;
                    }
                    // Each toast has its own TN object, so the wrap is repeated for every toast
                    // even though the fields are cached. Any reflection failure is logged and the
                    // toast is still shown without the hook.
                    Object tn = sField_TN.get(toast);
                    Handler orignHandler = (Handler) sField_TN_Handler.get(tn);
                    sField_TN_Handler.set(tn, new SafelyHandlerWarpper(orignHandler));
                } catch (Exception e) {
                    Log.e("ToastUtil", "Hook toast exception=" + e);
                }
            }

            toast.show();
        }
    }

    /**
     * a not singleton show toast
     */
    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * a not singleton show toast
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        Runnable runnable = new ToastRunnable(context, text, duration);
        // An Activity context goes through runOnUiThread, which runs the runnable at once when
        // already on the UI thread. A finishing activity gets no toast at all.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        } else {
            // Any other context posts to its main looper. A null context also lands here and
            // throws NullPointerException.
            new Handler(context.getMainLooper()).post(runnable);
        }
    }


}
