/*
 * Static helpers for formatting money, dates, times and sale numbers, evaluating discount and tax
 * expressions, sorting maps by value, saving bitmaps and picking images. Currency and date text
 * comes from shared formatter fields. EvalDiscExp and EvalTaxExp both pass through Tokenize and
 * EvalMixExp to turn a '+'-separated expression into one total amount.
 */
package com.galdenix.bee.laundry1.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BeeUtilities {

    /**
     * Whole-number pattern grouped in thousands. The separator character comes from the default
     * locale, so 1234567 becomes 1,234,567 where that separator is a comma.
     */
    static NumberFormat nf = new DecimalFormat("#,##0"); //TODO change to local currency settings
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    static SimpleDateFormat dateFormatComplete = new SimpleDateFormat("dd/MM/yyyy - HH:mm");

    /**
     * Fractions are rounded by DecimalFormat's default HALF_EVEN mode, so 2.5 prints as 2.
     */
    public static String formatCurrency(BigDecimal in) {
        return nf.format(in);
    }

    public static String formatDateOnly(long millMid) {
        return dateFormat.format(new Date(millMid));
    }

    public static String formatDateCompletely(long millMid) {
        return dateFormatComplete.format(new Date(millMid));
    }

    /**
     * Strips both ',' and '.' as group separators, so "1,500" gives 1500. Empty or non-numeric
     * text throws NumberFormatException.
     */
    public static int getPriceFromEditText(EditText v) {
        return Integer.parseInt(v.getText().toString().replaceAll("[,.]", ""));
    }

    /**
     * Rejects a leading zero in text longer than one character, so "07" is false while "0" is
     * true. Anything else must parse as an int.
     */
    public static boolean isInteger(String str) {
        if (str.length() > 1 && str.startsWith("0")) {
            return false;
        }

        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static String saveBitmap(Bitmap finalBitmap, String name, Context context) {

        // The null test comes after isRecycled, so a null bitmap throws inside this try and the
        // catch returns the empty string.
        try {
            if (finalBitmap.isRecycled() || finalBitmap == null) {
                return "";
            }
        }
        catch (Exception e) {
            return "";
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

        String path = "";
        try {
            // mkdir creates only the last directory level, and an existing file with the same name
            // is overwritten. The bitmap is recycled only when writing fails, so after a success
            // the caller still holds a usable bitmap.
            File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/mobilepos_data/");
            myDir.mkdir();
            File f = new File(myDir, name + ".jpg");
            path = f.getAbsolutePath();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            finalBitmap.recycle();
            return "";
        }

        return path;
    }

    public static void openPickImageIntent(Activity act, int requestCode) {
        // The same requestCode goes to the picker intent and to startActivityForResult, so
        // onActivityResult can match it.
        act.startActivityForResult(BeeIntentPicker.openImgPickIntent(act, requestCode), requestCode);
    }

    /**
     * Returns a LinkedHashMap whose iteration follows the values, ascending when order is true and
     * descending when false. Values must be mutually Comparable or compare throws
     * ClassCastException. Collections.sort is stable, so equal values keep their entry-set order.
     */
    public static Map sortByComparator(Map unsortMap, final boolean order)
    {
        List list = new LinkedList(unsortMap.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator()
        {
            @SuppressWarnings({ "unchecked"})
            public int compare(Object o1, Object o2)
            {
                if (order)
                {
                    return ((Comparable) ((Map.Entry) (o1)).getValue()).compareTo(((Map.Entry) (o2)).getValue());
                }
                else
                {
                    return ((Comparable) ((Map.Entry) (o2)).getValue()).compareTo(((Map.Entry) (o1)).getValue());

                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        Map sortedMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Left-pads to six digits and puts a hyphen in the middle, so 42 becomes 000042 and then
     * 000-042. Input with more than six digits makes the replace start negative and throw.
     */
    public static String formatNoPenj(int input) {
        StringBuilder builder = new StringBuilder("000000");
        String digits = String.valueOf(input);
        builder.replace(builder.length() - digits.length(), builder.length(), digits);
        builder.insert(builder.length() / 2, "-"); // separator in the middle
        return builder.toString();
    }

    /**
     * Zero-pads both fields to two digits, so 9 and 5 give 09:05.
     */
    public static String formatTime(int hours, int minutes) {
        StringBuilder builder = new StringBuilder(5);
        if (hours < 10) {
            builder.append('0');
        }
        builder.append(hours);
        builder.append(":");
        if (minutes < 10) {
            builder.append('0');
        }
        builder.append(minutes);
        return builder.toString();
    }

    public static String formatTime(long millis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);

        int hours = date.get(Calendar.HOUR_OF_DAY);
        int minutes = date.get(Calendar.MINUTE);

        StringBuilder builder = new StringBuilder(5);
        if (hours < 10) {
            builder.append('0');
        }
        builder.append(hours);
        builder.append(":");
        if (minutes < 10) {
            builder.append('0');
        }
        builder.append(minutes);
        return builder.toString();
    }

    public static String formatTime(Calendar date) {
        int hours = date.get(Calendar.HOUR_OF_DAY);
        int minutes = date.get(Calendar.MINUTE);

        StringBuilder builder = new StringBuilder(5);
        if (hours < 10) {
            builder.append('0');
        }
        builder.append(hours);
        builder.append(":");
        if (minutes < 10) {
            builder.append('0');
        }
        builder.append(minutes);
        return builder.toString();
    }

    /**
     * Example: day 3, month 0, year 2024 gives 03/01/2024. The year is padded only when it is
     * below 10.
     */
    public static String formatDate(int day, int month, int year) {
        StringBuilder builder = new StringBuilder(5);
        if (day < 10) {
            builder.append('0');
        }
        builder.append(day);
        builder.append("/");
        // month is zero-based
        if (month + 1 < 10) {
            builder.append('0');
        }
        builder.append(month + 1);
        builder.append("/");
        if (year < 10) {
            builder.append('0');
        }
        builder.append(year);
        return builder.toString();
    }

    public static String formatDate(Calendar date) {
        return formatDateOnly(date.getTimeInMillis());
    }

    public static BigDecimal EvalDiscExp(BigDecimal oPrice, String discExp) {
        // A blank expression becomes 0%, which gives a zero discount. The result is the discount
        // amount, not the reduced price.
        return EvalMixExp(oPrice, discExp.trim().length() == 0 ? "0%" : discExp, '-');
    }

    public static BigDecimal EvalTaxExp(BigDecimal oPrice, String taxExp) {
        // A blank expression becomes 0%, so the value returned is the summed tax amount, which is
        // zero for blank input.
        String exp = taxExp.trim().length() == 0 ? "0%" : taxExp;
        if (exp.trim().length() == 0) {
            return oPrice;
        } else {
            return EvalMixExp(oPrice, exp, '+');
        }
    }

    /**
     * Each '+' token is either a percentage of the running price or a fixed amount. After each
     * token the running price moves down for '-' and up otherwise, so percentages compound, and
     * the returned value is the sum of all parts. Example with '-': price 100 and "10%+5" gives 10
     * (price 90), then 5 (price 85), and returns 15. "10%+10%" returns 10 + 9 = 19.
     */
    public static BigDecimal EvalMixExp(BigDecimal oPrice, String discExp, char op) {
        BigDecimal rslt = new BigDecimal(0);

        ArrayList<String> token=new ArrayList<String>();
        Tokenize(discExp, "+", token);

        String strDisc;

        BigDecimal theDisc;

        try {
            if (token.size() > 0) {
                BigDecimal currPrice = oPrice;
                for (int ii = 0; ii < token.size(); ii++) {
                    strDisc = token.get(ii);
                    // A '%' counts only after the first character, and the last character is
                    // dropped as the sign. Any token that cannot be parsed makes the whole result
                    // zero through the catch.
                    if (strDisc.indexOf('%') > 0) {
                        theDisc = new BigDecimal(strDisc.substring(0, strDisc.length()-1));
                        theDisc = theDisc.divide(new BigDecimal(100));

                        theDisc = currPrice.multiply(theDisc);
                    } else {
                        theDisc = new BigDecimal(strDisc);
                    }
                    if (op == '-') {
                        currPrice = currPrice.add(theDisc.negate());
                    } else {
                        currPrice = currPrice.add(theDisc);
                    }

                    rslt = rslt.add(theDisc);
                }
            }
        } catch (Exception e) {
            rslt = new BigDecimal(0);
        }
        return rslt;
    }

    /**
     * Appends non-empty tokens to arr in order, so leading or repeated delimiters add nothing and
     * "5++3" gives 5 and 3. Null input adds nothing, and exceptions are printed rather than
     * thrown.
     */
    public static void Tokenize(String inputStr, String delimiter, ArrayList<String> arr) {
        try {
            while (inputStr != null) {
                int posDelimiter = inputStr.indexOf(delimiter);
                String theInput = "";
                if ((posDelimiter > 0) || (posDelimiter == -1 && inputStr.length() > 0)) {
                    if (posDelimiter == -1) {
                        theInput = inputStr;
                        inputStr = null;
                    } else {
                        theInput = inputStr.substring(0, posDelimiter);
                        inputStr = inputStr.substring(posDelimiter + 1, inputStr.length());
                    }
                    arr.add(theInput);
                } else {
                    // skip an empty token, stop at the end of the input
                    inputStr = posDelimiter == 0 ? inputStr.substring(delimiter.length()) : null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Splits on '$', ignores whatever comes before the first '$', and turns each later piece into
	 * the character with that hex code, so "$41$42" gives "AB". An empty piece between two '$' or
	 * non-hex text throws NumberFormatException.
	 */
	public static String convertHex(String sInput) {

        String[] tempS;
        tempS = sInput.split("\\$");

        int[] result = new int[tempS.length - 1];
        char[] realChar = new char[tempS.length - 1];

        String real = "";

        for (int c = 0; c < tempS.length; c++) {
            if (c != 0) {
                result[c - 1] = Integer.parseInt(tempS[c], 16);
                realChar[c - 1] = (char) result[c - 1];
                real += realChar[c - 1];
            }

        }

        return real;
    }
}
