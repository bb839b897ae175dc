/*
 * Stores and loads Prc rows through an ORMLite Dao fetched from the DBManager singleton's helper
 * on each call. Lookup by key filters on the prcid column instead of using the Dao's id lookup.
 * Clearing the table uses a raw delete. Every method catches SQLException, prints it, and returns
 * null or leaves the data unchanged.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Prc;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PrcDAO implements DBDAOIface{

    @Override
    public void addData(Object data) {
        try {
            Prc obj = (Prc) data;
            Dao<Prc, Integer> prc = getDao();
            prc.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            Prc obj = (Prc) data;
            Dao<Prc, Integer> prc = getDao();
            // Dao.update writes the row whose id matches the object's id field.
            prc.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Prc obj = (Prc) data;
            Dao<Prc, Integer> prc = getDao();
            prc.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Prc> getAllData() {
        List<Prc> prcs = null;
        try {
            Dao<Prc, Integer> prc = getDao();
            prcs = prc.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Null here means the query failed; an empty table gives an empty list.
        return prcs;
    }

    @Override
    public Object getDataById(int pk) {
        Prc prcs = null;
        try {
            Dao<Prc, Integer> prc = getDao();
            // Looks up by the prcid column rather than queryForId. If nothing matches, null is
            // returned.
            List<Prc> prcq = prc.queryForEq("prcid", pk);
            if (!prcq.isEmpty()) {
                // If several rows share the prcid, the first one the database returns is used.
                prcs = prcq.get(0);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prcs;
    }

    @Override
    public Dao<Prc, Integer> getDao() {
        Dao<Prc, Integer> prc = null;
        try {
            DBManager manager = DBManager.getInstance();
            prc = manager.getHelper().getDao(Prc.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prc;
    }

    @Override
    public void deleteAllData() {
        try {
            Dao<Prc, Integer> prc = getDao();
            // Removes all rows in one raw statement, without loading them.
            prc.executeRaw("delete from prc");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
