/*
 * Maps one row of the sale table with ORMLite: a number, in and out times, money columns, payment
 * and status flags, a weight, links to a Bp, a Flag and a Svc row, and the Saled rows that belong
 * to it. Loading a Sale also loads its Bp, Flag and Svc through foreignAutoRefresh, while the
 * Saled rows come through a foreign collection. Apart from deleteAllSaleds, which removes the
 * Saled rows through DBGeneralFactory, the methods only read or write fields; no total is computed
 * here.
 */
package com.galdenix.bee.laundry1.db.model;

import com.galdenix.bee.laundry1.db.DBConstant;
import com.galdenix.bee.laundry1.db.factory.DBGeneralFactory;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "sale")
public class Sale extends MasterModel {

    public static final String SALEID = "saleid";
    public static final String SALENO = "saleno";
    public static final String SUBTOTAL = "subtotal";
    public static final String DISCEXP = "discexp";
    public static final String DISCAMT = "discamt";
    public static final String TAXAMT = "taxamt";
    public static final String TAXINC = "taxinc";
    public static final String TOTAL = "total";
    public static final String SALEDATEIN = "saledatein";
    public static final String SALEDATEOUT = "saledateout";
    public static final String ACTIVE = "active";
    public static final String BPID = "bpid";
    public static final String ISTAX = "istax";
    public static final String ISPAID = "ispaid";
    public static final String QUEUENAME = "queuename";
    public static final String SALENOTE = "salenote";
    public static final String BERAT = "berat";
    public static final String FLAGID = "flagid";
    public static final String SVC = "svcid";

    /**
     * Stays 0 on a new Sale until ORMLite's create writes the generated key back.
     */
    @DatabaseField(columnName = SALEID, generatedId = true)
    private int saleid;

    @DatabaseField(columnName = SALENO)
    private String saleno;

    /**
     * Both dates are stored as plain longs; this class sets no unit and never fills them itself.
     */
    @DatabaseField(columnName = SALEDATEIN)
    private long saledatein;

    @DatabaseField(columnName = SALEDATEOUT)
    private long saledateout;

    /**
     * istax is a yes/no column, while taxinc further down is a double amount, unlike Bp's boolean
     * saletaxinc.
     */
    @DatabaseField(columnName = ISTAX)
    private boolean istax;

    /**
     * The money columns are stored as given; nothing here checks that subtotal, discamt, taxamt
     * and total agree with one another.
     */
    @DatabaseField(columnName = SUBTOTAL)
    private double subtotal;

    /**
     * Discount kept as text alongside the numeric discamt; this class neither parses it nor
     * derives discamt from it.
     */
    @DatabaseField(columnName = DISCEXP)
    private String discexp;

    @DatabaseField(columnName = DISCAMT)
    private double discamt;

    @DatabaseField(columnName = TAXAMT)
    private double taxamt;

    @DatabaseField(columnName = TAXINC)
    private double taxinc;

    @DatabaseField(columnName = TOTAL)
    private double total;

    // backs isPaid()/setIsPaid(), stored in the ispaid column
    @DatabaseField(columnName = ISPAID)
    private boolean ispaid;

    @DatabaseField(columnName = QUEUENAME)
    private String queuename;

    @DatabaseField(columnName = SALENOTE)
    private String salenote;

    @DatabaseField(columnName = ACTIVE)
    private boolean active;

    /**
     * ORMLite queries the Bp row when a Sale is loaded, but Bp's own prclvl link is not
     * auto-refreshed, so sale.getBp().getPrclvl() has only its id set.
     */
    @DatabaseField(columnName = BPID,
            foreign = true, foreignAutoRefresh = true)
    private Bp bp;

    @DatabaseField(columnName = BERAT)
    private double berat;

    /**
     * Auto-refresh also gives the loaded Flag its own sales collection, which holds every Sale
     * with this flagid, not just this one.
     */
    @DatabaseField(columnName = FLAGID,
            foreign = true, foreignAutoRefresh = true)
    private Flag flag;
    
    @DatabaseField(columnName = SVC,
            foreign = true, foreignAutoRefresh = true)
    private Svc svc;

    /**
     * ORMLite fills this on load with the Saled rows whose foreign Sale column holds this saleid;
     * on a Sale made with new, it stays null until setSaleds is called.
     */
    @ForeignCollectionField
    private ForeignCollection<Saled> saleds;

    public int getSaleid() {
        return saleid;
    }

    public void setSaleid(int saleid) {
        this.saleid = saleid;
    }

    public String getSaleno() {
        return saleno;
    }

    public void setSaleno(String saleno) {
        this.saleno = saleno;
    }

    public long getSaledatein() {
        return saledatein;
    }

    public void setSaledatein(long saledatein) {
        this.saledatein = saledatein;
    }

    public boolean isIstax() {
        return istax;
    }

    public void setIstax(boolean istax) {
        this.istax = istax;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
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

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isPaid() {
        return this.ispaid;
    }

    public void setIsPaid(boolean ispaid) {
        this.ispaid = ispaid;
    }

    public String getQueuename() {
        return queuename;
    }

    public void setQueuename(String queuename) {
        this.queuename = queuename;
    }

    public String getSalenote() {
        return salenote;
    }

    public void setSalenote(String salenote) {
        this.salenote = salenote;
    }

    public double getTaxinc() {
        return taxinc;
    }

    public void setTaxinc(double taxInc) {
        this.taxinc = taxInc;
    }

    public double getTaxamt() {
        return taxamt;
    }

    public void setTaxamt(double taxamt) {
        this.taxamt = taxamt;
    }

    public Bp getBp() {
        return bp;
    }

    public void setBp(Bp bp) {
        this.bp = bp;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Deletes each Saled row in turn but does not touch the Sale row itself. getSaleds() re-reads
     * the collection on each call, so the rows are read once before the first delete.
     */
    public void deleteAllSaleds() {
        List<Saled> list = getSaleds();
        // An empty list skips the loop, so a Sale with no Saled rows is left as it was.
        for (int i = 0; i < list.size(); i++) {
            // 12 selects the Saled table in DBGeneralFactory
            DBGeneralFactory.deleteData(DBConstant.SALED_KEY,
                    list.get(i));
        }
    }

    /**
     * Copies the collection into an indexed ArrayList so that callers such as deleteAllSaleds can
     * use size() and get(i); saleds must be non-null.
     */
    public List<Saled> getSaleds() {
        List<Saled> list = new ArrayList<>();
        for (Saled saled : saleds) {
            list.add(saled);
        }
        return list;
    }

    public void setSaleds(ForeignCollection<Saled> saleds) {
        this.saleds = saleds;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }

    public double getBerat() {
        return berat;
    }

    public void setBerat(double berat) {
        this.berat = berat;
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public long getSaledateout() {
        return saledateout;
    }

    public void setSaledateout(long saledateout) {
        this.saledateout = saledateout;
    }

}
