package com.galdenix.bee.laundry1.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.galdenix.bee.laundry1.R;
import com.galdenix.bee.laundry1.custom.view.BeeEditText;

/**
 * Marks the field with the edittext_error background while it is empty and gives it back its
 * original background once it holds text.
 */
public class BeeTextWatcherEmptyCheck implements TextWatcher {

    BeeEditText editText;
    Drawable originalBackground;

    public BeeTextWatcherEmptyCheck(BeeEditText editText) {
        this.editText = editText;
        this.originalBackground = editText.getBackground();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            editText.setBackgroundResource(R.drawable.edittext_error);
        } else {
            editText.setBackground(originalBackground);
        }
    }
}
