/*
 * Reads a whole text file into one String; both public overloads end in openFile.
 */
package com.galdenix.bee.laundry1.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class BFileUtil {
    public static String readTxtFile (String filePath) throws Exception
    {
        return readTxtFile(new File(filePath));
    }

    public static String readTxtFile (File file) throws Exception {
        return openFile(file);
    }

    private static String openFile (File file) throws Exception{
        BufferedReader br = new BufferedReader(new FileReader(file));

        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips each terminator and the platform separator is appended, so "a\r\nb"
        // becomes "a\nb\n" on Android; an empty file gives "".
        while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append(System.getProperty("line.separator"));
        }
        br.close();

        return sb.toString();
    }


}
