/*
 * Offers named queries and deletes that go beyond generic CRUD, mostly over sales, flags and bp
 * records. Nine DAOs are held in static fields and built lazily by initialize, which each public
 * method calls first. Several methods turn Calendar bounds into epoch milliseconds, or build a
 * 30-day window ending now, before handing off to a DAO's own query method.
 */
package com.galdenix.bee.laundry1.db.factory;

import com.galdenix.bee.laundry1.db.dao.BpDAO;
import com.galdenix.bee.laundry1.db.dao.FlagDAO;
import com.galdenix.bee.laundry1.db.dao.ItemDAO;
import com.galdenix.bee.laundry1.db.dao.NcountDAO;
import com.galdenix.bee.laundry1.db.dao.PrcDAO;
import com.galdenix.bee.laundry1.db.dao.SaleDAO;
import com.galdenix.bee.laundry1.db.dao.SaledDAO;
import com.galdenix.bee.laundry1.db.dao.SvcDAO;
import com.galdenix.bee.laundry1.db.dao.TaxDAO;
import com.galdenix.bee.laundry1.db.model.Bp;
import com.galdenix.bee.laundry1.db.model.Flag;
import com.galdenix.bee.laundry1.db.model.Itgrp;
import com.galdenix.bee.laundry1.db.model.Sale;
import com.galdenix.bee.laundry1.db.model.SaledSUM;
import com.galdenix.bee.laundry1.db.model.Svc;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Has no instance state. All methods are static and share the DAO fields below.
 */
public class DBSpecificFactory {
    private static BpDAO bpDAO;
    private static FlagDAO flagDAO;
    private static ItemDAO itemDAO;
    private static NcountDAO ncountDAO;
    private static PrcDAO prcDAO;
    private static SaleDAO saleDAO;
    private static SaledDAO saledDAO;
    private static SvcDAO svcDAO;
    private static TaxDAO taxDAO;
    
    /**
     * Builds each missing DAO once, so later calls reuse the same objects.
     */
    private static void initialize() {
        if (bpDAO == null) {
            bpDAO = new BpDAO();
        }
        if (itemDAO == null) {
            itemDAO = new ItemDAO();
        }
        if (prcDAO == null) {
            prcDAO = new PrcDAO();
        }
        if (saleDAO == null) {
            saleDAO = new SaleDAO();
        }
        if (saledDAO == null) {
            saledDAO = new SaledDAO();
        }
        if (taxDAO == null) {
            taxDAO = new TaxDAO();
        }
        if (ncountDAO == null) {
            ncountDAO = new NcountDAO();
        }
        if (svcDAO == null) {
            svcDAO = new SvcDAO();
        }
        if (flagDAO == null) {
            flagDAO = new FlagDAO();
        }
    }

    /**
     * Kept empty because nothing here needs an instance.
     */
    public DBSpecificFactory() {
    }
    
    public static void resetSaleRecords() {
        initialize();
        saleDAO.deleteAllData();
    }
    
    /**
     * Converts both bounds to milliseconds since the epoch, and the sale DAO deletes within that
     * range.
     */
    public static void resetSaleRecords(Calendar start, Calendar finish) {
        initialize();
        saleDAO.deleteAllData(start.getTimeInMillis(), finish.getTimeInMillis());
    }

    public static Object getDataByUsrId(String usrid) {
        initialize();
        return bpDAO.getDataByUsrId(usrid);
    }

    public static List<Sale> getNewLaundries() {
        initialize();
        // One Date feeds both calendars, so start and finish share the same instant before start
        // is shifted.
        Date date = new Date();
        Calendar start = new GregorianCalendar();
        Calendar finish = new GregorianCalendar();
        start.setTime(date);
        finish.setTime(date);
        // Moves start back 30 calendar days and keeps the time of day. If it is now 14:00, the
        // window runs from 14:00 thirty days ago to the present instant.
        start.add(Calendar.DATE, -30);//only the last 30 days
        // The flag row is loaded by the FLAG_BARU id and passed as the filter for incoming sales
        // in the window.
        Flag f = (Flag) flagDAO.getDataById(Flag.FLAG_BARU);
        return saleDAO.getSaleInByFlagAndTime(f, start, finish);
    }

    public static List<Sale> getOnProgressLaundries() {
        initialize();
        Date date = new Date();
        Calendar start = new GregorianCalendar();
        Calendar finish = new GregorianCalendar();
        start.setTime(date);
        finish.setTime(date);
        start.add(Calendar.DATE, -30);//only the last 30 days
        // Same 30-day window as getNewLaundries, filtered by the FLAG_DIKERJAKAN flag.
        Flag f = (Flag) flagDAO.getDataById(Flag.FLAG_DIKERJAKAN);
        return saleDAO.getSaleInByFlagAndTime(f, start, finish);
    }

    public static List<Sale> getFinishedLaundries() {
        initialize();
        Date date = new Date();
        Calendar start = new GregorianCalendar();
        Calendar finish = new GregorianCalendar();
        start.setTime(date);
        finish.setTime(date);
        start.add(Calendar.DATE, -30);//only the last 30 days
        // Same window again, filtered by the FLAG_SELESAI flag.
        Flag f = (Flag) flagDAO.getDataById(Flag.FLAG_SELESAI);
        return saleDAO.getSaleInByFlagAndTime(f, start, finish);
    }

    public static List<Sale> getTakenLaundries() {
        initialize();
        Flag f = (Flag) flagDAO.getDataById(Flag.FLAG_DIAMBIL);
        // Returns every sale attached to the FLAG_DIAMBIL flag, with no time limit, unlike the
        // overload below.
        return f.getSales();
    }
    
    public static List<Sale> getTakenLaundries(Calendar start, Calendar finish) {
        initialize();
        Flag f = (Flag) flagDAO.getDataById(Flag.FLAG_DIAMBIL);
        // Limits taken sales to the given range using the sale DAO's outgoing-time query rather
        // than the incoming one used above.
        return saleDAO.getSaleOutByFlagAndTime(f, start, finish);
    }
    
    public static List<Flag> getFlagDatasExcept(int exceptID) {
        initialize();
        return flagDAO.getAllDataExcept(exceptID);
    }
    
    public static List<Flag> getFlagDatas(int[] ids) {
        initialize();
        return flagDAO.getAllData(ids);
    }
    
    public static double getSaleSUM(Calendar start, Calendar finish) {
        initialize();
        // Both calendars become epoch milliseconds, so this gives the same result as the long
        // overload with those values.
        return saleDAO.getSum(start.getTimeInMillis(), finish.getTimeInMillis());
    }
    
    public static double getSaleSUM(long start, long finish) {
        initialize();
        return saleDAO.getSum(start, finish);
    }
    
    public static List<Sale> getCompletedSales(Calendar start, Calendar finish) {
        initialize();
        return saleDAO.getSalesByTime(start.getTimeInMillis(), finish.getTimeInMillis());
    }

    public static List<SaledSUM> getSaledDataByPeriod(Calendar start,Calendar finish) {
        initialize();
        // A new Itgrp whose only set field is an itgrpid of 0 goes to the saled DAO as the
        // grouping argument for the period report.
        Itgrp reportIt = new Itgrp();
        reportIt.setItgrpid(0);
        return saledDAO.getAllDataByPeriod(start, finish, reportIt);
    }

    public static void deleteSaleIfBpNull() {
        initialize();
        saleDAO.deleteDataIfBpNull();
    }

    public static List<Sale> getSaleByBp(Bp bp) {
        initialize();
        return saleDAO.getSaleByBp(bp);
    }

    public static List<Sale> getSaleBySvc(Svc svc) {
        initialize();
        return saleDAO.getSaleBySvc(svc);
    }

    public static void deleteSaleBySvc(Svc svc) {
        initialize();
        saleDAO.deleteSaleBySvc(svc);
    }

    public static void deleteSaleByBp(Bp bp) {
        initialize();
        saleDAO.deleteSaleByBp(bp);
    }
}
