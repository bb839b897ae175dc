/*
 * An ImageView that holds two drawable resource ids and switches between them, so
 * TabIconImageViewFactory can show one tab icon as selected and the rest as not.
 */
package com.galdenix.bee.laundry1.custom.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({ "ViewConstructor" })
public class TabIconImageView extends ImageView {

	// Both ids stay 0 until setIconOn and setIconOff run, so set them before calling turnIconOn or
	// turnIconOff.
	private int resIdIconOn;
	private int resIdIconOff;
	
	public TabIconImageView(Context context) {
		this(context, null);
	}

	public TabIconImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabIconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setIconOn(int resourceId) {
		this.resIdIconOn = resourceId;
	}
	
	public void setIconOff(int resourceId) {
		this.resIdIconOff = resourceId;
	}
	
	public void turnIconOn() {
		setImageResource(resIdIconOn);
	}
	
	public void turnIconOff() {
		setImageResource(resIdIconOff);
	}
}
