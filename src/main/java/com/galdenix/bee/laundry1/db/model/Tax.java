/*
 * Maps one row of the tax table through ORMLite, holding a generated id, a tax name and the taxexp
 * text. Sale lines reference it by this id.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tax")
public class Tax extends MasterModel{

    public Tax() {
    }

    /**
     * Assigned by the database on insert. It is the value Saled rows store in their taxid column.
     */
    @DatabaseField(generatedId = true, columnName = Tax.TAXID)
    private int taxid;
    
    @DatabaseField(columnName = Tax.TAXNAME)
    private String taxname;
    
    @DatabaseField(columnName = Tax.TAXEXP)
    private String taxexp;

    public int getTaxid() {
        return taxid;
    }

    public void setTaxid(int taxid) {
        this.taxid = taxid;
    }

    public String getTaxname() {
        return taxname;
    }

    public void setTaxname(String taxname) {
        this.taxname = taxname;
    }

    public String getTaxexp() {
        return taxexp;
    }

    public void setTaxexp(String taxexp) {
        this.taxexp = taxexp;
    }
    
    public static final String TAXID = "taxid";
    public static final String TAXNAME = "taxname";
    public static final String TAXEXP = "taxexp";

}
