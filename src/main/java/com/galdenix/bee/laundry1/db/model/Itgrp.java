/*
 * Maps a row of the itgrp table: a generated id, a name, an int level and an int upitgrpid, plus
 * the Item rows that refer to it. upitgrpid and itgrplvl are plain ints, so no other Itgrp row is
 * loaded through them, and nothing here keeps them consistent.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "itgrp")
public class Itgrp extends MasterModel {

    public static final String ITGRPID = "itgrpid";
    public static final String ITGRPNAME = "itgrpname";
    public static final String ITGRPLVL = "itgrplvl";
    public static final String UPITGRPID = "upitgrpid";

    @DatabaseField(columnName = ITGRPID, generatedId = true)
    private int itgrpid;

    @DatabaseField(columnName = ITGRPNAME)
    private String itgrpname;

    @DatabaseField(columnName = ITGRPLVL)
    private int itgrplvl;

    @DatabaseField(columnName = UPITGRPID)
    private int upitgrpid;

    /**
     * ORMLite fills this on load with the Item rows whose itgrpid column holds this itgrpid.
     */
    @ForeignCollectionField
    private ForeignCollection<Item> items;

    public int getItgrpid() {
        return itgrpid;
    }

    public void setItgrpid(int itgrpid) {
        this.itgrpid = itgrpid;
    }

    public String getItgrpname() {
        return itgrpname;
    }

    public void setItgrpname(String itgrpname) {
        this.itgrpname = itgrpname;
    }

    public int getItgrplvl() {
        return itgrplvl;
    }

    public void setItgrplvl(int itgrplvl) {
        this.itgrplvl = itgrplvl;
    }

    public int getUpitgrpid() {
        return upitgrpid;
    }

    public void setUpitgrpid(int upitgrpid) {
        this.upitgrpid = upitgrpid;
    }

    public void setItems(ForeignCollection<Item> items) {
        this.items = items;
    }

    /**
     * Walks the whole collection into an ArrayList; a lazy collection is queried again on each
     * call, and items must be non-null.
     */
    public List<Item> getItems() {
        List<Item> list = new ArrayList<>();
        for (Item item : items) {
            list.add(item);
        }
        return list;
    }
}
