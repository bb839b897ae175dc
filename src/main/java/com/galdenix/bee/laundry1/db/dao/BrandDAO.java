/*
 * Maps the generic DBDAOIface calls onto Brand rows through an ORMLite Dao taken from the
 * DBManager singleton each time. Failures are printed and swallowed, so a failed write goes
 * unnoticed and a failed read returns null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Brand;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BrandDAO implements DBDAOIface {

	@Override
	public void addData(Object object) {
		Brand obj=(Brand)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Brand obj=(Brand)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Brand obj=(Brand)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty table yields an empty list; null means the query failed.
	 */
	@Override
	public List<Brand> getAllData() {
		List<Brand> lstdata;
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
		Brand obj;
		try {
			obj = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Returns null if the helper throws, making the caller's next Dao call a NullPointerException.
	 */
	@Override
	public Dao<Brand, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Brand.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One raw DELETE clears every brand row without loading any objects.
	 */
	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from brand");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
