/*
 * Reads and writes Saled detail rows through an ORMLite Dao fetched from the DBManager singleton
 * on each call. A shared instance is offered, which SaleDAO uses to delete the details of a given
 * sale. Beyond plain CRUD, it can test whether any row references an item. It can also build
 * per-item totals over a date range, optionally narrowed to one item group. SQLException is
 * printed and swallowed everywhere, so failures appear as null, false, empty results or unchanged
 * data.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Item;
import com.galdenix.bee.laundry1.db.model.Itgrp;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.SaledSUM;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaledDAO implements DBDAOIface{
    
    /**
     * Shared instance, created on the first getInstance call and reused afterwards. The default
     * constructor is still public, so separate instances can exist.
     */
    private static SaledDAO singleton;
    
    public static SaledDAO getInstance() {
        if (singleton == null) {
            singleton = new SaledDAO();
        }
        return singleton;
    }
    
    public boolean isItemExist(Item item){
       boolean res = false;
        try {
            Dao<Saled, Integer> saled = getDao();
            // True as soon as at least one Saled row has this item in itemid; a failed query also
            // yields false.
            List<Saled> saleds = saled.queryForEq("itemid", item);
            if(saleds.size() > 0){
                res = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
       return res;
    }

    @Override
    public void addData(Object data) {
        try {
            Saled obj = (Saled) data;
            Dao<Saled, Integer> saled = getDao();
            saled.create(obj);

        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void updateData(Object data) {
        try {
            Saled obj = (Saled) data;
            Dao<Saled, Integer> saled = getDao();
            saled.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            Saled obj = (Saled) data;
            Dao<Saled, Integer> saled = getDao();
            saled.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Saled> getAllData() {
        List<Saled> datas = null;
        try {
            Dao<Saled, Integer> saled = getDao();
            datas = saled.queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }

    @Override
    public Object getDataById(int pk) {
        Saled data = null;
        try {
            Dao<Saled, Integer> saled = getDao();
            data = saled.queryForId(pk);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Saled, Integer> getDao() {
        Dao<Saled, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            dao = manager.getHelper().getDao(Saled.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    /**
     * Requires a non-null itgrp. An itgrp id of 0 includes every item, and any other id restricts
     * rows to that group's items. Both date bounds are inclusive on saledate, and one SaledSUM is
     * produced per itemid group.
     */
    public List<SaledSUM> getAllDataByPeriod(Calendar dateFrom, Calendar dateTo, Itgrp itgrp) {
        List<SaledSUM> datas = new ArrayList<SaledSUM>();
        try {
            QueryBuilder<Saled, Integer> qb = getDao().queryBuilder();
            Where<Saled, Integer> where = qb.where();
            // The selected columns come back as strings in this order, and the loop below reads
            // them by index 0 to 3.
            qb.selectRaw("itemid", "unit", "sum(qty)", "sum(subtotal)");
            qb.groupBy("itemid");
            
            if (itgrp.getItgrpid() != 0) {
                List<Integer> lstItems = new ArrayList<Integer>();
                for(Item item : itgrp.getItems()){
                    lstItems.add(item.getItemid());
                }
                where.ge("saledate", dateFrom.getTimeInMillis())
                        .and().le("saledate", dateTo.getTimeInMillis());
                where.and().in("itemid", lstItems);
                
            } else {
                where.ge("saledate", dateFrom.getTimeInMillis())
                        .and().le("saledate", dateTo.getTimeInMillis());
            }
            qb.setWhere(where);
            GenericRawResults<String[]> raws = getDao().queryRaw(qb.prepareStatementString());
            qb.prepareStatementString();
            List<String[]> results = raws.getResults();

            for (int i = 0; i < results.size(); i++) {
                SaledSUM sum = new SaledSUM();
                sum.setItemId(Integer.parseInt(results.get(i)[0]));
                sum.setUnit(results.get(i)[1]);
                sum.setQty(Double.parseDouble(results.get(i)[2]));
                sum.setPriceTotal(Double.parseDouble(results.get(i)[3]));
                // Average unit price is total divided by quantity. For example, rows with qty 2
                // and 3 and subtotals 10000 and 15000 sum to 5 and 25000, giving 5000. A summed
                // quantity of 0 yields a non-finite double rather than an exception.
                sum.setPriceItem(sum.getPriceTotal() / sum.getQty());

                datas.add(sum);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }

    @Override
    public void deleteAllData() {
        try {
            Dao<Saled, Integer> saled = getDao();
            // Clears every Saled row with one raw statement.
            saled.executeRaw("delete from saled");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    public void deleteSaledBySale(Sale sale){
        try {
            DeleteBuilder<Saled, Integer> builder = getDao().deleteBuilder();
            // Removes, in one delete statement, all detail rows whose Saled.SALEID column matches
            // the given sale.
            builder.where().eq(Saled.SALEID, sale);
            builder.delete();
            
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
