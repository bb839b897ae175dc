/*
 * Decides whether this install is activated and, if not, whether today's trial quota is used up.
 * The serial and registration code are cached in fields: they are loaded from preferences when the
 * object is built and written back by their setters. isRegistered validates the serial with
 * GenerateSN, gets the device challenge code from ChallengeCode, and rebuilds the expected code
 * through RegCode to compare it with the stored one. isLimitReached skips its sales queries once
 * registration passes.
 */
package com.galdenix.bee.laundry1.security;

import android.content.Context;

import ui.dialog.BDialog;
import com.galdenix.bee.laundry1.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry1.util.BPrefMgr;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AktivasiConfig {
    private static AktivasiConfig instance;
    private Context context;

    public AktivasiConfig(Context context) {
        this.context = context;
        this.serial = (String) BPrefMgr.getDataFromPreferences(context, this.SERIAL_KEY, "");
        this.regcode = (String) BPrefMgr.getDataFromPreferences(context, this.REGCODE_KEY, "");
    }

    /**
     * Later calls ignore their context argument and reuse the context captured by the first call.
     */
    public static AktivasiConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AktivasiConfig(context);
        }
        return instance;
    }

    private String usrid;
    public String getUsrId() {
        return usrid;
    }
    public void setUsrId(String usrid) {
        this.usrid = usrid;
    }


    private final String SERIAL_KEY = "serial";
    private String serial;
    public String getSerial() {
        return serial;
    }
    public void setSerial(String serial) {
        BPrefMgr.saveToPreferences(this.context, this.SERIAL_KEY, serial);
        this.serial = serial;
    }

    private final String REGCODE_KEY = "regcode";
    private String regcode;
    public String getRegcode() {
        return regcode;
    }
    public void setRegcode(String regcode) {
        BPrefMgr.saveToPreferences(this.context, this.REGCODE_KEY, regcode);
        this.regcode = regcode;
    }

    /**
     * Counts sales from midnight today up to now. A trial reaches the limit when the day's sale
     * total reaches 250000 or the completed-sale count reaches 25; for example, 24 sales totalling
     * 260000 are already over.
     */
    public boolean isLimitReached() {
        if (isRegistered()) {
            return false;
        }

        Calendar todayMinStart = Calendar.getInstance();
        todayMinStart.set(Calendar.HOUR_OF_DAY, 00);
        todayMinStart.set(Calendar.MINUTE, 00);
        Calendar todayMaxEnd = Calendar.getInstance();

        double saleTotal = DBSpecificFactory.getSaleSUM(todayMinStart, todayMaxEnd);
        int saleCount = DBSpecificFactory.getCompletedSales(todayMinStart, todayMaxEnd).size();

        if (saleTotal >= 250000d) {
            return true;
        } else if (saleCount >= 25) {
            return true;
        }
        return false;
    }

    /**
     * Two stored code shapes are accepted. A 23-character code carries an expiry date and a login
     * count and is also checked against today; a 14-character code carries neither. Any other
     * length, an invalid serial or any exception gives false.
     */
    public boolean isRegistered() {
        String sn = getSerial();
        String sn_regcode = getRegcode();
        String chal_code = "";
        // If this step fails, chal_code stays empty. RegCode then rejects it as a malformed
        // challenge code, so the check ends in the error dialog and returns false.
        try {
            ChallengeCode.getInstance().init(context);
            chal_code = ChallengeCode.getInstance().getCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            boolean validSN = GenerateSN.getInstance().isValidSN("BL1", sn);

            if (validSN) {
                if (sn_regcode.length() == 23) {
                    String[] regSplit = sn_regcode.split("-");
                    // The login exponent is the fourth character of the middle block and the
                    // leading digit is the second. For example, a middle block x5x2xOx gives 5 ×
                    // 10² = 500.
                    String str_maxLogin = regSplit[1].substring(3, 4);
                    // The three hex digits at positions 1, 3 and 5 of the first block form the
                    // year.
                    String str_tanggal_1 = regSplit[0].substring(1,2) + regSplit[0].substring(3,4) + regSplit[0].substring(5,6);
                    String str_tanggal_2;
                    int koef = 1;

                    // koef becomes 10 raised to the exponent digit; an exponent of 2 gives 100.
                    for (int i = 1; i <= Integer.parseInt(str_maxLogin); i++) {
                        koef *= 10;
                    }

                    int maxLogin = Integer.parseInt(regSplit[1].substring(1,2)) * koef;
                    // the filler octet marks a month/day part with only two hex digits
                    if (regSplit[2].substring(5,6).equals(RegCode.REG_OCTET2))
                        str_tanggal_2 = Integer.parseInt(regSplit[2].substring(1,2) + regSplit[2].substring(3,4), 16) + "";
                    else
                        str_tanggal_2 = Integer.parseInt(regSplit[2].substring(1,2) + regSplit[2].substring(3,4)
                                + regSplit[2].substring(5,6), 16) + "";

                    // Month and day decode to a decimal number. A three-digit result gets a
                    // leading zero, so hex 73 decodes to 115 and becomes 0115, keeping the whole
                    // string in yyyyMMdd form.
                    String str_tanggal = Integer.parseInt(str_tanggal_1, 16) + "";
                    if (str_tanggal_2.length() < 4) {
                        str_tanggal += "0" + str_tanggal_2;
                    } else {
                        str_tanggal += str_tanggal_2;
                    }

                    SimpleDateFormat bitsDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String str_today = bitsDateFormat.format(new Date());

                    // Both sides are yyyyMMdd digit strings, so string order matches date order. A
                    // negative result means the embedded expiry lies before today.
                    int res = str_tanggal.compareTo(str_today);

                    // The expiry and login values decoded from the stored code are fed back into
                    // RegCode. The regenerated code therefore matches only if those embedded
                    // values hash to the same blocks.
                    RegCode.getInstance().setRegCode(sn, chal_code, str_tanggal, maxLogin + "");
                    String generated = RegCode.getInstance().getRegCode();
                    // Index 13 is the fixed filler letter in the middle block. It is left out of
                    // both sides before the case-insensitive comparison.
                    generated = generated.substring(0, 13) + generated.substring(14, 23);
                    String inputted = sn_regcode.substring(0, 13) + sn_regcode.substring(14, 23);

                    // An expired code shows the trial-ended dialog. A mismatch with a date that
                    // has not passed returns false without a message.
                    if (!(res >= 0 && generated.equalsIgnoreCase(inputted))) {
                        if (res < 0) {
                            BDialog.showErrorDialog("Masa trial telah habis, silahkan melakukan aktivasi !", context);
                        }
                        return false;
                    }

                    return true;
                } else if (sn_regcode.length() == 14) {
                    // With a null date and login count, RegCode produces its plain 4-4-4 form,
                    // which matches the 14-character stored code.
                    RegCode.getInstance().setRegCode(sn, chal_code, null, null);
                    String daRegCode = RegCode.getInstance().getRegCode();
                    if (!daRegCode.equalsIgnoreCase(sn_regcode)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        } catch (UnsupportedEncodingException uee) {
            BDialog.showErrorDialog("Error : " + uee.getMessage(), context);
            return false;
        } catch (NoSuchAlgorithmException nsae) {
            BDialog.showErrorDialog("Error : " + nsae.getMessage(), context);
            return false;
        } catch (Exception e) {
            BDialog.showErrorDialog("Error : " + e.getMessage(), context);
            return false;
        }
        return false;
    }
}
