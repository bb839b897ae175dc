/*
 * Stores and reads single values in the app's default SharedPreferences, choosing the typed put or
 * get call from the runtime class of the value or default passed in. initializeSharedPrefs must
 * run before either other method, because both use the field it sets.
 */
package com.galdenix.bee.android.lib.sprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class Shared Preferences
 * 
 * ContohPakai :
 * beeSharedPrefs.initializeSharedPrefs(this);
 * beeSharedPrefs.saveToPreferences("NOFRPNT", "12312312");
 * beeSharedPrefs.getDataFromPreferences("NOFRPNT", "DEFAULT;")
 * 
 */
public class BeeSharedPrefs {
	SharedPreferences sharedPrefs;

	/*
	 * Inisialisasi SharedPreferences<br>
	 * Mengambil dari {@link PreferenceManager}
	 * @param _context
	 */
	public void initializeSharedPrefs(Context _context){
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(_context);
	}

	/*
	 * Save data ke shared preferences
	 * @param key
	 * @param obj
	 * @return
	 */
	public boolean saveToPreferences(String key, Object obj){
		// Only Boolean, String, Integer, Float and Long are written; any other object, or null,
		// skips the edit and returns false.
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (obj instanceof Boolean){
			editor.putBoolean(key, (Boolean)obj);
		} else if (obj instanceof String){
			editor.putString(key, (String)obj);
		} else if (obj instanceof Integer){
			editor.putInt(key, (Integer)obj);
		} else if (obj instanceof Float){
			editor.putFloat(key, (Float)obj);
		} else if (obj instanceof Long){
			editor.putLong(key, (Long)obj);
		} else{
			return false;
		}
		// commit writes the change synchronously before the method returns true.
		editor.commit();
		return true;
	}

	/*
	 * Ambil data dari shared preferences
	 * @param key
	 * @return
	 */
	public Object getDataFromPreferences(String key, Object defValObj){
		// The default's class picks the getter, e.g. a default of 0 (an Integer) reads with
		// getInt; if the key holds another type, the platform getter throws ClassCastException.
		if (defValObj instanceof Boolean){
			return sharedPrefs.getBoolean(key, (Boolean)defValObj);
		} else if (defValObj instanceof String){
			return sharedPrefs.getString(key, (String)defValObj);
		} else if (defValObj instanceof Integer){
			return sharedPrefs.getInt(key, (Integer)defValObj);
		} else if (defValObj instanceof Float){
			return sharedPrefs.getFloat(key, (Float)defValObj);
		} else if (defValObj instanceof Long){
			return sharedPrefs.getLong(key, (Long)defValObj);
		}
		// Reached for a null default or an unsupported type.
		return null;
	}
}
