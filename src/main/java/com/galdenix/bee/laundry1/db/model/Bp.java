/*
 * Maps one row of the bp table through ORMLite annotations, and each field is a column named by
 * its matching constant, so queries can use the constants instead of literal column names. A row
 * holds a name, phone, address, a bpusrid string, three boolean columns and a link to a Prclvl
 * row. Every accessor reads or writes its field directly, except getBpname.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bp")
public class Bp extends MasterModel {
    
    public static final String BPID = "bpid";
    public static final String BPNAME = "bpname";
    public static final String BPPHONE = "bpphone";
    public static final String BPADDR = "bpaddr";
    public static final String PRCLVLID = "prclvlid";
    public static final String SALEISTAX = "saleistax";
    public static final String SALETAXINC = "saletaxinc";
    public static final String ACTIVE = "active";
    public static final String BPUSRID = "bpusrid";

    /**
     * The database assigns bpid on insert and ORMLite's create writes it back into this field, so
     * a new Bp holds 0 until it is created.
     */
    @DatabaseField(columnName = BPID, generatedId = true)
    private int bpid;

    @DatabaseField(columnName = BPNAME)
    private String bpname;

    @DatabaseField(columnName = BPPHONE)
    private String bpphone;

    @DatabaseField(columnName = BPADDR)
    private String bpaddr;

    /**
     * Only the prclvlid value is stored here; without foreignAutoRefresh, a loaded Bp holds a
     * Prclvl whose prclvlid is set and whose prclvldesc stays null until that row is refreshed.
     */
    @DatabaseField(columnName = PRCLVLID, foreign = true)
    private Prclvl prclvl;

    @DatabaseField(columnName = SALEISTAX)
    private boolean saleistax;

    @DatabaseField(columnName = SALETAXINC)
    private boolean saletaxinc;

    @DatabaseField(columnName = ACTIVE)
    private boolean active;
    
    @DatabaseField(columnName = BPUSRID)
    private String bpusrid;

    public int getBpid() {
        return bpid;
    }

    public void setBpid(int bpid) {
        this.bpid = bpid;
    }

    public String getBpname() {
        // Turns a missing name into an empty string, so a row with a null bpname reads as ""
        // rather than null.
        return bpname == null ? "" : bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public String getBpphone() {
        return bpphone;
    }

    public void setBpphone(String bpphone) {
        this.bpphone = bpphone;
    }

    public String getBpaddr() {
        return bpaddr;
    }

    public void setBpaddr(String bpaddr) {
        this.bpaddr = bpaddr;
    }

    public boolean isSaleistax() {
        return saleistax;
    }

    public void setSaleistax(boolean saleistax) {
        this.saleistax = saleistax;
    }

    public boolean isSaletaxinc() {
        return saletaxinc;
    }

    public void setSaletaxinc(boolean saletaxinc) {
        this.saletaxinc = saletaxinc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Prclvl getPrclvl() {
        return prclvl;
    }

    public void setPrclvl(Prclvl prclvl) {
        this.prclvl = prclvl;
    }

    public String getBpusrid() {
        return bpusrid;
    }

    public void setBpusrid(String bpusrid) {
        this.bpusrid = bpusrid;
    }
    
}
