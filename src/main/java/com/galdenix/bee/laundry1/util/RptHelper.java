/*
 * Centers each newline-separated line of text within a fixed width for plain-text reports. It pads
 * with spaces and ends every output line, including the last, with a newline.
 */
package com.galdenix.bee.laundry1.util;

public class RptHelper {
    public static String centerString(String txt, int maxLength) {
        String[] splitted = txt.split("\n");
        StringBuilder[] sb = new StringBuilder[splitted.length];

        int endePos;
        int beginPos;
        String res = "";

        for (int i = 0; i < splitted.length; i++) {
            sb[i] = new StringBuilder();
            for (int ii = 0; ii < maxLength; ii++) {
                sb[i].append(" ");
            }

            // Example: "ab" in width 6 starts at 3 - 1 = 2, giving "  ab  ". Lines as long as
            // maxLength or longer are cut to maxLength.
            beginPos = (maxLength / 2) - (splitted[i].length() / 2);
            endePos = beginPos + splitted[i].length();

            if (splitted[i].length() < maxLength) {
            	sb[i].replace(beginPos, endePos, splitted[i]);
            }
            else {
            	sb[i].replace(0, sb[i].length(), splitted[i].substring(0, maxLength));
            }

            res += sb[i] + "\n";
        }

        return res;
    }
}
