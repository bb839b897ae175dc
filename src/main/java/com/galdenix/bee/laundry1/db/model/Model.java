/*
 * ORMLite entity for the model table, with its column names kept as constants so the annotations
 * and queries share one spelling.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps one row of the model table, which Item refers to through its modelid column.
 */
@DatabaseTable(tableName = "model")
public class Model extends MasterModel {

    /**
     * Use these names in query builders rather than literal strings.
     */
    public static final String MODELID = "modelid";
    public static final String MODELNAME = "modelname";

    /**
     * generatedId lets the database assign the id on create; a new Model is saved with this left
     * unset.
     */
    @DatabaseField(columnName = MODELID, generatedId = true)
    private int modelid;

    @DatabaseField(columnName = MODELNAME)
    private String modelname;

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }
}
