/*
 * Persists and loads Tax rows through an ORMLite Dao taken from the DBManager singleton's helper
 * at each call. Update, delete and lookup by key use the entity id, and deleteAllData clears the
 * table with raw SQL. Every method catches and prints SQLException without rethrowing, so callers
 * see null or no change on failure.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Tax;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class TaxDAO implements DBDAOIface{

    @Override
    public void addData(Object data) {
        try {
            Tax obj = (Tax) data;
            Dao<Tax, Integer> tax = getDao();
            tax.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
       try {
            Tax obj = (Tax) data;
            Dao<Tax, Integer> tax = getDao();
            // Updates the row whose id equals the object's id; with no such row nothing changes.
            tax.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Tax obj = (Tax) data;
            Dao<Tax, Integer> tax = getDao();
            tax.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Tax> getAllData() {
        List<Tax> datas = null;
        try {
            Dao<Tax, Integer> tax = getDao();
            datas = tax.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }

    @Override
    public Object getDataById(int pk) {
        Tax data = null;
        try {
            Dao<Tax, Integer> tax = getDao();
            // Null covers both a missing id and a failed query.
            data = tax.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Tax, Integer> getDao() {
        Dao<Tax, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            // On failure this returns null, and the caller's next call on it then throws
            // NullPointerException.
            dao = manager.getHelper().getDao(Tax.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
         try {
           Dao<Tax,Integer> tax = getDao();
           // Clears every tax row without loading them.
           tax.executeRaw("delete from tax");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }
}
