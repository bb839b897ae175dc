/*
 * Maps a row of the item table with ORMLite. Besides plain columns, the row links to three other
 * tables, Itgrp, Model and Brand; each link is stored as that row's id and read back in full
 * because of foreignAutoRefresh. ORMLite reads and writes the fields themselves, so accessor names
 * such as isfavorite() and setIsfavorite() do not change what is stored.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "item")
public class Item extends MasterModel {

    public static final String ITEMID = "itemid";
    public static final String BARCODE = "barcode";
    public static final String ITEMDESC = "itemdesc";
    public static final String UNIT1 = "unit1";
    public static final String SALETAXID = "saletaxid";
    public static final String ACTIVE = "active";
    public static final String ITGRPID = "itgrpid";
    public static final String MODELID = "modelid";
    public static final String BRANDID = "brandid";
    public static final String PICTPATH = "pictpath";
    public static final String ISFAVORITE = "isfavorite";

    /**
     * The database generates this on insert; it is 0 on an object that has not yet been created.
     */
    @DatabaseField(columnName = ITEMID, generatedId = true)
    private int itemid;

    @DatabaseField(columnName = BARCODE)
    private String barcode;

    @DatabaseField(columnName = ITEMDESC)
    private String itemdesc;

    @DatabaseField(columnName = UNIT1)
    private String unit1;

    /**
     * A plain int column, not a foreign link, so nothing beyond the number is loaded with the
     * item.
     */
    @DatabaseField(columnName = SALETAXID)
    private int saletaxid;

    @DatabaseField(columnName = ACTIVE)
    private boolean active;

    /**
     * For each Item loaded, ORMLite runs a further query to fill this Itgrp; together with the two
     * links below, that makes up to three extra queries per item. Itgrp's items collection matches
     * against this column.
     */
    @DatabaseField(columnName = ITGRPID,
            foreign = true, foreignAutoRefresh = true)
    private Itgrp itgrp;

    @DatabaseField(columnName = MODELID,
            foreign = true, foreignAutoRefresh = true)
    private Model model;

    @DatabaseField(columnName = BRANDID,
            foreign = true, foreignAutoRefresh = true)
    private Brand brand;
    
    @DatabaseField(columnName = PICTPATH)
    private String pictpath;
    
    /**
     * Read with isfavorite() and written with setIsfavorite(); ORMLite persists the field itself.
     */
    @DatabaseField(columnName = ISFAVORITE)
    private boolean isfavorite;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public int getSaletaxid() {
        return saletaxid;
    }

    public void setSaletaxid(int saletaxid) {
        this.saletaxid = saletaxid;
    }
    
    public boolean isfavorite(){
        return this.isfavorite;
    }
    
    public void setIsfavorite(boolean isfavorite){
        this.isfavorite = isfavorite;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Itgrp getItgrp() {
        return itgrp;
    }

    public void setItgrp(Itgrp itgrp) {
        this.itgrp = itgrp;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getPictpath() {
        return pictpath;
    }

    public void setPictpath(String pictpath) {
        this.pictpath = pictpath;
    }
}
