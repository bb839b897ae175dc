/*
 * Reads and writes Item rows via an ORMLite Dao taken from the DBManager singleton on each call;
 * SQLExceptions are printed and swallowed, leaving writes undone and reads returning null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Item;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ItemDAO implements DBDAOIface {

	@Override
	public void addData(Object object) {
		Item obj=(Item)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Item obj=(Item)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Item obj=(Item)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every item row into memory at once, 16 right after seeding.
	 */
	@Override
	public List<Item> getAllData() {
		List<Item> lstdata;
		try {
			lstdata = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			lstdata=null;
		}
		return lstdata;
	}

	@Override
	public Object getDataById(int id) {
		Item obj;
		try {
			obj = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Null after a helper failure makes the caller throw NullPointerException.
	 */
	@Override
	public Dao<Item, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Item.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Also removes the seeded items, which are not recreated because onCreate runs only for a new
	 * database file.
	 */
	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from item");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
