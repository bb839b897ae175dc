/*
 * ORMLite entity for the brand table, with its column names kept as constants so the annotations
 * and queries share one spelling.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps one row of the brand table, which Item refers to through its brandid column.
 */
@DatabaseTable(tableName = "brand")
public class Brand extends MasterModel {

    /**
     * Use these names in query builders rather than literal strings.
     */
    public static final String BRANDID = "brandid";
    public static final String BRANDNAME = "brandname";

    /**
     * generatedId lets the database assign the id on create; a new Brand is saved with this left
     * unset.
     */
    @DatabaseField(columnName = BRANDID, generatedId = true)
    private int brandid;

    @DatabaseField(columnName = BRANDNAME)
    private String brandname;

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }
}
