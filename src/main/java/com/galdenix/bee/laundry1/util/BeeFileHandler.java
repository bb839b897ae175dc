package com.galdenix.bee.laundry1.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BeeFileHandler {

    /**
     * Writes the bitmap as JPEG to dir/name.jpg, creating dir and replacing an existing file.
     * Returns the absolute path, or "" when there is no bitmap or the write fails.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File myDir = new File(dir);
        myDir.mkdirs();
        File f = new File(myDir, name + ".jpg");
        try {
            FileOutputStream fo = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
            } finally {
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return f.getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
