package com.galdenix.bee.android.lib.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * DB Provider untuk kebutuhan Insert, Update, Delete
 *
 */
public class BeeDB {

	/**
	 * Opened once in the constructor and used by every insert, update and delete of this instance.
	 */
	private SQLiteDatabase sqLiteDatabase;	
	/**
	 * Konstruktor with parameter SQLiteOpenHelper sebagai sumber info untuk 
	 * membuka koneksi database
	 * 
	 * @param sqLiteOpenHelper
	 */
	public BeeDB(SQLiteOpenHelper sqLiteOpenHelper){
		// SQLiteOpenHelper.getReadableDatabase : Untuk membuat database jika 
		// belum ada sebelumnya
		sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
	}

	/**
	 * Insert record ke suatu table dengan model dan tabel yang ditentukan
	 * Parameter valueCols harus berupa mapping antara kunci Field Table dan nilainya
	 * 
	 * Misal : valueCols.put("NAME_OF_STUDENT", "ASEP")
	 * Maka di database akan diinsert NAME_OF_STUDENT: ASEP
	 * 
	 * @param tableName
	 * @param valueCols terkait mapping values
	 * @return
	 */
	protected long insertRecordToTableFromHash(String tableName, HashMap<String, String> valueCols){
		// Returns the new row id, or -1 if SQLite rejects the row. An empty map also fails,
		// because no null column hack is given.
		return sqLiteDatabase.insert(tableName, null, createContentValueFromHash(valueCols));
	}

	/**
	 * Update record di suatu table dengan model dan tabel yang ditentukan
	 * Mapping value cols :
	 * Parameter valueCols harus berupa mapping antara kunci Field Table dan nilainya
	 * 
	 * Misal : valueCols.put("NAME_OF_STUDENT", "ASEP")
	 * Maka di database akan diinsert NAME_OF_STUDENT: ASEP
	 *
	 * @param tableName
	 * @param valueCols terkait mapping values
	 * @param whereCols where clause
	 * @return
	 */
	protected long updateRecordInTableFromHash(String tableName, HashMap<String, String> valueCols, String whereCols){
		// The result is the number of rows changed, not an id. A null whereCols updates every row,
		// and no bind args are passed, so values must be written into the clause itself.
		return sqLiteDatabase.update(tableName, createContentValueFromHash(valueCols), whereCols, null);
	}

	/**
	 * Delete data di table tertentu
	 *
	 * @param tableName
	 * @param whereCols
	 * @return
	 */
	protected long deleteRecordInTable(String tableName, String whereCols){
		// Same rule as update: a null whereCols deletes all rows, and the return is a row count.
		return sqLiteDatabase.delete(tableName, whereCols, null);
	}

	/**
	 * Create ContentValue dengan parameter HashMap<K, V> tertentu
	 *
	 * @param params
	 * @return
	 */
	private ContentValues createContentValueFromHash(HashMap<String, String> params){
		ContentValues contentValue = new ContentValues();

		// Null values and the literal string "null" are skipped, so on insert the column takes its
		// default and on update it keeps its old value.
		for(String key : params.keySet()){
			String value = params.get(key);
			if(value != null && !value.equals("null")){
				contentValue.put(key, params.get(key));
			}	
		}

		return contentValue;
	}
}
