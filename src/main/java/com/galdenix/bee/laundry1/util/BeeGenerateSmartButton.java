package com.galdenix.bee.laundry1.util;

import java.util.HashMap;

/**
 * Quick-pay amounts for a total: the exact total and the total rounded up to each common
 * banknote (1.000 up to 100.000), without duplicates.
 */
public class BeeGenerateSmartButton {

    private static final long[] NOMINALS = {1000, 2000, 5000, 10000, 20000, 50000, 100000};

    /**
     * Keys and values are the same amount as an integer string, e.g. "42500" gives 42500, 43000,
     * 44000, 45000, 50000, 60000 and 100000.
     */
    public static HashMap<String, String> generateNumbers(String total) {
        long amount = Long.parseLong(total);
        HashMap<String, String> numbers = new HashMap<String, String>();
        numbers.put(String.valueOf(amount), String.valueOf(amount));
        for (long nominal : NOMINALS) {
            long rounded = ((amount + nominal - 1) / nominal) * nominal;
            if (rounded > 0) {
                numbers.put(String.valueOf(rounded), String.valueOf(rounded));
            }
        }
        return numbers;
    }
}
