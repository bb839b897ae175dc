/*
 * Routes generic data operations to one of ten table DAOs, chosen by an integer key from
 * DBConstant. Each DAO is held in a static field and built lazily by initialize, which every
 * public method calls before it dispatches. An unknown key falls to the default branch: writes do
 * nothing and reads return null. resetAllTables clears nine of the tables in a fixed order, all
 * but the flag table.
 */
package com.galdenix.bee.laundry1.db.factory;

import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.dao.BpDAO;
import com.galdenix.bee.laundry1.db.dao.FlagDAO;
import com.galdenix.bee.laundry1.db.dao.ItemDAO;
import com.galdenix.bee.laundry1.db.dao.NcountDAO;
import com.galdenix.bee.laundry1.db.dao.PossesDAO;
import com.galdenix.bee.laundry1.db.dao.PrcDAO;
import com.galdenix.bee.laundry1.db.dao.SaleDAO;
import com.galdenix.bee.laundry1.db.dao.SaledDAO;
import com.galdenix.bee.laundry1.db.dao.SvcDAO;
import com.galdenix.bee.laundry1.db.dao.TaxDAO;
import com.galdenix.bee.laundry1.db.model.MasterModel;

import java.util.List;

/**
 * Holds no instance state. Every method works on the static DAO fields, so all callers share the
 * same DAO objects.
 */
public class DBGeneralFactory { //The variables within here are static
    /**
     * Each field starts as null and is set once by initialize, then reused by every later call.
     */
    private static BpDAO bpDAO;
    private static ItemDAO itemDAO;
    private static PrcDAO prcDAO;
    private static SaleDAO saleDAO;
    private static SaledDAO saledDAO;
    private static TaxDAO taxDAO;
    private static NcountDAO ncountDAO;
    private static SvcDAO svcDAO;
    private static FlagDAO flagDAO;
    private static PossesDAO possesDAO;
    
    /**
     * Creates only the DAOs that are still null, so repeated calls cost just ten null checks.
     * Every public method calls it first because the switch branches dereference these fields
     * directly.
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
        if (possesDAO == null) {
            possesDAO = new PossesDAO();
        }
    }

    /**
     * Has nothing to set up, since everything else in the class is static and reached without an
     * instance.
     */
    public DBGeneralFactory() {
    }
    
    /**
     * Passes e to the addData of the DAO picked by daoIndex. Each DAO casts e to its own model
     * type, so e must match the key. For example, ITEM_KEY with an item object goes to
     * itemDAO.addData.
     */
    public static void addData(int daoIndex, Object e) {
        initialize();
        // Case labels must be compile-time constants and distinct, so the DBConstant keys can't
        // share a value.
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                bpDAO.addData(e);
                break;
            case DBConstant.ITEM_KEY://3 = item table
                itemDAO.addData(e);
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                ncountDAO.addData(e);
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                possesDAO.addData(e);
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                prcDAO.addData(e);
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                saleDAO.addData(e);
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                saledDAO.addData(e);
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                taxDAO.addData(e);
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                svcDAO.addData(e);
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                flagDAO.addData(e);
                break;
            // A key with no case, such as one for a table not listed here, adds nothing and
            // reports nothing.
            default:
                break;
        }
    }
    /**
     * Dispatches e to the chosen DAO's updateData, with the same key-to-DAO mapping as addData.
     */
    public static void updateData(int daoIndex, Object e) {
        initialize();
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                bpDAO.updateData(e);
                break;
            case DBConstant.ITEM_KEY://3 = item table
                itemDAO.updateData(e);
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                ncountDAO.updateData(e);
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                possesDAO.updateData(e);
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                prcDAO.updateData(e);
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                saleDAO.updateData(e);
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                saledDAO.updateData(e);
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                taxDAO.updateData(e);
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                svcDAO.updateData(e);
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                flagDAO.updateData(e);
                break;
            // An unknown key skips the update silently.
            default:
                break;
        }
    }
    
    /**
     * Dispatches e to the chosen DAO's deleteData. The object, not an id, identifies the row.
     */
    public static void deleteData(int daoIndex, Object e) {
        initialize();
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                bpDAO.deleteData(e);
                break;
            case DBConstant.ITEM_KEY://3 = item table
                itemDAO.deleteData(e);
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                ncountDAO.deleteData(e);
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                possesDAO.deleteData(e);
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                prcDAO.deleteData(e);
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                saleDAO.deleteData(e);
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                saledDAO.deleteData(e);
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                taxDAO.deleteData(e);
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                svcDAO.deleteData(e);
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                flagDAO.deleteData(e);
                break;
            // An unknown key deletes nothing.
            default:
                break;
        }
    }
    
    /**
     * Returns the full contents of the table picked by daoIndex. Because the result type is List<?
     * extends MasterModel>, each DAO's getAllData must return a list of a MasterModel subtype, and
     * callers must cast elements to the concrete model.
     */
    public static List<? extends MasterModel> getAllData(int daoIndex) {
        initialize();
        // Remains null for an unknown key, the same value a DAO gives when its query fails.
        List<? extends MasterModel> result = null;
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                result = bpDAO.getAllData();
                break;
            case DBConstant.ITEM_KEY://3 = item table
                result = itemDAO.getAllData();
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                result = ncountDAO.getAllData();
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                result = possesDAO.getAllData();
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                result = prcDAO.getAllData();
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                result = saleDAO.getAllData();
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                result = saledDAO.getAllData();
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                result = taxDAO.getAllData();
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                result = svcDAO.getAllData();
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                result = flagDAO.getAllData();
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Looks up one row by primary key in the chosen table. Callers cast the returned Object to the
     * model that matches daoIndex, for example a PRC_KEY lookup returns whatever
     * prcDAO.getDataById yields.
     */
    public static Object getDataById(int daoIndex, int id) {
        initialize();
        // Stays null for an unknown key or a missing id, so null alone does not say which case
        // happened.
        Object result = null;
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                result = bpDAO.getDataById(id);
                break;
            case DBConstant.ITEM_KEY://3 = item table
                result = itemDAO.getDataById(id);
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                result = ncountDAO.getDataById(id);
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                result = possesDAO.getDataById(id);
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                result = prcDAO.getDataById(id);
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                result = saleDAO.getDataById(id);
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                result = saledDAO.getDataById(id);
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                result = taxDAO.getDataById(id);
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                result = svcDAO.getDataById(id);
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                result = flagDAO.getDataById(id);
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * Empties only the single table picked by daoIndex, through that DAO's deleteAllData.
     */
    public static void resetAllRecords(int daoIndex) {
        initialize();
        switch (daoIndex) {
            case DBConstant.BP_KEY://0 = bp table
                bpDAO.deleteAllData();
                break;
            case DBConstant.ITEM_KEY://3 = item table
                itemDAO.deleteAllData();
                break;
            case DBConstant.NCOUNT_KEY://6 = ncount table;
                ncountDAO.deleteAllData();
                break;
            case DBConstant.POSSES_KEY://7 = posses table
                possesDAO.deleteAllData();
                break;
            case DBConstant.PRC_KEY://8 = prc table;
                prcDAO.deleteAllData();
                break;
            case DBConstant.SALE_KEY://11 = sale table;
                saleDAO.deleteAllData();
                break;
            case DBConstant.SALED_KEY://12 = saled table;
                saledDAO.deleteAllData();
                break;
            case DBConstant.TAX_KEY://13 = tax table;
                taxDAO.deleteAllData();
                break;
            case DBConstant.SVC_KEY://16 = svc table;
                svcDAO.deleteAllData();
                break;
            case DBConstant.FLAG_KEY://17 = flag table;
                flagDAO.deleteAllData();
                break;
            // An unknown key clears nothing.
            default:
                break;
        }
    }
    
    /**
     * Empties bp, item, prc, sale, saled, tax, ncount, svc and posses, one after another. The flag
     * DAO is initialized but not called, so flag rows stay.
     */
    public static void resetAllTables() {
        initialize();
        // Calls run in sequence with no shared transaction, so a failure printed by one DAO does
        // not stop the later deletes.
        bpDAO.deleteAllData();
        itemDAO.deleteAllData();
        prcDAO.deleteAllData();
        saleDAO.deleteAllData();
        saledDAO.deleteAllData();
        taxDAO.deleteAllData();
        ncountDAO.deleteAllData();
        svcDAO.deleteAllData();
        possesDAO.deleteAllData();
    }
}
