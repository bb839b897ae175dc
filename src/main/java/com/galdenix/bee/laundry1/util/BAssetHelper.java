/*
 * Flattens one asset folder into the app's data directory: it lists the folder, skips entries that
 * list children of their own, and streams each remaining file to a file of the same name there,
 * overwriting any earlier copy.
 */
package com.galdenix.bee.laundry1.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.galdenix.bee.laundry1.constant.BeeConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BAssetHelper {

    /**
     * Copies the files of the asset folder ("" is the root) into BeeConstant.BL_DATA_PATH.
     * Sub-folders (and entries that cannot be opened as files) are skipped.
     */
    public static void copyFilesFromAssets(Context context, String folder) {
        AssetManager assetManager = context.getAssets();
        File dir = new File(BeeConstant.BL_DATA_PATH);
        // The result is not checked; the directory may already exist from an earlier run.
        dir.mkdirs();

        String[] names;
        try {
            names = assetManager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
            // A folder that cannot be listed copies nothing.
            return;
        }
        if (names == null) {
            return;
        }

        for (String name : names) {
            // The asset root is listed as "", so its entries need no prefix; folder "db" with name
            // "a.sqlite" gives "db/a.sqlite".
            String assetPath = folder.isEmpty() ? name : folder + "/" + name;
            try {
                String[] children = assetManager.list(assetPath);
                // A non-empty listing marks a sub-folder.
                if (children != null && children.length > 0) {
                    continue;
                }
                // The target is named by the entry name alone, so files of different folders land
                // side by side.
                copyFile(assetManager.open(assetPath), new File(dir, name));
            } catch (IOException e) {
                // not a plain file (e.g. an empty folder); nothing to copy
            }
        }
    }

    private static void copyFile(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks, writing only the bytes read since the last chunk may be
            // shorter.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when the copy throws.
            in.close();
            out.close();
        }
    }
}
