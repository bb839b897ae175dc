/*
 * Maps a row of the prc table: a generated prcId, a double price1, a discexp string and a link to
 * a Prclvl row.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "prc")
public class Prc extends MasterModel {

    public static final String PRCID = "prcid";
    public static final String PRICE1 = "price1";
    public static final String DISCEXP = "discexp";
    public static final String PRCLVLID = "prclvlid";

    @DatabaseField(columnName = PRCID, generatedId = true)
    private int prcId;

    @DatabaseField(columnName = PRICE1)
    private double price1;

    /**
     * Kept as text; this class does not parse or apply it.
     */
    @DatabaseField(columnName = DISCEXP)
    private String discexp;

    /**
     * Only the Prclvl id is stored; without foreignAutoRefresh, a loaded Prc sees a Prclvl with
     * just prclvlid set.
     */
    @DatabaseField(columnName = PRCLVLID, foreign = true)
    private Prclvl prclvl;

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public String getDiscexp() {
        return discexp;
    }

    public void setDiscexp(String discexp) {
        this.discexp = discexp;
    }

    public Prclvl getPrclvl() {
        return prclvl;
    }

    public void setPrclvl(Prclvl prclvl) {
        this.prclvl = prclvl;
    }

    public int getPrcId() {
        return prcId;
    }

    public void setPrcId(int prcId) {
        this.prcId = prcId;
    }
}
