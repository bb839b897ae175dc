/*
 * Gives create, update, delete and read access to the usr table through an ORMLite Dao for Usr,
 * behind the DBDAOIface contract. Each operation first calls getDao, which takes the Dao from
 * DBManager's helper, and then makes one call on it. Any SQLException is printed and swallowed, so
 * callers never see it.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Usr;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UsrDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            // The cast throws ClassCastException when data is not a Usr. Only SQLException is
            // caught here, so that exception goes to the caller.
            getDao().create((Usr) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Usr) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Usr) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Usr> getAllData() {
        // Stays null if the query throws, so a failed read gives null rather than an empty list.
        List<Usr> l = null;
        try {
            l = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return l;
    }

    @Override
    public Object getDataById(int id) {
        // Null both when no row has this id and when the query throws.
        Usr l = null;
        try {
            l = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return l;
    }

    @Override
    public Dao<Usr, Integer> getDao() {
        // Looked up again on every call and returned as null if the helper's lookup throws.
        Dao<Usr, Integer> usrDao = null;
        try {
            usrDao = DBManager.getInstance().getHelper().getDao(Usr.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return usrDao;
    }

    @Override
    public void deleteAllData() {
        try {
            // One raw SQL statement removes every row of usr without loading any Usr objects.
            getDao().executeRaw("delete from usr");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
