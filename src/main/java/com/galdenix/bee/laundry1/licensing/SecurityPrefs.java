/*
 * Reads and writes the saved activation code and serial number in preferences through BPrefMgr. It
 * uses the keys BACTCODE and SN, with an empty string as the default. One lazily created instance
 * is shared. init must be called with a Context before any read or write, because every call
 * passes that context on.
 */
package com.galdenix.bee.laundry1.licensing;

import android.content.Context;

import com.galdenix.bee.laundry1.util.BPrefMgr;

public class SecurityPrefs {
    private static SecurityPrefs singleton;
    private Context context;

    public static SecurityPrefs getInstance() {
        if (singleton == null)
            singleton = new SecurityPrefs();

        return singleton;
    }

    public void init(Context context){
        this.context = context;
    }

    public String getSavedActCode(){
        return (String)BPrefMgr.getDataFromPreferences(context,"BACTCODE","");
    }

    public void saveActCode(String actcode){
        BPrefMgr.saveToPreferences(context,"BACTCODE",actcode);
    }

    public String getSavedSN(){
        return (String)BPrefMgr.getDataFromPreferences(context,"SN","");
    }

    public void saveSN(String sn){
        BPrefMgr.saveToPreferences(context,"SN",sn);
    }
}
