/*
 * Maps a row of the prclvl table, with a generated id and a description; Bp and Prc rows refer to
 * it through their own prclvlid columns.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "prclvl")
public class Prclvl extends MasterModel {

    public static final String PRCLVLID = "prclvlid";
    public static final String PRCLVLDESC = "prclvldesc";

    /**
     * Bp and Prc store this value as their foreign key; on a Prclvl that has not been created it
     * is still 0.
     */
    @DatabaseField(columnName = PRCLVLID, generatedId = true)
    private int prclvlid;

    @DatabaseField(columnName = PRCLVLDESC)
    private String prclvldesc;

    public int getPrclvlid() {
        return prclvlid;
    }

    public void setPrclvlid(int prclvlid) {
        this.prclvlid = prclvlid;
    }

    public String getPrclvldesc() {
        return prclvldesc;
    }

    public void setPrclvldesc(String prcdesc) {
        this.prclvldesc = prcdesc;
    }
}
