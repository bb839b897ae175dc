/*
 * Persists and queries Model rows through an ORMLite Dao taken from DBManager's helper on every
 * call, so DBManager.init must have run. SQLExceptions are printed only: writes fail silently and
 * reads return null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Model;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ModelDAO implements DBDAOIface {

	@Override
	public void addData(Object object) {
		Model obj=(Model)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Model obj=(Model)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Model obj=(Model)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Model> getAllData() {
		List<Model> lstdata;
		try {
			lstdata = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			lstdata=null;
		}
		return lstdata;
	}

	/**
	 * queryForId returns null for a missing id, and the catch also returns null, so callers cannot
	 * tell the cases apart.
	 */
	@Override
	public Object getDataById(int id) {
		Model obj;
		try {
			obj = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Null here, after a helper failure, surfaces as NullPointerException in the caller.
	 */
	@Override
	public Dao<Model, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Model.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A single raw DELETE empties the model table.
	 */
	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from model");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
