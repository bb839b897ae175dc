/*
 * Keeps one process-wide DBHelper behind a static instance; init must run before getInstance,
 * which returns null until then, and later init calls keep the first context's helper.
 */
package com.galdenix.bee.laundry1.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

public class DBManager {

	private DBHelper dbHelper;
	private static DBManager dbManager;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Dao<Class, Integer>> daoHash = new HashMap<Integer, Dao<Class, Integer>>();

	public DBManager(Context context) {
		dbHelper = new DBHelper(context);
	}

	public static void init(Context context) {
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}
	}

	public static DBManager getInstance() {
		return dbManager;
	}

	public DBHelper getHelper() {
		return dbHelper;
	}

}
