/*
 * Small EditText shortcuts that read, test, parse or append to the field's text.
 */
package com.galdenix.bee.laundry1.util;

import android.text.TextUtils;
import android.widget.EditText;

public class EtUtils {
    public static boolean isEmpty(EditText txt) {
        return TextUtils.isEmpty(txt.getText().toString());
    }

    public static String getText(EditText txt) {
        return txt.getText().toString();
    }

    /**
     * Throws NumberFormatException on empty text or on anything that is not a plain int.
     */
    public static int getTextAsInt(EditText txt) {
        return Integer.parseInt(txt.getText().toString());
    }

    public static void addText(EditText txt, String addition) {
        txt.setText(txt.getText() + addition);
    }

}
