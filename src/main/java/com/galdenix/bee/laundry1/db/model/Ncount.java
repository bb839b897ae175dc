/*
 * Maps a row of the ncount table holding a code string and an int last value. The class has no id
 * field, so ORMLite's id-based Dao calls such as queryForId, update and delete cannot be used on
 * it.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ncount")
public class Ncount extends MasterModel {

    public static final String NCOUNTCODE = "ncountcode";
    public static final String NCOUNTLAST = "ncountlast";

    @DatabaseField(columnName = NCOUNTCODE)
    private String ncountcode;

    @DatabaseField(columnName = NCOUNTLAST)
    private int ncountlast;

    public String getNcountcode(){
        return this.ncountcode;
    }

    public void setNcountcode(String ncountcode){
        this.ncountcode = ncountcode;
    }

    public int getNcountlast(){
        return this.ncountlast;
    }

    public void setNcountlast(int ncountlast){
        this.ncountlast = ncountlast;
    }

}
