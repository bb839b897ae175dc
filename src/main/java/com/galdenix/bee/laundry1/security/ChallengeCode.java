/*
 * Derives the device challenge code used for activation. The device ID comes from the unpacked
 * activation data when that data is usable, otherwise from the IMEI, the Wi-Fi MAC address or the
 * build serial. Three five-character slices of the ID's MD5 hash are then joined with dashes. init
 * must run before getCode, because it sets the context and loads the activation data that
 * GenerateID reads. The shared instance keeps the last ID, its source label and the code.
 */
package com.galdenix.bee.laundry1.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galdenix.bee.laundry1.constant.BeeConstant;
import com.galdenix.bee.laundry1.licensing.activation.ActivationData;
import com.galdenix.bee.laundry1.util.BFileUtil;
import com.galdenix.bee.laundry1.zip.BZip;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ChallengeCode {
    ActivationData activationData;
    public static final String CCFROM_IMEI = "IMEI";
    public static final String CCFROM_MAC = "Mac Address";
    public static final String CCFROM_ANDID = "Android ID";
    private String ccFrom;
    private String MyID;
    private String Code;
    private static ChallengeCode singleton;
    private Context context;

    public ChallengeCode() {
    }

    public void init(Context ctx) {
        this.context = ctx;
        MyID = "";
        Code = "";
        ccFrom = "";
        activationData = new ActivationData();
        loadActivation();
    }

    /**
     * Extracts the activation archive into the data folder with a fixed password. It then reads
     * the extracted file into ActivationData through the shared instance and deletes the file in
     * finally so it does not stay on disk. Failures are only printed; if extraction fails,
     * datafile is still null and the error raised in finally is caught and printed too.
     */
    private void loadActivation() {
        String aktivasi_data = "aktivasi";
        String outfile = BeeConstant.BL_DATA_PATH + File.separator + aktivasi_data + ".bpd";
        String zfile = BeeConstant.BL_DATA_PATH + File.separator + aktivasi_data + ".bpz";
        File datafile = null;

        try {
            BZip.extractAll(zfile, BeeConstant.BL_DATA_PATH, "_/Xr135?");
            datafile = new File(outfile);
            String data = BFileUtil.readTxtFile(datafile);
            activationData.splitActivationData(getInstance(), data);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (datafile.exists())
                    datafile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ChallengeCode getInstance() {
        if (singleton == null) {
            singleton = new ChallengeCode();
        }
        return singleton;
    }

    public String getCcFrom() {
        return ccFrom;
    }

    public void setCcFrom(String ccFrom) {
        this.ccFrom = ccFrom;
    }

    public String getId() {
        return MyID;
    }

    public String getCode() throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
        Parse();
        return getChallengeCode();
    }

    /**
     * Sources are tried in a fixed order and the first non-null one wins, with its label recorded
     * in ccFrom. If no source gives a value, MyID is null.
     */
    private void GenerateID() throws IOException {
        String id = null;

        if (activationData.isUsable()) {
            this.ccFrom = activationData.getBcGen();
            id = activationData.getBc();
        } else if (getIMEI() != null) {
            this.ccFrom = CCFROM_IMEI;
            id = getIMEI();
        } else if (getMacAddress() != null) {
            this.ccFrom = CCFROM_MAC;
            id = getMacAddress();
        } else if (getSerial() != null) {
            this.ccFrom = CCFROM_ANDID;
            id = getSerial();
        }

        MyID = id;
    }

    private void Parse() throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
        GenerateID();
        // Characters 8–12, 13–17 and 18–22 of the hash become the three blocks, giving a
        // 17-character xxxxx-xxxxx-xxxxx code that RegCode splits on the dashes.
        Code = Hash.getMD5_Hash(MyID).substring(8, 13) + "-" + Hash.getMD5_Hash(MyID).substring(13, 18) + "-" + Hash.getMD5_Hash(MyID).substring(18, 23);
    }

    private String getChallengeCode()
    {
        return this.Code;
    }

    @SuppressLint("MissingPermission")
    public String getIMEI()
    {
        // "phone" is the telephony system service name.
        TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        return telephonyManager.getDeviceId();
    }

    /**
     * When Wi-Fi is off, it is switched on only long enough to read the connection info and then
     * switched off again.
     */
    public String getMacAddress() {
        String adres;
        WifiManager wm = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
        if (wm.isWifiEnabled())
        {
            WifiInfo wInfo = wm.getConnectionInfo();
            adres = wInfo.getMacAddress();
        }
        else
        {
            wm.setWifiEnabled(true);
            WifiInfo wInfo = wm.getConnectionInfo();
            adres = wInfo.getMacAddress();
            wm.setWifiEnabled(false);
        }
        return adres;
    }

    public String getSerial() {
        return Build.SERIAL;
    }
}
