/*
 * Wraps Itgrp rows in the DBDAOIface calls using an ORMLite Dao from the DBManager singleton,
 * printing and swallowing every SQLException so failed reads return null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Itgrp;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ItgrpDAO implements DBDAOIface {

	/**
	 * Arguments are cast to Itgrp, so any other type throws ClassCastException.
	 */
	@Override
	public void addData(Object object) {
		Itgrp obj=(Itgrp)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Itgrp obj=(Itgrp)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Itgrp obj=(Itgrp)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Itgrp> getAllData() {
		List<Itgrp> lstdata;
		try {
			lstdata = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			lstdata=null;
		}
		return lstdata;
	}

	/**
	 * Matches the itgrpid column with queryForEq instead of queryForId and takes the first row;
	 * e.g. an id with no row gives an empty list and so null.
	 */
	@Override
	public Object getDataById(int id) {
		Itgrp obj;
		try {
			List<Itgrp> lstdata = getDao().queryForEq("itgrpid", id);
			obj = lstdata.size() > 0 ? lstdata.get(0) : null;
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Returns null on failure, so callers then throw NullPointerException.
	 */
	@Override
	public Dao<Itgrp, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Itgrp.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from itgrp");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
