package com.galdenix.bee.android.lib.view;

import android.content.Context;
import android.widget.EditText;

public class BeeEditText extends EditText{

	public BeeEditText(Context context) {
		super(context);
	}

	/**
	 * Ambil isi EditText berdasarkan text
	 * 
	 * @return
	 */
	public String getTextAsString(){
		return getText().toString();
	}

	/**
	 * Parsing String berdasarkan pemisah tertentu
	 * 
	 * @param _strToParse
	 * @return
	 */
	public String parseToString(String _strToParse){
		// Every dot and comma is removed, e.g. "1.250.000" becomes "1250000".
		return _strToParse.replaceAll("[.,]", "");
	}

	/**
	 * Ambil isi EditText berdasarkan integer
	 * 
	 * @return
	 */
	public int getTextAsInt(){
		// Empty text, or a value beyond the int range, throws NumberFormatException.
		return Integer.parseInt(parseToString(getTextAsString()));
	}

	/**
	 * Ambil isi EditText berdasarkan long
	 * 
	 * @return
	 */
	public long getTextAsLong(){
		return Long.parseLong(parseToString(getTextAsString()));
	}

	/**
	 * Ambil isi EditText berdasarkan double
	 * 
	 * @return
	 */
	public double getTextAsDouble(){
		return Double.parseDouble(parseToString(getTextAsString()));
	}
}
