/*
 * Draws a blurred copy of the whole view tree this view sits in. Each draw captures the root view
 * into a shrunk bitmap and blurs it with two box-blur passes, rows then columns. It then stretches
 * the result over this view with bitmap filtering.
 */
package com.brasaren.api.video.blurdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 模糊层：把宿主 activity 的内容按 downScaleFactor 缩小画下来，按 blurRadius 模糊后铺满自身
 */
public class HRVideoAdBlurView extends View {

    public float blurRadius = 2;
    public float downScaleFactor = 10;
    public boolean capturing;

    public HRVideoAdBlurView(Context context) {
        super(context);
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }

    public void setDownScaleFactor(float downScaleFactor) {
        this.downScaleFactor = downScaleFactor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View content = getRootView();
        // For example, a 1080x1920 root with factor 10 gives a 108x192 bitmap, and ceil keeps the
        // size nonzero for any nonzero edge.
        int width = (int) Math.ceil(content.getWidth() / downScaleFactor);
        int height = (int) Math.ceil(content.getHeight() / downScaleFactor);
        // 画宿主内容时跳过自身
        if (capturing || width == 0 || height == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas small = new Canvas(bitmap);
        small.scale(1 / downScaleFactor, 1 / downScaleFactor);
        capturing = true;
        content.draw(small);
        // The flag must be cleared right away so that the next real draw renders the blur again.
        capturing = false;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.round(blurRadius);
        boxBlur(pixels, width, height, radius, 1, width);
        boxBlur(pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * 沿一个方向做盒式模糊：每行 length 个像素，相邻像素相隔 step，行与行相隔 lineStep
     */
    public static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // Each line is copied first, so every average reads the original values rather than
            // ones already blurred earlier in the same line.
            for (int i = 0; i < length; i++) line[i] = pixels[l * lineStep + i * step];
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Windows are clipped at the ends and n counts only the pixels inside, so edge
                // pixels average fewer samples: with radius 2, pixel 0 averages pixels 0 to 2.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
