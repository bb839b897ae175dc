/*
 * Reformats an EditText's digits as grouped currency after each edit and keeps the parsed integer
 * for getEditTextValue.
 */
package com.galdenix.bee.laundry1.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

public class BeeTextWatcherCurrency implements TextWatcher {

	EditText editText;
	/**
	 * Holds the last text this watcher wrote, so a callback that sees the same text skips
	 * reformatting.
	 */
	String current = "";
	int editTextValue;

	public BeeTextWatcherCurrency(EditText txt) {
		this.editText = txt;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String res = "0";

		if (!editable.toString().equals(current)) {
			// The listener is detached while setText runs, otherwise the write would re-enter
			// afterTextChanged.
			editText.removeTextChangedListener(this);
			res = editable.toString().replaceAll("[,.]", "");
			if (res.equals("")) {
				res = "0";
			}

			String formatted = BeeUtilities.formatCurrency(new BigDecimal(res));
			current = formatted;
			editText.setText(formatted);
			editText.setSelection(formatted.length());
			editText.addTextChangedListener(this);
		}
		try {
			// Values beyond int range, such as 3,000,000,000, throw here. The field then keeps its
			// previous value and the text is reset to it.
			editTextValue = Integer.parseInt(res);
		} catch (Exception e) {
			e.printStackTrace();
			editText.setText("" + editTextValue);

			Toast.makeText(
					editText.getContext(),
					"Tidak mendukung format angka yang dimasukkan",
					Toast.LENGTH_SHORT).show();
		}
	}

	public int getEditTextValue() {
		return editTextValue;
	}
}
