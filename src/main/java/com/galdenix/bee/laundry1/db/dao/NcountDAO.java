/*
 * Reads and writes Ncount rows through an ORMLite Dao that is fetched again from the DBManager
 * singleton's helper on every call. Each operation catches SQLException, prints the stack trace,
 * then returns null or does nothing. Callers therefore cannot tell a failure from an empty result.
 * Updates match rows by their ncountcode value rather than by id. Clearing the table resets two
 * fixed codes to zero instead of removing rows.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Ncount;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class NcountDAO implements DBDAOIface{

    @Override
    public void addData(Object data) {
        try {
            // Passing anything other than an Ncount throws ClassCastException, which the
            // SQLException catch does not handle.
            Ncount obj = (Ncount) data;
            Dao<Ncount, Integer> ncount = getDao();
            ncount.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            Ncount obj = (Ncount) data;
            Dao<Ncount, Integer> adao = getDao();
            UpdateBuilder<Ncount, Integer> ncount = adao.updateBuilder();
            // Every row whose ncountcode equals the object's code is updated, not one row chosen
            // by id. If no row matches, nothing is written and no row is created.
            ncount.where().eq("ncountcode", obj.getNcountcode());
            ncount.updateColumnValue("ncountcode", obj.getNcountcode());
            ncount.updateColumnValue("ncountlast", obj.getNcountlast());
            ncount.update();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Ncount obj = (Ncount) data;
            Dao<Ncount, Integer> ncount = getDao();
            ncount.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Ncount> getAllData() {
        List<Ncount> datas = null;
        try {
            Dao<Ncount, Integer> ncount = getDao();
            datas = ncount.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }

    @Override
    public Object getDataById(int pk) {
        Ncount data = null;
        try {
            Dao<Ncount, Integer> ncount = getDao();
            data = ncount.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Ncount, Integer> getDao() {
        Dao<Ncount, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            dao = manager.getHelper().getDao(Ncount.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    
    @Override
    public void deleteAllData() {
       // No rows are deleted here. The counters for codes "IT" and "JL" are each set back to 0
       // through updateData. Rows with any other code keep their values.
       Ncount obj = new Ncount();
       obj.setNcountcode("IT");
       obj.setNcountlast(0);
       updateData(obj);
       
       obj = new Ncount();
       obj.setNcountcode("JL");
       obj.setNcountlast(0);
       updateData(obj);
    }
}
