/*
 * Formats a Double with the default locale's DecimalFormat after replacing its grouping separator
 * symbol with the character set below.
 */
package com.galdenix.bee.laundry1.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalSetting {

    public static String formatDouble(Double d) {
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = df.getDecimalFormatSymbols();
        decimalFormatSymbols.setGroupingSeparator((char) 0xffff);           // Biar tidak pakai grouping separator
        df.setDecimalFormatSymbols(decimalFormatSymbols);

        return df.format(d);
    }


}
