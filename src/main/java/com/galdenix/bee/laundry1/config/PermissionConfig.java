/*
 * Checks runtime permissions for an activity through one lazily created shared instance.
 */
package com.galdenix.bee.laundry1.config;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionConfig {

    private static PermissionConfig instance;

    public static PermissionConfig getInstance() {
        if (instance == null) {
            instance = new PermissionConfig();
        }
        return instance;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean hasPermission(Activity activity, String[] permissions) {
        // An empty array skips the loop and returns true; the first permission not granted ends
        // the check with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
