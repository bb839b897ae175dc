/*
 * Computes registration codes from a serial number and a challenge code, optionally with an expiry
 * date and a login count woven in. The public setRegCode overloads set the date and login fields
 * and then call the two-argument form. That form hashes the interleaved inputs and stores three
 * blocks, which getRegCode reads back. Overloads that take no challenge code get one from
 * SecurityCodeService. The shared instance keeps the date and login values from the last overload
 * that set them, so the serial-only and two-argument forms reuse those earlier values.
 */
package com.galdenix.bee.laundry1.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RegCode {
    private String[] regCode = new String[3];
    private String ccode;
    private String SN;
    private String TANGGAL;
    private int MAXLOGIN;
    private Random random = new Random();

    public static final String REG_OCTET2 = "O";

    private static RegCode klas;

    public static RegCode getInstance() {
        if (klas == null) {
            klas = new RegCode();
        }
        return klas;
    }

    public void setChallengeCode(String cc) {
        this.ccode = cc;
    }

    public String getChallengeCode() {
        return this.ccode;
    }

    public void setSerialNumber(String SN) {
        this.SN = SN;
    }

    public String getSerialNumber() {
        return this.SN;
    }

    /**
     * The login count is stored in compact form: the leading digit times ten plus the number of
     * further digits. For example, 500 becomes 5·10 + 2 = 52. Only the leading digit survives, so
     * 1500 becomes 13, which AktivasiConfig decodes as 1000.
     */
    public void setRegCode(String serialnumber, String ccode, String expiredDate, String maxLogin)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {

        if (expiredDate == null && maxLogin == null) {
            this.TANGGAL = null;
            this.MAXLOGIN = 0;
        } else {
            this.TANGGAL = expiredDate;
            int power = (Integer.parseInt(maxLogin.substring(0, 1) + "") * 10);
            this.MAXLOGIN = power + (maxLogin.length() - 1);
        }

        setRegCode(serialnumber, ccode);
    }

    /**
     * Works like the four-argument form but takes the challenge code from the registered
     * SecurityCode, so one must be set first.
     */
    public void setRegCode(String serialnumber, String expiredDate, String maxLogin)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {

        if (expiredDate == null && maxLogin == null) {
            this.TANGGAL = null;
            this.MAXLOGIN = 0;
        } else {
            this.TANGGAL = expiredDate;
            int power = (Integer.parseInt(maxLogin.substring(0, 1) + "") * 10);
            this.MAXLOGIN = power + (maxLogin.length() - 1);
        }
        setRegCode(serialnumber, SecurityCodeService.getSecurityCode().getCode());
    }

    public void setRegCode(String serialnumber)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        setRegCode(serialnumber, SecurityCodeService.getSecurityCode().getCode());
    }

    /**
     * Each input may be three dash-separated blocks, or one 15-character run that is cut into
     * three blocks of five. Four or more blocks, or an undashed string of any other length, throw.
     * Every failure is rethrown wrapped in a plain Exception.
     */
    public void setRegCode(String serialnumber, String ccode)
            throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        try {
            if (serialnumber == null || ccode == null)
                throw new Exception("Serial Number or Challenge Code Have Null Value");

            char[] X = { 'B', 'I', 'T', 'S' };
            String cc[] = ccode.split("-");
            String sn[] = serialnumber.split("-");

            if (sn.length >= 4) {
                throw new Exception("Invalid Serial Number Octet Format");
            } else if (sn.length <= 1) {
                if (serialnumber.length() != 15)
                    throw new Exception("Invalid Serial Number Octet Format");

                sn = new String[] { serialnumber.substring(0, 5), serialnumber.substring(5, 10),
                        serialnumber.substring(10, 15) };
            }

            if (cc.length >= 4) {
                throw new Exception("Invalid Challenge Code Octet Format");
            } else if (cc.length <= 1) {
                if (ccode.length() != 15)
                    throw new Exception("Invalid Challenge Code Octet Format");

                cc = new String[] { ccode.substring(0, 5), ccode.substring(5, 10), ccode.substring(10, 15) };
            }

            // Blocks are paired in opposite order, and each serial block after the first gets one
            // letter of X as a prefix. With three blocks the result is cc3+sn1, then cc2+'B'+sn2,
            // then cc1+'I'+sn3.
            String partofkey = "";
            for (int i = 0; i < sn.length; i++) {
                String octetcc = cc[cc.length - i - 1];
                String partsn = (i >= 1) ? X[i - 1] + sn[i] : sn[i];
                partofkey += (octetcc + partsn);
            }

            String ms = partofkey;
            // The date and the compact login count are appended only when both are set, so only
            // dated codes depend on them.
            if (this.TANGGAL != null && this.MAXLOGIN != 0) {
                ms = ms + TANGGAL + MAXLOGIN;
            }
            // The text goes through SHA-1 and then MD5 and is uppercased. Only the first twelve
            // hash characters are used.
            String hash = Hash.getMD5_Hash(Hash.getSHA_1_Hash(ms)).toUpperCase();

            if (this.TANGGAL != null && this.MAXLOGIN != 0) {
                // TANGGAL is read as yyyyMMdd, with the year and the MMdd number each written in
                // hex. For example, MMdd 1231 becomes 4CF, while MMdd values below 256 give two
                // hex digits and get the filler letter in place of a third.
                String tgl = Integer.toHexString(Integer.parseInt(TANGGAL.substring(0, 4))).toUpperCase();
                String tglbulan = Integer.toHexString(Integer.parseInt(TANGGAL.substring(4, 8))).toUpperCase();
                String maxl = (MAXLOGIN + "");

                // Each dated block alternates hash and data characters in the seven-character
                // pattern h d h d h d h, giving a 23-character code with dashes. The middle
                // block's third data slot always holds the filler letter.
                regCode[0] = hash.substring(0, 1) + tgl.substring(0, 1) + hash.substring(1, 2) + tgl.substring(1, 2)
                        + hash.substring(2, 3) + tgl.substring(2, 3) + hash.substring(3, 4);
                regCode[1] = hash.substring(4, 5) + maxl.substring(0, 1) + hash.substring(5, 6) + maxl.substring(1, 2)
                        + hash.substring(6, 7) + REG_OCTET2 + hash.substring(7, 8);
                if (tglbulan.length() == 3) {
                    regCode[2] = hash.substring(8, 9) + tglbulan.substring(0, 1) + hash.substring(9, 10)
                            + tglbulan.substring(1, 2) + hash.substring(10, 11) + tglbulan.substring(2, 3)
                            + hash.substring(11, 12);
                } else {
                    regCode[2] = hash.substring(8, 9) + tglbulan.substring(0, 1) + hash.substring(9, 10)
                            + tglbulan.substring(1, 2) + hash.substring(10, 11) + REG_OCTET2 + hash.substring(11, 12);
                }

            } else {
                // Without a date and login count, the code is three plain four-character hash
                // blocks: 14 characters with dashes.
                regCode[0] = hash.substring(0, 4);
                regCode[1] = hash.substring(4, 8);
                regCode[2] = hash.substring(8, 12);
            }
        } catch (Exception ex) {
            throw new Exception(ex);
        }
    }

    /**
     * Returns an empty string until a setRegCode call has filled all three blocks.
     */
    public String getRegCode() {
        if (regCode[0] == null || regCode[1] == null || regCode[2] == null)
            return "";
        return regCode[0] + "-" + regCode[1] + "-" + regCode[2];
    }
}
