/*
 * Does the same job as the Usr DAO for the xreg table. Each method gets an ORMLite Dao for Xreg
 * from DBManager's helper through getDao and runs a single create, update, delete, query or raw
 * statement on it. A SQLException is printed and not rethrown, so read methods return null on
 * failure.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Xreg;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class XregDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            // Casting to Xreg fails with ClassCastException for any other type, and that exception
            // is not caught here.
            getDao().create((Xreg) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Xreg) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Xreg) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Xreg> getAllData() {
        // Left null when queryForAll throws, which callers must tell apart from an empty table.
        List<Xreg> l = null;
        try {
            l = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return l;
    }

    @Override
    public Object getDataById(int id) {
        // Null when the id is absent or the lookup fails.
        Xreg l = null;
        try {
            l = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return l;
    }

    @Override
    public Dao<Xreg, Integer> getDao() {
        // Null is returned if the helper cannot build the Dao, and the next call on it then fails.
        Dao<Xreg, Integer> xregDao = null;
        try {
            xregDao = DBManager.getInstance().getHelper().getDao(Xreg.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return xregDao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Clears the whole xreg table in one statement, bypassing per-object deletes.
            getDao().executeRaw("delete from xreg");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
