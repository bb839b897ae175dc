/*
 * Maps one row of the svc table through ORMLite: a generated id, a reference to a Prc row, and a
 * text value in the scvexp column, with plain accessors and column-name constants.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "svc")
public class Svc extends MasterModel{

    @DatabaseField(generatedId = true, columnName = Svc.ID)
    int id;
    
    /**
     * Only the Prc id is stored; foreignAutoRefresh loads the full Prc object whenever a Svc is
     * read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = Svc.PRCID)
    Prc prc;

    @DatabaseField(columnName = Svc.SCVEXP)
    String scvExp;
    
    

    public Svc() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScvExp() {
        return scvExp;
    }

    public void setScvExp(String scvExp) {
        this.scvExp = scvExp;
    }

    public Prc getPrc() {
        return prc;
    }

    public void setPrc(Prc prc) {
        this.prc = prc;
    }

    public static final String ID = "id";
    public static final String PRCID = "prcid";
    public static final String SCVEXP = "scvexp";

}
