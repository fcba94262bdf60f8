/*
 * Button that paints a progress fill and its own label in place of the normal text. setProgress
 * stores a percentage and posts a redraw, so it can be called from any thread. setLabelText stores
 * the label and clears the real text, and getText returns the label.
 */
package com.qihoo.gamead.stat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class QButton extends Button {
	private int progress;
	private String labelText = "";

	public QButton(Context context) {
		super(context);
	}

	public QButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getLabelText() {
		return labelText;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
		// Clearing the real text keeps super.draw from painting text under the custom label.
		super.setText("");
	}

	@Override
	@SuppressLint("NewApi")
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		paint.setColor(-12214710);
		paint.setStyle(Paint.Style.FILL);
		// The fill width is progress percent of the width in integer math, e.g. progress 40 on a
		// 300 px button fills 120 px.
		canvas.drawRect(0.0F, 0.0F, this.progress * getWidth() / 100,
				getHeight(), paint);
		paint.setColor(Color.BLACK);
		// In scaled pixels, so the 20 size follows the user's font scale.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0F, getResources()
				.getDisplayMetrics()));
		// The text starts 40 px left of centre with its baseline two thirds down, whatever the
		// label's length.
		canvas.drawText(this.labelText, getWidth() / 2 - 40,
				getHeight() * 2 / 3, paint);
	}

	@Override
	public CharSequence getText() {
		return getLabelText();
	}
}
