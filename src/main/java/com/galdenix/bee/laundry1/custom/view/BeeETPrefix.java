package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that draws a fixed prefix (e.g. "Kg") at its left edge, outside the editable text:
 * the text is moved right by the prefix's width, and getText() never contains the prefix.
 */
public class BeeETPrefix extends EditText {
	private String prefix = "";
	private int basePaddingLeft;

	public BeeETPrefix(Context context) {
		super(context);
		basePaddingLeft = getPaddingLeft();
	}

	public BeeETPrefix(Context context, AttributeSet attrs) {
		super(context, attrs);
		basePaddingLeft = getPaddingLeft();
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
		int prefixWidth = (int) Math.ceil(getPaint().measureText(prefix + " "));
		setPadding(basePaddingLeft + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getScrollX keeps the prefix in place when the text scrolls horizontally.
		canvas.drawText(prefix, basePaddingLeft + getScrollX(), getLineBounds(0, null), getPaint());
	}
}
