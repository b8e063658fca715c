package com.brasaren.api.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws its text through its own StaticLayout with centered alignment instead of
 * the default text drawing.
 */
public class CenterTextView extends AppCompatTextView {

    public StaticLayout layout;
    public TextPaint paint;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Does not call super, so only the layout is drawn; layout is built in onSizeChanged and
        // is null before the first size change, and built again when the text or its color changed.
        if (layout.getText() != getText() || paint.getColor() != getCurrentTextColor()) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        layout.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // Rebuilt on every size change from the current text, size and color.
        layout = new StaticLayout(this.getText(), paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }
}
