/*
 * An EditText with helpers that return its text as a string, or parse it as int, long or double
 * after every '.' and ',' is removed.
 */
package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BeeEditText extends EditText{

	public BeeEditText(Context context) {
		super(context);
	}
	
	public BeeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public String getTextAsString() {
		return getText().toString();
	}
	
	// Strips thousands and decimal separators before parsing
	public String parseToString(String cur) {
		return cur.replaceAll("[.,]", "");
	}
	
	/**
	 * Empty text, or text still holding non-digits after stripping, makes parseInt throw
	 * NumberFormatException.
	 */
	public int getTextAsInt() {
		return Integer.parseInt(parseToString(getTextAsString()));
	}
	
	public long getTextAsLong() {
		return Long.parseLong(parseToString(getTextAsString()));
	}
	
	/**
	 * The decimal point is stripped too, so "12.5" parses as 125.0 and "1,250.75" as 125075.0.
	 */
	public double getTextAsDouble() {
		return Double.parseDouble(parseToString(getTextAsString()));
	}
	
	/**
	 * Round-trips through parseInt, so "007" is shown as "7"; non-integer input throws
	 * NumberFormatException.
	 */
	public void setTextAsInt(String s) {
		this.setText(String.valueOf(Integer.parseInt(s)));
	}
}
