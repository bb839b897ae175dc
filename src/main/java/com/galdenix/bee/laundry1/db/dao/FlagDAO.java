/*
 * Handles Flag rows through an ORMLite Dao from the DBManager singleton and adds two filtered
 * reads on the idflag column. Errors are printed: writes then have no effect and reads return
 * null.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlagDAO implements DBDAOIface {

	@Override
	public void addData(Object object) {
		Flag obj=(Flag)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Flag obj=(Flag)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Flag obj=(Flag)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Flag> getAllData() {
		List<Flag> lstdata;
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
		Flag obj;
		try {
			obj = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			obj=null;
		}
		return obj;
	}

	/**
	 * Returns null when the helper throws, so each caller then hits NullPointerException.
	 */
	@Override
	public Dao<Flag, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Flag.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Seeded flags are removed too and are not restored, since onCreate runs only for a new
	 * database file.
	 */
	@Override
	public void deleteAllData() {
		try {
			getDao().executeRaw("delete from flag");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds WHERE NOT idflag = id; with the seeded flags 1 to 4, id 1 returns flags 2, 3 and 4,
	 * and an id matching nothing returns every flag.
	 */
	public List<Flag> getAllDataExcept(int id) {
		List<Flag> lstData;
		try {
			QueryBuilder<Flag, Integer> qBuilder = getDao().queryBuilder();
			Where<Flag, Integer> where = qBuilder.where();
			where.not().eq("idflag",id);

			lstData = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
			lstData = null;
		}
		return lstData;
	}

	/**
	 * Boxes the ids into a list for an IN clause, e.g. {1, 3} returns 'Baru' and 'Selesai' from
	 * the seed. Repeated ids still return each row once, and a null array throws
	 * NullPointerException at ids.length.
	 */
	public List<Flag> getAllData(int[] ids) {
		List<Flag> lstData;
		try {
			QueryBuilder<Flag, Integer> qBuilder = getDao().queryBuilder();
			Where<Flag, Integer> where = qBuilder.where();
			List<Integer> lstId = new ArrayList<Integer>();
			for(int i = 0; i<ids.length;i++){
				lstId.add(ids[i]);
			}
			where.in("idflag",lstId);
			qBuilder.setWhere(where);

			lstData = qBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			lstData = null;
		}
		return lstData;
	}
}
