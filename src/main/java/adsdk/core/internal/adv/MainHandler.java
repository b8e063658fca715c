/*
 * Lazily creates one shared Handler bound to the main Looper, so code on worker threads, such as
 * the popup timer, can post Runnables that run on the UI thread.
 */
package adsdk.core.internal.adv;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public volatile static MainHandler instance = null;

    public Handler mainHandler;

    public MainHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

}
