/*
 * Forces a square layout by measuring with the width constraint for both sides.
 */
package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout kept square: its height is always its measured width.
 */
public class SquareView extends LinearLayout {

	public SquareView(Context context) {
		super(context);
	}

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec gives the height the same constraint as the
		// width, e.g. exactly 120 px wide means exactly 120 px tall.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
