/*
 * A runnable entry point that wraps one Robolectric test. main brings up the backend and runs the
 * test class through JUnitCore so the Robolectric runner sets up Android. It then stops the
 * backend and exits with 0 or 1. The test starts the launcher activity, drains the main looper,
 * dumps the collected logs and scripts, and renders the window to a PNG.
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import hrbackend.HRBackend;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README command 2: starts the HR SDK's backend stand-in, then the app under Robolectric as Android would
 * (MyApplication from the manifest, then the launcher activity), prints what the app logged and what the engine was asked
 * to evaluate, and saves a picture of the window as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) throws Exception {
        HRBackend.start();
        System.out.println("HR backend stand-in on " + HRBackend.address());
        // runClasses returns after the tests with failures collected in Result rather than thrown,
        // so the backend is stopped next in every case.
        Result result = JUnitCore.runClasses(AppStart.class);
        HRBackend.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status passes the outcome to the calling shell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Runs what the app posted during startup, so its logs and scripts are in the lists
        // printed below.
        ShadowLooper.idleMainLooper();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        for (String script : Cocos2dxJavascriptJavaBridge.evaluated) {
            System.out.println("js: " + script);
        }
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor is measured and laid out at the display size by hand before drawing, so the
        // bitmap gets views with real bounds. NATIVE graphics mode makes Canvas draw actual
        // pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if the target folder does not
        // exist.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as " + png.getAbsolutePath());
    }
}
