/*
 * Provides create, read, update and delete for Svc rows via an ORMLite Dao looked up from the
 * DBManager singleton on each call. Single-row operations go by the object's id, and clearing uses
 * a raw delete. Each method catches and prints SQLException, so failures show up only as null
 * returns or skipped writes.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SvcDAO implements DBDAOIface{

    @Override
    public void addData(Object data) {
        try {
            // A non-Svc argument causes a ClassCastException that is not caught.
            Svc obj = (Svc) data;
            Dao<Svc, Integer> svc = getDao();
            svc.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            Svc obj = (Svc) data;
            Dao<Svc, Integer> svc = getDao();
            svc.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Svc obj = (Svc) data;
            Dao<Svc, Integer> svc = getDao();
            svc.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Svc> getAllData() {
        List<Svc> datas = null;
        try {
            Dao<Svc, Integer> svc = getDao();
            datas = svc.queryForAll();
        } catch (SQLException ex) {
           ex.printStackTrace();
           
        }
        // Null only when the query failed; an empty table gives an empty list.
        return datas;
    }

    @Override
    public Object getDataById(int pk) {
        Svc data = null;
        try {
            Dao<Svc, Integer> svc = getDao();
            data = svc.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Svc, Integer> getDao() {
        Dao<Svc, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            // Returns null if the helper throws, after printing the stack trace.
            dao = manager.getHelper().getDao(Svc.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
           Dao<Svc,Integer> svc = getDao();
           // Removes rows of the svc table only, in one raw statement.
           svc.executeRaw("delete from svc");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }
}
