/*
 * Maps a row of the discount table: a database-generated discid, a name and a numeric discvalue,
 * each column named by its matching constant. The accessors only read and write fields; nothing
 * here links the row to other tables or interprets discvalue.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "discount")
public class Discount extends MasterModel {

    public static final String DISCOUNTID = "discid";
    public static final String DISCOUNTNAME = "discname";
    public static final String DISCOUNTVALUE = "discvalue";

    /**
     * Stays 0 on a new object until ORMLite's create fills in the generated key.
     */
    @DatabaseField(columnName = DISCOUNTID, generatedId = true)
    private int discid;

    @DatabaseField(columnName = DISCOUNTNAME)
    private String discname;

    @DatabaseField(columnName = DISCOUNTVALUE)
    private double discvalue;

    public int getDiscid(){
        return this.discid;
    }

    public void setDiscid(int discid){
        this.discid = discid;
    }

    public String getDiscname(){
        return this.discname;
    }

    public void setDiscname(String discname){
        this.discname = discname;
    }

    public double getDiscvalue(){
        return this.discvalue;
    }

    public void setDiscvalue(double discvalue){
        this.discvalue = discvalue;
    }
}
