/*
 * Maps one row of the usr table through ORMLite: a generated id, a user name, the passwd text, a
 * last-login time, a disabled flag and an integer user type. Values are stored and returned
 * exactly as set, with no checks or conversions in this class.
 */
package com.galdenix.bee.laundry1.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "usr")
public class Usr extends MasterModel {

    @DatabaseField(generatedId = true, columnName = Usr.USRID)
    private int usrid;

    @DatabaseField(columnName = Usr.USRNAME)
    private String usrname;

    /**
     * Persisted in the passwd column exactly as given to setPasswd.
     */
    @DatabaseField(columnName = Usr.PASSWD)
    private String passwd;

    /**
     * A long that is stored unchanged; nothing here sets or interprets it.
     */
    @DatabaseField(columnName = Usr.LASTLOGINTIME)
    private long lastlogintime;

    /**
     * Defaults to false on a new object.
     */
    @DatabaseField(columnName = Usr.DISABLED)
    private boolean disabled;

    /**
     * A plain int with no mapping to named types in this class; new objects hold 0.
     */
    @DatabaseField(columnName = Usr.USRTYPE)
    private int usrtype;

    public int getUsrid() {
        return usrid;
    }

    public void setUsrid(int usrid) {
        this.usrid = usrid;
    }

    public String getUsrname() {
        return usrname;
    }

    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(long lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getUsrtype() {
        return usrtype;
    }

    public void setUsrtype(int usrtype) {
        this.usrtype = usrtype;
    }
    /**
     * Kolom Field
     */
    public static final String USRID = "usrid";
    public static final String USRNAME = "usrname";
    public static final String PASSWD = "passwd";
    public static final String LASTLOGINTIME = "lastlogintime";
    public static final String DISABLED = "disabled";
    public static final String USRTYPE = "usrtype";
}
