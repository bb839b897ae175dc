/*
 * Opens the app's SQLite database through ORMLite and, when the file is first created, builds one
 * table per model class and seeds starter rows for flags, prices, services and items. DAOs obtain
 * per-class Dao objects from this helper via the DBManager singleton. Seeding happens only in
 * onCreate, and onUpgrade leaves an existing database unchanged.
 */
package com.galdenix.bee.laundry1.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Brand;
import com.galdenix.bee.laundry1.db.model.Discount;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Itgrp;
import com.galdenix.bee.laundry1.db.model.Model;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.galdenix.bee.laundry1.db.model.Posses;
import com.galdenix.bee.laundry1.db.model.Prc;
import com.galdenix.bee.laundry1.db.model.Prclvl;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.galdenix.bee.laundry1.db.model.Tax;
import com.galdenix.bee.laundry1.db.model.Usr;
import com.galdenix.bee.laundry1.db.model.Xreg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Kept so extractQuery can open files from the app's assets.
	 */
	Context context;

	public DBHelper(Context context) {
		// A null cursor factory selects SQLite's default cursors.
		super(context, DBConstant.DATABASE_NAME, null,
				DBConstant.DATABASE_VERSION);

		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		// Each picture file name is appended straight to this value, so it must already end with
		// any separator.
		String path = BeeConstant.BL_DATA_PATH;
		try {
			// Tables must exist before the raw inserts below run. If one createTable throws, the
			// remaining tables and all seed rows are skipped, and onCreate still returns normally.
			TableUtils.createTable(source, Bp.class);
			TableUtils.createTable(source, Brand.class);
			TableUtils.createTable(source, Discount.class);			
			TableUtils.createTable(source, Item.class);
			TableUtils.createTable(source, Itgrp.class);
			TableUtils.createTable(source, Model.class);
			TableUtils.createTable(source, Ncount.class);
			TableUtils.createTable(source, Posses.class);
			TableUtils.createTable(source, Prc.class);
			TableUtils.createTable(source, Prclvl.class);
			TableUtils.createTable(source, Sale.class);
			TableUtils.createTable(source, Saled.class);
			TableUtils.createTable(source, Tax.class);
			TableUtils.createTable(source, Usr.class);
			TableUtils.createTable(source, Xreg.class);
			TableUtils.createTable(source, Svc.class);
			TableUtils.createTable(source, Flag.class);
			
			//dummy data
			
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (1, 'Baru')");			
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (2, 'Dikerjakan')");
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (3, 'Selesai')");
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (4, 'Diambil')");
			
			// The prc rows get no explicit id, yet the svc rows refer to prcid 1 and 2, so these
			// two inserts rely on receiving ids 1 and 2 in this order.
			database.execSQL("INSERT INTO prc (price1) VALUES (5000)");
			database.execSQL("INSERT INTO prc (price1) VALUES (7500)");
			
			// 'Basah' points at the 5000 price and 'Kering' at the 7500 one.
			database.execSQL("INSERT INTO svc (scvexp, prcid) VALUES ('Basah', 1)");
			database.execSQL("INSERT INTO svc (scvexp, prcid) VALUES ('Kering', 2)");

			// Picture paths follow the item id, e.g. item 3 gets path + "3.jpg", and String.format
			// places the path inside single quotes.
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Blazer P',1)", DBConstant.TBL_ITEM,path + "1.jpg"));
			// Items 2, 5, 10, 13 and 16 set isfavorite to 1; the others leave it at the column
			// default.
			database.execSQL(String.format("INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1,'%s','Blazer W',2) ", DBConstant.TBL_ITEM,path + "2.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Cln Pnjg P',3)", DBConstant.TBL_ITEM,path + "3.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Cln Pnjg W',4)", DBConstant.TBL_ITEM,path + "4.jpg"));
			database.execSQL(String.format("INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1, '%s','Cln Pendek P',5)", DBConstant.TBL_ITEM,path + "5.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Cln Pendek W',6)", DBConstant.TBL_ITEM,path + "6.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Jaket P',7) ", DBConstant.TBL_ITEM,path + "7.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Jaket W',8)", DBConstant.TBL_ITEM,path + "8.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Jeans P',9)", DBConstant.TBL_ITEM,path + "9.jpg"));
			database.execSQL(String.format("INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1, '%s','Jeans W',10)", DBConstant.TBL_ITEM,path + "10.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Kaos P',11)", DBConstant.TBL_ITEM,path + "11.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Kaos W',12) ", DBConstant.TBL_ITEM,path + "12.jpg"));
			database.execSQL(String.format("INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1, '%s','Kemeja P',13)", DBConstant.TBL_ITEM,path + "13.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Kemeja W',14)", DBConstant.TBL_ITEM,path + "14.jpg"));
			database.execSQL(String.format("INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','Sweater P',15)", DBConstant.TBL_ITEM,path + "15.jpg"));
			database.execSQL(String.format("INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1, '%s','Sweater W',16)", DBConstant.TBL_ITEM,path + "16.jpg"));
		} catch (SQLException e) {
			// Only createTable's java.sql.SQLException reaches here; execSQL throws Android's
			// unchecked SQLException, which propagates out of onCreate.
			e.printStackTrace();
		}
	}

	/**
	 * Called when DATABASE_VERSION exceeds the stored version; the empty body keeps tables and
	 * data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
			int oldVersion, int newVersion) {
	}

	/**
	 * Returns the asset's text split on every ';', or null after printing the trace if it cannot
	 * be read. Text after the last semicolon becomes a final, possibly blank, element, and a ';'
	 * inside a quoted string splits too.
	 */
	private String[] extractQuery(String assetName) {
		String [] query;
		try {
			InputStream is = context.getAssets().open(assetName);
			
	        // The buffer is sized by available() and filled by a single read(), then decoded with
	        // the platform default charset.
	        int size = is.available();

	        // Read the entire asset into a local byte buffer.
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();

	        // Convert the buffer into a string.
	        String text = new String(buffer);

	        query = text.split(";");

		} catch (IOException e) {
			e.printStackTrace();
			query = null;
		}
		return query;
		
	}

}
