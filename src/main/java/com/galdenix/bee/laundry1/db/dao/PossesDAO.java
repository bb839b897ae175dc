/*
 * Stores and loads Posses rows with an ORMLite Dao obtained from the DBManager singleton's helper
 * on every call. Update and delete use ORMLite's id-based methods, so the object passed must carry
 * its row id. Each method prints and swallows SQLException, leaving a null result or no change
 * behind.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Posses;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PossesDAO implements DBDAOIface{

    @Override
    public void addData(Object data) {
        try {
            Posses obj = (Posses) data;
            Dao<Posses, Integer> posses = getDao();
            posses.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            Posses obj = (Posses) data;
            Dao<Posses, Integer> posses = getDao();
            posses.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Posses obj = (Posses) data;
            Dao<Posses, Integer> posses = getDao();
            posses.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Posses> getAllData() {
        List<Posses> datas = null;
        try {
            Dao<Posses, Integer> posses = getDao();
            datas = posses.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }

    @Override
    public Object getDataById(int pk) {
        Posses data = null;
        try {
            Dao<Posses, Integer> posses = getDao();
            // Returns null both when no row has this id and when the query fails.
            data = posses.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Posses, Integer> getDao() {
        Dao<Posses, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            // On SQLException this returns null. The caller's next call on that null then throws
            // NullPointerException, which the callers' SQLException catches do not cover.
            dao = manager.getHelper().getDao(Posses.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            Dao<Posses, Integer> pos = getDao();
            // Raw SQL empties the whole table in one statement without loading any rows.
            pos.executeRaw("delete from posses");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
