/*
 * Static helpers that read, parse and append to the current text of an EditText.
 */
package com.galdenix.bee.laundry1.util;

import android.text.TextUtils;
import android.widget.EditText;

public class BEtUtils {
    public static boolean isEmpty (EditText et){
        return TextUtils.isEmpty(et.getText().toString());
    }

    public static String getText (EditText et){
        return et.getText().toString();
    }

    public static int getTextAsInt (EditText et){
        // Empty or non-numeric text, such as "12a", throws NumberFormatException.
        return Integer.parseInt(et.getText().toString());
    }

    public static void addText (EditText et, String text){
        // Appends by string concatenation, so "12" plus "3" gives "123".
        et.setText(et.getText() + text);
    }
}
