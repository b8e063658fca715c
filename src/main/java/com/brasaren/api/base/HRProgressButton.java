/*
 * A button that paints a horizontal progress fill behind its text, built from three
 * GradientDrawables: the button's own background, a track shown while progress runs, and the fill.
 * The constructors call initAttributes, which reads XML attributes and sets up the drawables.
 * setProgress stores a value, swaps in the track background and asks for a redraw, and onDraw
 * sizes the fill from the progress. When progress reaches maxProgress, the fill becomes the
 * background and the button locks in the completed state.
 */
package com.brasaren.api.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.brasaren.api.R;

public class HRProgressButton extends AppCompatButton {

    public GradientDrawable progressDrawable;
    public GradientDrawable progressBackDrawable;
    public int progress;
    public float progressMargin = 0.0f;
    public GradientDrawable buttonDrawable;
    public float cornerRadius = 0.0f;
    public int maxProgress = 100;
    public int minProgress = 0;
    /**
     * Once true, setProgress ignores new values and onDraw draws no fill; only initAttributes sets
     * it back to false.
     */
    public boolean completed;

    public HRProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HRProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public final void initAttributes(Context context, AttributeSet attrs) {

        progressBackDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        buttonDrawable = new GradientDrawable();

        // Defaults are looked up by resource name in the app's package at run time, so these color
        // resources must exist there for ContextCompat.getColor to resolve them.
        int buttonColorDefault = ContextCompat.getColor(context, context.getResources().getIdentifier("hrsdk_Salmon", "color", context.getPackageName()));
        int progressColorDefault = ContextCompat.getColor(context,context.getResources().getIdentifier("hrsdk_OrangeRed", "color", context.getPackageName()));
        int progressBackColorDefault = ContextCompat.getColor(context,context.getResources().getIdentifier("hrsdk_Salmon", "color", context.getPackageName()));
        int textColor = ContextCompat.getColor(context, context.getResources().getIdentifier("hrsdk_White", "color", context.getPackageName()));
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HRProgressButton);
        float textSize;
        try {

            // getDimension returns pixels, so progressMargin and cornerRadius are pixel values
            // from here on.
            progressMargin = a.getDimension(R.styleable.HRProgressButton_progressMargin, progressMargin);
            cornerRadius = a.getDimension(R.styleable.HRProgressButton_cornerRadius, cornerRadius);

            int buttonColor = a.getColor(R.styleable.HRProgressButton_buttonColor, buttonColorDefault);
            buttonDrawable.setColor(buttonColor);

            int progressBackColor = a.getColor(R.styleable.HRProgressButton_progressBackColor, progressBackColorDefault);
            progressBackDrawable.setColor(progressBackColor);

            int progressColor = a.getColor(R.styleable.HRProgressButton_progressColor, progressColorDefault);
            progressDrawable.setColor(progressColor);

            textColor = a.getColor(R.styleable.HRProgressButton_textColor, textColor);

            // The size is read as a plain float from the attribute named testSize, and
            // setTextSize(float) treats it as sp.
            textSize = a.getFloat(R.styleable.HRProgressButton_testSize, 16.5f);

            progress = a.getInteger(R.styleable.HRProgressButton_progress, progress);

            minProgress = a.getInteger(R.styleable.HRProgressButton_minProgress, minProgress);
            maxProgress = a.getInteger(R.styleable.HRProgressButton_maxProgress, maxProgress);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }

        buttonDrawable.setCornerRadius(cornerRadius);

        progressBackDrawable.setCornerRadius(cornerRadius);

        // The fill is inset by progressMargin on every side, so its radius is reduced by the same
        // amount to keep its corners following the outer ones.
        progressDrawable.setCornerRadius(cornerRadius - progressMargin);
        setBackgroundDrawable(buttonDrawable);
        setTextColor(textColor);
        setTextSize(textSize);

        completed = false;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        // The range is open at minProgress and closed at maxProgress, so progress equal to
        // minProgress draws no fill.
        if (progress > minProgress && progress <= maxProgress && !completed) {

            // With a measured width of 300, min 0, max 100 and progress 40, the fraction is 0.4
            // and right is 120.
            float right = getMeasuredWidth() * ((progress - minProgress) / (float) (maxProgress - minProgress));

            // Continuing the example with a margin of 4, the bounds are (4, 4, 116, height - 4).
            progressDrawable.setBounds((int) progressMargin, (int) progressMargin, (int) (right - progressMargin), getMeasuredHeight() - (int) progressMargin);
            progressDrawable.draw(canvas);

            // At full progress the fill replaces the track as the background, so it stays visible
            // after the completed flag stops this branch.
            if (progress == maxProgress) {
                setBackgroundDrawable(progressDrawable);
                completed = true;
            }
        }
        // The superclass runs last so the text is painted over the fill.
        super.onDraw(canvas);
    }

    /**
     * Does not invalidate, so a new range shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Switches to the track background so the unfilled part shows the progress-back color.
     */
    public void setProgress(int progress) {
        if (!completed) {
            this.progress = progress;
            setBackgroundDrawable(progressBackDrawable);
            invalidate();
        }
    }
}
