/*
 * Holds one line of a sale as a row of the saled table, mapped by ORMLite. Each row carries
 * references to its Sale, Item and Tax, the item text, a sale date, quantity and unit, list and
 * base price, a discount text with discount and total discount amounts, tax and total tax amounts,
 * a subtotal, a note and a hidden flag. No amount in this class is derived from another: callers
 * set each value and ORMLite stores it as given. The column names come from the public string
 * constants at the end of the class.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "saled")
public class Saled extends MasterModel{

    /**
     * ORMLite builds instances from query rows through this no-argument constructor, so it must
     * stay even if other constructors are added.
     */
    public Saled() {
    }
    
    /**
     * The database assigns this key on insert (generatedId). A new object holds 0 here until
     * ORMLite's create writes the generated value back into it.
     */
    @DatabaseField(generatedId = true, columnName = Saled.SALEDID)
    private int saledid;
    
    /**
     * Only the sale's id is stored, in the saleid column; foreignAutoRefresh makes each read load
     * the full Sale object as well. The column definition replaces ORMLite's generated SQL with an
     * integer reference to sale(saleid) declared on delete cascade, so the line rows are tied to
     * their sale's lifetime.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,
            columnDefinition="integer references sale(saleid) on delete cascade",
            columnName = Saled.SALEID)
    private Sale sale;
    
    /**
     * Stored as the item's id and loaded into a full Item on read, like sale, but with ORMLite's
     * default column definition and no cascade clause.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,
            columnName = Saled.ITEMID)
    private Item item;
    
    /**
     * The line's tax, also stored as an id and refreshed into a full Tax object when the row is
     * read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,
            columnName = Saled.TAXID)
    private Tax tax;
    
    /**
     * Kept as its own text column, apart from the fields of the linked Item, so the line keeps
     * whatever text was set here.
     */
    @DatabaseField(columnName = Saled.ITEMDESC)
    private String itemdesc;
    
    @DatabaseField(columnName = Saled.SALEDATE)
    private long saledate;
    
    /**
     * A double, so fractional quantities such as 2.5 are stored as they are.
     */
    @DatabaseField(columnName = Saled.QTY)
    private double qty;
    
    @DatabaseField(columnName = Saled.UNIT)
    private String unit;
    
    /**
     * Every price, discount, tax and subtotal amount below is a double, as is qty, and this class
     * does no rounding, so a value such as 0.1 + 0.2 is stored with its binary fraction.
     */
    @DatabaseField(columnName = Saled.LISTPRICE)
    private double listprice;
    
    @DatabaseField(columnName = Saled.BASEPRICE)
    private double baseprice;
    
    @DatabaseField(columnName = Saled.DISCEXP)
    private String discexp;
    
    @DatabaseField(columnName = Saled.DISCAMT)
    private double discamt;
    
    @DatabaseField(columnName = Saled.TOTALDISCAMT)
    private double totaldiscamt;
    
    @DatabaseField(columnName = Saled.TAXAMT)
    private double taxamt;
    
    @DatabaseField(columnName = Saled.TOTALTAXMT)
    private double totaltaxamt;
    
    @DatabaseField(columnName = Saled.SUBTOTAL)
    private double subtotal;
    
    @DatabaseField(columnName = Saled.SALEDNOTE)
    private String salednote;
    
    /**
     * Defaults to false on a new object until setHidden is called.
     */
    @DatabaseField(columnName = Saled.HIDDEN)
    private boolean hidden;

    public int getSaledid() {
        return saledid;
    }

    public void setSaledid(int saledid) {
        this.saledid = saledid;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public long getSaledate() {
        return saledate;
    }

    public void setSaledate(long saledate) {
        this.saledate = saledate;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getListprice() {
        return listprice;
    }

    public void setListprice(double listprice) {
        this.listprice = listprice;
    }

    public double getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(double baseprice) {
        this.baseprice = baseprice;
    }

    public String getDiscexp() {
        return discexp;
    }

    public void setDiscexp(String discexp) {
        this.discexp = discexp;
    }

    public double getDiscamt() {
        return discamt;
    }

    public void setDiscamt(double discamt) {
        this.discamt = discamt;
    }

    public double getTotaldiscamt() {
        return totaldiscamt;
    }

    public void setTotaldiscamt(double totaldiscamt) {
        this.totaldiscamt = totaldiscamt;
    }

    public double getTaxamt() {
        return taxamt;
    }

    public void setTaxamt(double taxamt) {
        this.taxamt = taxamt;
    }

    public double getTotaltaxamt() {
        return totaltaxamt;
    }

    public void setTotaltaxamt(double totaltaxamt) {
        this.totaltaxamt = totaltaxamt;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public String getSalednote() {
        return salednote;
    }

    public void setSalednote(String salednote) {
        this.salednote = salednote;
    }

    public Sale getSale() {
        return sale;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    
    /**
     * The annotations above read these constants, which compiles only because each is a static
     * final String literal and therefore a compile-time constant. Changing a value changes the
     * column ORMLite maps, so existing tables must use the same name.
     */
    public static final String SALEDID = "saledid";
    public static final String SALEID = "saleid";
    public static final String ITEMID = "itemid";
    public static final String TAXID = "taxid";
    public static final String ITEMDESC = "itemdesc ";
    public static final String SALEDATE = "saledate";
    public static final String QTY = "qty";
    public static final String UNIT  = "unit";
    public static final String LISTPRICE = "listprice";
    public static final String BASEPRICE = "baseprice";
    public static final String DISCEXP = "discexp";
    public static final String DISCAMT = "discamt";
    public static final String TOTALDISCAMT = "totaldiscamt";
    public static final String TAXAMT = "taxamt";
    public static final String TOTALTAXMT = "totaltaxamt";
    public static final String SUBTOTAL = "subtotal";
    public static final String SALEDNOTE = "salednote";
    public static final String HIDDEN = "hidden";

}
