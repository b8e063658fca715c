/*
 * Lays out and draws HRProgressButton and CenterTextView on a 400 by 40 bitmap under Robolectric.
 * It then checks the drawables, bounds, progress and text layout that the views hold after
 * drawing.
 */
package com.brasaren.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.kjybz.hr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The drawing target shared by both tests, the same size that layout() measures to.
     */
    final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));

    /**
     * Measures at exactly 400 by 40, lays out and draws, so the views compute their bounds and
     * text layout as they would on screen.
     */
    void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 40);
        view.draw(canvas);
    }

    @Test
    public void progressButtonFillsInProportionAndKeepsTheFullBar() {
        // The theme is set before the button is built, so its construction resolves attributes
        // against that theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // Only the margin attribute is given, so the colour checked next is the button's default.
        HRProgressButton button = new HRProgressButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.progressMargin, "4px").build());
        assertEquals(0xFFFF4500, button.progressDrawable.getColor().getDefaultColor());
        button.setProgress(25);
        layout(button);
        // Expected bounds: left and top sit at the 4px margin, the bottom is 40 - 4 = 36, and the
        // right edge is 400 * 25 / 100 - 4 = 96.
        assertEquals(new Rect(4, 4, 96, 36), button.progressDrawable.getBounds());
        // Below full, the background is the back drawable.
        assertSame(button.progressBackDrawable, button.getBackground());
        button.setProgress(100);
        button.draw(canvas);
        // Lowering progress after reaching 100 has no effect. The value stays 100 and the
        // background stays the progress drawable.
        button.setProgress(30);
        button.draw(canvas);
        assertSame(button.progressDrawable, button.getBackground());
        assertEquals(100, button.progress);
    }

    @Test
    public void centerTextViewDrawsItsTextCentred() {
        CenterTextView view = new CenterTextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(400, 40));
        view.setText("开始游戏");
        layout(view);
        assertEquals("开始游戏", view.layout.getText().toString());
        // The first line's left edge is expected within half a pixel of (400 - width) / 2, that
        // is, centred.
        assertEquals((400 - view.layout.getLineWidth(0)) / 2, view.layout.getLineLeft(0), 0.5f);
        view.setText("下载中");
        view.setTextColor(Color.RED);
        // Drawing after the changes is expected to rebuild the layout with the new text and the
        // new colour.
        view.draw(canvas);
        assertEquals("下载中", view.layout.getText().toString());
        assertEquals(Color.RED, view.layout.getPaint().getColor());
    }
}
