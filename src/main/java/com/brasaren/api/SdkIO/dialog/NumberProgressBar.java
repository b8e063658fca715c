/*
 * Draws a thin bar whose filled length follows an integer percentage, with the percentage text
 * drawn right where the bar ends. Each setter stores its value and calls invalidate, so onDraw
 * repaints with the new value. The height comes from the text size and the width from the layout.
 */
package com.brasaren.api.SdkIO.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brasaren.api.util.DensityUtil;

/**
 * 带百分比数字的进度条：已下载部分的进度条，后面跟着百分比
 */
public class NumberProgressBar extends View {
	public int progress;
	public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.parseColor("#FF4500"));
		textPaint.setColor(Color.parseColor("#FF4500"));
		textPaint.setTextSize(DensityUtil.dip2px(context, 10));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setReachedBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	public void setProgressTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is 1.5 times the text size so the label fits with some margin, and the width
		// follows the parent's spec through getDefaultSize.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (textPaint.getTextSize() * 1.5f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float textWidth = textPaint.measureText(text);
		// The text width is reserved so the label never runs past the right edge. For example, a
		// 300 px view with 40 px of text at progress 50 gives a bar that ends at (300-40)*50/100 =
		// 130 px.
		float reached = (getWidth() - textWidth) * progress / 100f;
		float centerY = getHeight() / 2f;
		float barHeight = DensityUtil.dip2px(getContext(), 2);
		canvas.drawRect(0, centerY - barHeight / 2, reached, centerY + barHeight / 2, barPaint);
		canvas.drawText(text, reached, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
