/*
 * A TextView that holds an on and an off text color and applies one of them, so TabTitleFactory
 * can mark the selected tab title.
 */
package com.galdenix.bee.laundry1.custom.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class TabTitleTextView extends TextView{

	/**
	 * These are color values passed straight to setTextColor, not resource ids; unset they stay 0,
	 * which renders fully transparent.
	 */
	private int colorOn;
	private int colorOff;
	
	public TabTitleTextView(Context context) {
		this(context, null);
	}
	
	public TabTitleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TabTitleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setTabOn(int colorOn) {
		this.colorOn = colorOn;
	}
	
	public void setTabOff(int colorOff) {
		this.colorOff = colorOff;
	}
	
	public void turnTabOn() {
		setTextColor(colorOn);
	}
	
	public void turnTabOff() {
		setTextColor(colorOff);
	}
}
