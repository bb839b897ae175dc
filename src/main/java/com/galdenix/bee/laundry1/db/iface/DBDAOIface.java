/*
 * Per-table data access contract: insert, list, fetch by int id, update, delete one or all rows,
 * and expose the ORMLite Dao.
 */
package com.galdenix.bee.laundry1.db.iface;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface DBDAOIface {

    public void addData(Object model);

    public <T> List<T> getAllData();

    public Object getDataById(int id);

    public void updateData(Object model);

    public void deleteData(Object model);
    
    public void deleteAllData();

    public <T, ID> Dao<T, ID> getDao();
}
