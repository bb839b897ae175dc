/*
 * Maps a row of the flag table and, through a foreign collection, the Sale rows that point at it
 * through their flagid column. The four int constants are codes 1 to 4; nothing in this class ties
 * them to idFlag values.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "flag")
public class Flag extends MasterModel {

    public static final String ID_FLAG = "idflag";
    public static final String FLAGNAME = "flagname";
    public static final int FLAG_BARU = 1;
    public static final int FLAG_DIKERJAKAN = 2;
    public static final int FLAG_SELESAI = 3;
    public static final int FLAG_DIAMBIL = 4;

    @DatabaseField(columnName = ID_FLAG, generatedId = true)
    private int idFlag;

    @DatabaseField(columnName = FLAGNAME)
    private String flagName;
    
    /**
     * ORMLite fills this when a Flag is loaded, with the Sale rows whose flagid holds this idFlag.
     */
    @ForeignCollectionField
    private ForeignCollection<Sale> sales;
    
    public int getIdFlag() {
        return idFlag;
    }

    public void setIdFlag(int idFlag) {
        this.idFlag = idFlag;
    }

    public String getFlagName() {
        return flagName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    /**
     * Copies the collection into an ArrayList; sales must be non-null, as it is on a Flag loaded
     * by ORMLite or given one through setSales.
     */
    public List<Sale> getSales() {
        List<Sale> list = new ArrayList<>();
        for (Sale sale : sales) {
            list.add(sale);
        }
        return list;
    }

    public void setSales(ForeignCollection<Sale> sales) {
        this.sales = sales;
    }
    
}
