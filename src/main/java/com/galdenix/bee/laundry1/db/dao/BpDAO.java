/*
 * Stores and reads Bp rows through an ORMLite Dao fetched from the DBManager singleton on every
 * call, so DBManager.init must run first. SQLExceptions are printed and swallowed: writes then do
 * nothing and reads return null. Arguments are cast to Bp, so another type throws
 * ClassCastException to the caller.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class BpDAO implements DBDAOIface {

	@Override
	public void addData(Object object) {
		Bp obj=(Bp)object;
		try {
			getDao().create(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateData(Object object) {
		Bp obj=(Bp)object;
		try {
			getDao().update(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteData(Object object) {
		Bp obj=(Bp)object;
		try {
			getDao().delete(obj);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Bp> getAllData() {
		List<Bp> lstBp;
		try {
			lstBp = getDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			lstBp=null;
		}
		return lstBp;
	}

	/**
	 * Gives null both for an id with no row and after a failure.
	 */
	@Override
	public Object getDataById(int id) {
		Bp bp;
		try {
			bp = getDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			bp=null;
		}
		return bp;
	}

	/**
	 * On failure this returns null, and the caller's next call on it throws NullPointerException.
	 */
	@Override
	public Dao<Bp, Integer> getDao() {
		try {
			return DBManager.getInstance().getHelper().getDao(Bp.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first Bp whose bpusrid equals usrid, or null if none match; the query sets no
	 * order, so with duplicates the chosen row is not fixed here.
	 */
	public Object getDataByUsrId(String usrid){
		Bp bp = null;
		try {
			QueryBuilder<Bp, Integer> qBuilder = getDao().queryBuilder();
			Where<Bp, Integer> where = qBuilder.where();
			where.eq("bpusrid", usrid);
			
			qBuilder.setWhere(where);
			
			PreparedQuery<Bp> pQuery = qBuilder.prepare();
			List<Bp> lstBp = getDao().query(pQuery);
			if(lstBp.size()>0){
				bp = lstBp.get(0);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bp;		
	}

	@Override
	public void deleteAllData() {
		try {
			// executeRaw runs the DELETE as raw SQL and removes every bp row.
			getDao().executeRaw("delete from bp");
		} catch (SQLException e) {
			e.printStackTrace();
		}		
	}
}
