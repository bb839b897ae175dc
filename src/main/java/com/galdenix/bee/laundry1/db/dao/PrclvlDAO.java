/*
 * Persists and reads Prclvl rows with an ORMLite Dao looked up through the DBManager singleton on
 * every call. Single-row update, delete and lookup go by the entity's id. Clearing the table runs
 * a raw delete statement. Each method catches and prints SQLException, so failures show only as
 * null results or silently skipped writes.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Prclvl;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PrclvlDAO implements DBDAOIface{
    @Override
    public void addData(Object data) {
        try {
            // Passing anything other than a Prclvl throws ClassCastException, which is not caught
            // here.
            Prclvl obj = (Prclvl) data;
            Dao<Prclvl, Integer> prc = getDao();
            prc.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            Prclvl obj = (Prclvl) data;
            Dao<Prclvl, Integer> prc = getDao();
            prc.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Prclvl obj = (Prclvl) data;
            Dao<Prclvl, Integer> prc = getDao();
            // Deletes by the object's id; an object whose id matches no row deletes nothing.
            prc.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Prclvl> getAllData() {
        List<Prclvl> prcs = null;
        try {
            Dao<Prclvl, Integer> prc = getDao();
            prcs = prc.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prcs;
    }

    @Override
    public Object getDataById(int pk) {
        Prclvl prcs = null;
        try {
            Dao<Prclvl, Integer> prc = getDao();
            prcs = prc.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prcs;
    }

    @Override
    public Dao<Prclvl, Integer> getDao() {
        Dao<Prclvl, Integer> prc = null;
        try {
            DBManager manager = DBManager.getInstance();
            prc = manager.getHelper().getDao(Prclvl.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prc;
    }

    @Override
    public void deleteAllData() {
        try {
            Dao<Prclvl, Integer> prc = getDao();
            // One raw statement clears every Prclvl row; no entity objects are loaded.
            prc.executeRaw("delete from prclvl");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
