/*
 * Manages Sale rows and their Saled detail rows, using an ORMLite Dao fetched from the DBManager
 * singleton for each operation. Beyond plain create, update, delete and lookup, it queries time
 * windows on saledatein and saledateout in epoch milliseconds, inclusive at both ends. It also
 * filters by Flag, Bp or Svc and checks a daily limit from today's sum and count. Bulk deletes by
 * range, Svc, Bp or the whole table first remove the matching Saled rows. Most methods print and
 * swallow SQLException.
 */
package com.galdenix.bee.laundry1.db.dao;

import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.DBManager;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry1.db.iface.DBDAOIface;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.Saled;
import com.galdenix.bee.laundry1.db.model.Svc;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaleDAO  implements DBDAOIface{

   @Override
    public void addData(Object sal) {
        try {
            Sale obj = (Sale)sal;
            Dao<Sale, Integer> sale = getDao();
            sale.create(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    

    }

    @Override
    public void updateData(Object sal) {
        try {
            Sale obj = (Sale)sal;
            Dao<Sale, Integer> sale = getDao();
            // Dao.update writes the row whose id matches the object's id.
            sale.update(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
           
    

    }

    @Override
    public void deleteData(Object sal) {
        try {
            Sale obj = (Sale)sal;
            Dao<Sale, Integer> sale = getDao();
            sale.delete(obj);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
      

    }

    @Override
    public List<Sale> getAllData() {
        List<Sale> datas = null;
        try {
            Dao<Sale, Integer> sale = getDao();
            datas = sale.queryForAll();
        } catch (SQLException ex) {

            ex.printStackTrace();

        }
        return datas;
    }

    @Override
    public Object getDataById(int id) {
        Sale data = null;
        try {
            Dao<Sale, Integer> sale = getDao();
            // Null means no sale has this id or the query failed.
            data = sale.queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public Dao<Sale, Integer> getDao() {
        Dao<Sale, Integer> dao = null;
        try {
            DBManager manager = DBManager.getInstance();
            dao = manager.getHelper().getDao(Sale.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return dao;
    }

    public double getSum(long dateFrom, long dateTo ) {
        double rangeMoney = 0;
        try {
            QueryBuilder<Sale, Integer> sale = getDao().queryBuilder(); 
            // Only sum(total) is selected, over rows whose saledatein lies inclusively between the
            // bounds. The query runs as raw SQL, so the single result comes back as a string.
            sale.selectRaw("sum(total)");
            Where<Sale,Integer> where = sale.where();
            where.ge("saledatein", dateFrom).and().le("saledatein", dateTo);
            GenericRawResults<String[]> raws = getDao().queryRaw(sale.prepareStatementString());
            List<String[]> results = raws.getResults() ;
            // SUM over no matching rows yields SQL NULL, so an empty range returns 0. Otherwise
            // the text is parsed; for example, totals 1000 and 2500 give 3500.0.
            if(results.get(0)[0] != "null" && results.get(0)[0] != null){
                rangeMoney = Double.valueOf(results.get(0)[0]);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return rangeMoney;
    }
    
    /**
     * Counts sales in the inclusive range by loading them all and taking the list size. If that
     * query failed and returned null, this throws NullPointerException.
     */
    public int getTransactionOccured(long dateFrom, long dateTo){
        int res = 0;
        List<Sale> sales = getDatasByTime(dateFrom,dateTo);
        res = sales.size();
        return res;
    }
    
    /**
     * Returns the sales whose saledatein lies between dateFrom and dateTo inclusive, or null if
     * the query fails.
     */
    public List<Sale> getDatasByTime(long dateFrom, long dateTo){
        List<Sale> datas = null;
        try {
            Dao<Sale, Integer> sale = getDao();
            QueryBuilder<Sale, Integer> builder = sale.queryBuilder();
            Where<Sale,Integer> where = builder.where();
            where.ge("saledatein", dateFrom).and().le("saledatein", dateTo);
            datas = sale.query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return datas;
    }
    
    /**
     * Runs the same inclusive saledatein query as getDatasByTime.
     */
    public List<Sale> getSalesByTime(long dateFrom, long dateTo ){
        List<Sale> datas = null;
        try {
        Dao<Sale, Integer> sale = getDao();
        QueryBuilder<Sale, Integer> builder = sale.queryBuilder();
        Where<Sale,Integer> where = builder.where();
        where.ge("saledatein", dateFrom).and().le("saledatein", dateTo);
        datas = sale.query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
       return datas;
    
    }
    
    @Override
    public void deleteAllData() {
      try {
          // Detail rows are taken from each sale's getSaleds collection and deleted first, so no
          // Saled row is left referring to a deleted sale.
          deleteAllNestedSaleds();
          Dao<Sale, Integer> sal = getDao();
          sal.executeRaw("delete from sale");
      } catch (SQLException ex) {
          ex.printStackTrace();
      }
        
    }
    
     /**
      * Deletes each sale that has no Bp, one at a time by saleid using raw SQL. Only the sale row
      * itself is deleted. Any exception, not just SQLException, is caught and printed.
      */
     public void deleteDataIfBpNull() {
        try {
            List<Sale> sales = getAllData();
            for(int a = 0; a < sales.size(); a++)
            {
                Sale sal = sales.get(a);
                if(sal.getBp()== null)
                {
                    Dao<Sale, Integer> sale = getDao();
                    sale.executeRaw("DELETE FROM sale WHERE saleid = "+ sal.getSaleid());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Deletes everything in one inclusive saledatein range. The range is queried twice. The first
     * query supplies the sales whose Saled rows are deleted. The second fetches the same sales,
     * which still exist, for one batch delete by id.
     */
    public void deleteAllData(long dateFrom, long dateTo ){
         try {
              deleteNestedSaleds(getDatasByTime(dateFrom,dateTo));
              getDao().delete(getDatasByTime(dateFrom,dateTo));
          } catch (SQLException ex) {
              ex.printStackTrace();
          }
    }
    
    
    private void deleteAllNestedSaleds(){
        List<Sale> sales = getAllData();
        deleteNestedSaleds(sales);
    }
    
     /**
      * Expects getSaleds to return a non-null collection for each sale. Each detail row is deleted
      * one by one through DBGeneralFactory under SALED_KEY.
      */
     private void deleteNestedSaleds(List<Sale> sales){
        for(int a = 0; a < sales.size(); a++){
            Sale sale = sales.get(a);
            List<Saled> saleds = sale.getSaleds();
            for(int b = 0; b < saleds.size(); b++){
                DBGeneralFactory.deleteData(DBConstant.SALED_KEY, saleds.get(b));
            }
        }
    
    }
     
    /**
     * Checks today's sales from a start with hour and minute set to 0 up to now. The result is
     * true when the summed total exceeds 250000 or when more than 25 sales occurred, both strict
     * comparisons. For example, a total of 250000 with 25 sales gives false, while a total of
     * 100000 with 26 sales gives true.
     */
    public boolean isLimitReached(){
        boolean result = false;
        Calendar dateFrom = Calendar.getInstance();
        dateFrom.set(Calendar.HOUR_OF_DAY, 0);
        dateFrom.set(Calendar.MINUTE, 0);
        Calendar dateTo = Calendar.getInstance();
        double totalSale = getSum(dateFrom.getTimeInMillis(), dateTo.getTimeInMillis());
        int transactionOccured = getTransactionOccured(dateFrom.getTimeInMillis(), dateTo.getTimeInMillis());
        if(totalSale > 250000){
            result = true;
        } else if(transactionOccured > 25){
            result = true;
        }
        return result;
    }
    
    /**
     * Filters with the Flag object itself as the flagid value; returns null if the query fails.
     */
    public List<Sale> getSaleByFlag(Flag flag){
        List<Sale> sales = null ;
        try {
            Dao<Sale, Integer> sale = getDao();
            QueryBuilder<Sale, Integer> builder = sale.queryBuilder();
            Where<Sale,Integer> where = builder.where();
            where.eq("flagid", flag);
            sales = sale.query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return sales;
    }
    
    public List<Sale> getSaleInByFlagAndTime(Flag flag, Calendar dateFrom, Calendar dateTo){
        List<Sale> sales = null ;
        try {
            QueryBuilder<Sale, Integer> builder = getDao().queryBuilder();
            // Keeps only sales with this flag entered within the two calendars that have both an
            // svcid and a bpid, capped at 500 rows.
            builder.where().eq("flagid", flag).and().ge("saledatein", dateFrom.getTimeInMillis()).and().le("saledatein", dateTo.getTimeInMillis()).and().isNotNull("svcid").and().isNotNull("bpid");
            builder.limit((long) 500);
            sales = getDao().query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return sales;
    }
    
    public List<Sale> getSaleOutByFlagAndTime(Flag flag, Calendar dateFrom, Calendar dateTo){
        List<Sale> sales = null ;
        try {
            QueryBuilder<Sale, Integer> builder = getDao().queryBuilder();
            // Same filters as getSaleInByFlagAndTime, but on saledateout and without the 500-row
            // cap.
            builder.where().eq("flagid", flag).and().ge("saledateout", dateFrom.getTimeInMillis()).and().le("saledateout", dateTo.getTimeInMillis()).and().isNotNull("svcid").and().isNotNull("bpid");
            sales = getDao().query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return sales;
    }
    
    public List<Sale> getSaleByBp (Bp bp){
        // The builder is created outside the try block. On SQLException an empty list is returned
        // rather than null, unlike most methods here.
        QueryBuilder<Sale, Integer> builder = getDao().queryBuilder();
        List<Sale> sales = new ArrayList<Sale>();
        try {
            builder.where().eq("bpid", bp);
            return getDao().query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
            return sales;
        }
    }
    
    /**
     * Like getSaleByBp, but matches the svcid column and also falls back to an empty list on
     * failure.
     */
    public List<Sale> getSaleBySvc (Svc svc){
        QueryBuilder<Sale, Integer> builder = getDao().queryBuilder();
        List<Sale> sales = new ArrayList<Sale>();
        try {
            builder.where().eq("svcid", svc);
            return getDao().query(builder.prepare());
        } catch (SQLException ex) {
            ex.printStackTrace();
            return sales;
        }
    }
    
    public void deleteSaleBySvc(Svc svc){
        try {
            // Detail rows of each matching sale are removed through the SaledDAO singleton. Then
            // the sales themselves are deleted in one statement by svcid.
            List<Sale> sales = getSaleBySvc(svc);
            for(Sale sale : sales){
               SaledDAO.getInstance().deleteSaledBySale(sale);
            }
            DeleteBuilder<Sale,Integer> builder = getDao().deleteBuilder();
            builder.where().eq("svcid", svc);
            builder.delete();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
     
    }
    
    public void deleteSaleByBp(Bp bp){
        try {
            // Same two-step removal as deleteSaleBySvc, keyed on bpid.
            List<Sale> sales = getSaleByBp(bp);
            for(Sale sale : sales){
               SaledDAO.getInstance().deleteSaledBySale(sale);
            }
            DeleteBuilder<Sale,Integer> builder = getDao().deleteBuilder();
            builder.where().eq("bpid", bp);
            builder.delete();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
