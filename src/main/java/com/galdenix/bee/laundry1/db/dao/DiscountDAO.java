/*
 * Performs create, update, delete and lookups on Discount rows via an ORMLite Dao obtained from
 * DBManager's helper on each call, so DBManager.init must have run. SQLExceptions are only
 * printed, and reads then return null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Discount;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DiscountDAO implements DBDAOIface {

	/**
	 * A non-Discount argument throws ClassCastException before any database access.
	 */
	@Override
	public void addData(Object object) {
		Discount obj=(Discount)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Discount obj=(Discount)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Discount obj=(Discount)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Discount> getAllData() {
		List<Discount> lstdata;
		try {
			lstdata = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			lstdata=null;
		}
		return lstdata;
	}

	/**
	 * Returns null both when no row has this id and when the query fails.
	 */
	@Override
	public Object getDataById(int id) {
		Discount obj;
		try {
			obj = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Null here, after a helper failure, makes every caller above throw NullPointerException.
	 */
	@Override
	public Dao<Discount, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Discount.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from discount");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
