package com.galdenix.bee.laundry1.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BeeBitmapHandler {

    /**
     * Decodes the picture file at path; null when the path is empty or the file cannot be read.
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
