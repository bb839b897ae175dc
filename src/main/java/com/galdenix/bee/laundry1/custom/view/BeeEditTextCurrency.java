package com.galdenix.bee.laundry1.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galdenix.bee.laundry1.util.BeeTextWatcherCurrency;

/**
 * Money field: the amount is regrouped by thousands while typing (BeeTextWatcherCurrency), and
 * the separators are stripped again when it is read.
 */
public class BeeEditTextCurrency extends BeeEditText {

	public BeeEditTextCurrency(Context context) {
		super(context);
		addTextChangedListener(new BeeTextWatcherCurrency(this));
	}

	public BeeEditTextCurrency(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new BeeTextWatcherCurrency(this));
	}

	/**
	 * Empty text reads as 0.
	 */
	@Override
	public double getTextAsDouble() {
		if (parseToString(getTextAsString()).trim().length() == 0) {
			return 0;
		}
		return super.getTextAsDouble();
	}
}
