/*
 * Typed wrapper over the app's default SharedPreferences, cached in a static field on first use
 * and shared by all calls. The runtime type of the value or default is matched against Boolean,
 * String, Integer, Float and Long to pick the put or get call; any other type gives false on save
 * and null on read. Clearing reuses the editor from the last save or makes one.
 */
package com.galdenix.bee.laundry1.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BPrefMgr {
    /**
     * Loaded lazily and kept for the life of the process.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Replaced on each save and reused by removeAllSharedPreferences.
     */
    private static SharedPreferences.Editor sharedPreferencesEditor;

    private static void initializeSharedPreferences(Context context) {
        // Only the context of the first call is used.
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }


    public static boolean saveToPreferences(Context context, String key, Object value) {
        initializeSharedPreferences(context);

        sharedPreferencesEditor =  sharedPreferences.edit();

        if (value instanceof Boolean) {
            sharedPreferencesEditor.putBoolean(key, (Boolean) value);
        }
        else if(value instanceof String) {
            sharedPreferencesEditor.putString(key, (String) value);
        }
        else if(value instanceof Integer) {
            sharedPreferencesEditor.putInt(key, (Integer) value);
        }
        else if(value instanceof Float) {
            sharedPreferencesEditor.putFloat(key, (Float) value);
        }
        else if(value instanceof Long) {
            sharedPreferencesEditor.putLong(key, (Long) value);
        }
        else {
            // Unsupported values, such as a Double or null, write nothing and return false.
            return false;
        }

        // The commit result is ignored, so true only means the type was supported.
        sharedPreferencesEditor.commit();
        return true;
    }

    public static Object getDataFromPreferences(Context context, String key, Object defaultData) {
        initializeSharedPreferences(context);

        // The default's type picks the getter; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultData instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultData);
        }
        else if(defaultData instanceof String) {
            return sharedPreferences.getString(key, (String) defaultData);
        }
        else if(defaultData instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultData);
        }
        else if(defaultData instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultData);
        }
        else if(defaultData instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultData);
        }

        // A null or unsupported default gives null.
        return null;
    }

    public static boolean removeAllSharedPreferences() {
        // The editor only exists after a save; fall back to the loaded preferences if any
        if (sharedPreferencesEditor == null) {
            if (sharedPreferences == null) {
                // Nothing has been loaded yet, so there is nothing to clear.
                return false;
            }
            sharedPreferencesEditor = sharedPreferences.edit();
        }
        // Clears every key in the default preferences file and returns whether the commit
        // succeeded.
        sharedPreferencesEditor.clear();
        return sharedPreferencesEditor.commit();
    }

}
