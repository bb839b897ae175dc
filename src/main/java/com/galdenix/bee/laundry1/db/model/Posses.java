/*
 * Maps a row of the posses table with ORMLite: a generated id, an int shift, start and end times
 * as long values, and three double amounts. Every accessor just reads or writes its field; nothing
 * here computes endbal from startbal and totin, or checks that endtime follows starttime.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "posses")
public class Posses extends MasterModel {

    public static final String POSSESSID = "possesid";
    public static final String SHIFT = "shift";
    public static final String STARTTIME = "starttime";
    public static final String ENDTIME = "endtime";
    public static final String STARTBAL = "startbal";
    public static final String TOTIN = "totin";
    public static final String ENDBAL = "endbal";

    /**
     * The database generates this key; it stays 0 on a new object until ORMLite's create writes it
     * back.
     */
    @DatabaseField(columnName = POSSESSID, generatedId = true)
    private int possesid;

    /**
     * Any int is accepted; no range of shift numbers is enforced here.
     */
    @DatabaseField(columnName = SHIFT)
    private int shift;

    /**
     * Stored as a plain integer column; this class applies no time unit or zone to either value.
     */
    @DatabaseField(columnName = STARTTIME)
    private long starttime;

    @DatabaseField(columnName = ENDTIME)
    private long endtime;

    @DatabaseField(columnName = STARTBAL)
    private double startbal;

    @DatabaseField(columnName = TOTIN)
    private double totin;

    @DatabaseField(columnName = ENDBAL)
    private double endbal;

    public int getPossesid() {
        return possesid;
    }

    public void setPossesid(int possesid) {
        this.possesid = possesid;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public double getStartbal() {
        return startbal;
    }

    public void setStartbal(double startbal) {
        this.startbal = startbal;
    }

    public double getTotin() {
        return totin;
    }

    public void setTotin(double totin) {
        this.totin = totin;
    }

    public double getEndbal() {
        return endbal;
    }

    public void setEndbal(double endbal) {
        this.endbal = endbal;
    }
}
