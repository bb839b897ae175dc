/*
 * Derives a registration code of three dash-separated groups from a serial number and a challenge
 * code, optionally mixing in a date and a login value. Most setRegCode overloads first store the
 * date and login value in fields. The one-argument form keeps them as they were, and the shorter
 * forms take the challenge code from SecurityCodeService. The two-argument form then interleaves
 * both codes' groups into a seed, hashes it and cuts the result into groups. When a date is used,
 * extra hex characters are woven between the hash characters of each group. getRegCode joins the
 * groups once all three are set.
 */
package com.galdenix.bee.laundry1.licensing;

import com.galdenix.bee.laundry1.security.Hash;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RegCode {
    private static RegCode klas;
    private Random random = new Random();
    private String regCode[] = new String[3];
    private String SN;
    private String ccode;
    private String TANGGAL;
    private String MAXLOGIN;

    /**
     * Filler character placed where a code group has no digit of its own.
     */
    public final static String REG_OCTET2="O";

    public static RegCode getInstance(){
        if (klas == null) {
            klas = new RegCode();
        }
        return klas;
    }

    public void setChallengeCode(String ccode){
        this.ccode = ccode;
    }

    public String getChallengeCode(){
        return ccode;
    }

    public void setSerialNumber(String sn){
        this.SN = sn;
    }

    public String getSerialNumber(){
        return this.SN;
    }

    public void setRegCode(String sn, String challengeCode, String tanggal, String maxlogin)
            throws NoSuchAlgorithmException,UnsupportedEncodingException,Exception{
        // Passing both as null clears the date. Otherwise maxlogin must not be null: its value is
        // its length minus one plus ten times its first digit, so "300" gives 2 + 30 = 32.
        if (tanggal==null && maxlogin==null) {
            TANGGAL = null;
            MAXLOGIN = String.valueOf(0);
        } else {
            TANGGAL = tanggal;
            MAXLOGIN = String.valueOf(maxlogin.length()-1+(Integer.parseInt(maxlogin.substring(0,1))*10));
        }
        setRegCode(sn, challengeCode);
    }

    public void setRegCode(String sn, String tanggal, String maxlogin)
            throws NoSuchAlgorithmException,UnsupportedEncodingException,Exception{
        if (tanggal==null && maxlogin==null) {
            TANGGAL = null;
            MAXLOGIN = String.valueOf(0);
        } else {
            TANGGAL = tanggal;
            MAXLOGIN = String.valueOf(maxlogin.length()-1+(Integer.parseInt(maxlogin.substring(0,1))*10));
        }
        // The challenge code comes from the SecurityCode registered with SecurityCodeService,
        // which must already be set.
        setRegCode(sn, SecurityCodeService.getSecurityCode().getCode());
    }

    public void setRegCode(String sn)
            throws NoSuchAlgorithmException,UnsupportedEncodingException,Exception{
        // Keeps whatever date and login value an earlier call stored.
        setRegCode(sn, SecurityCodeService.getSecurityCode().getCode());
    }

    public void setRegCode(String sn, String cCode)
            throws NoSuchAlgorithmException,UnsupportedEncodingException,Exception{

        // A null argument throws an Exception wrapping another one whose message names the
        // problem.
        if (sn==null || cCode==null) try {
            throw new Exception("Serial Number or Challenge Code Have Null Value");
        } catch (Exception e){
            throw new Exception(e);
        }

        final int pjg = 4;
        String hexRandom[];
        String seed = "";
        String s[] ={"","S","A","L","T","","","",""};

        hexRandom = cCode.split("-");
        String sn2[] =sn.split("-");

        // Each code is accepted either as up to three dash-separated groups or as one 15-character
        // string cut into three groups of five.
        if(sn2.length>=4)
            throw new Exception("Invalid Serial Number Octet Format");

        if(sn2.length<=1){
            if(sn.length()!=(3*pjg)+3)
                throw new Exception("Invalid Serial Number Octet Format");
            sn2 = new String[]{sn.substring(0, pjg+1), sn.substring(pjg+1, 2*(pjg+1)), sn.substring(2*(pjg+1), 3*(pjg+1))};
        }

        if(hexRandom.length>=4)
            throw new Exception("Invalid Challenge Code Octet Format");

        if(hexRandom.length<=1){
            if(cCode.length()!=(3*pjg)+3)
                throw new Exception("Invalid Challenge Code Octet Format");
            hexRandom = new String[]{cCode.substring(0, pjg+1), cCode.substring(pjg+1, 2*(pjg+1)), cCode.substring(2*(pjg+1), 3*(pjg+1))};
        }

        // For each serial group i, the seed adds the challenge group counted from the end, then
        // s[i], then the serial group. With i = 0 that is the last challenge group, an empty s[0]
        // and the first serial group. The challenge code needs at least as many groups as the
        // serial, or the index goes negative.
        for (int i = 0; i < sn2.length; i++)
            seed += hexRandom[hexRandom.length-i-1] + s[i] + sn2[i];

        String md5;

        if (TANGGAL==null || MAXLOGIN=="0"){
            // The hash is SHA-1 of the seed, then MD5 of that hex, upper-cased. With no date set
            // the plain seed is used.
            md5 = (Hash.getMD5_Hash(Hash.getSHA_1_Hash(seed))).toUpperCase();
        } else {
            String seed2 = (seed+TANGGAL+MAXLOGIN);
            md5 = (Hash.getMD5_Hash(Hash.getSHA_1_Hash(seed2))).toUpperCase();
        }

        String hextanggal = TANGGAL;
        if (hextanggal == null || MAXLOGIN == "0"){
            // Plain form: the first twelve hash characters in three groups of four.
            regCode[0] = md5.substring(0, pjg);
            regCode[1] = md5.substring(pjg, pjg*2);
            regCode[2] = md5.substring(pjg*2, pjg*3);
        } else {
            // The date string needs at least eight digits. Each half of four is read as a decimal
            // number and turned into hex, so "1000" becomes 3E8. The first half must be at least
            // 256 so that its hex has three characters.
            int tanggal1 = Integer.parseInt(hextanggal.substring(0,4));
            int tanggal2 = Integer.parseInt(hextanggal.substring(4,8));
            hextanggal = Integer.toHexString(tanggal1).toUpperCase();
            String hexlogin = Integer.toHexString(tanggal2).toUpperCase();

            String maxlogin = MAXLOGIN;

            // The three date hex characters sit between hash characters 0 to 3, so 3E8 yields
            // h3hEh8h, where each h is a hash character.
            regCode[0] = md5.substring(0, 1)+hextanggal.substring(0, 1)+
                    md5.substring(1, 2)+hextanggal.substring(1, 2)+
                    md5.substring(2, 3)+hextanggal.substring(2, 3)+
                    md5.substring(3, 4);

            // The login value needs two characters, such as "32", placed between hash characters 4
            // to 6, with the filler before character 7.
            regCode[1] = md5.substring(4, 5)+maxlogin.substring(0, 1)+
                    md5.substring(5, 6)+maxlogin.substring(1, 2)+
                    md5.substring(6, 7)+REG_OCTET2+
                    md5.substring(7, 8);

            // A three-digit hexlogin fills all three gaps. A shorter one must still have two
            // characters, and the filler takes the third gap.
            if (hexlogin.length()==3){
                regCode[2] = md5.substring(8, 9)+hexlogin.substring(0, 1)+
                        md5.substring(9, 10)+hexlogin.substring(1, 2)+
                        md5.substring(10, 11)+hexlogin.substring(2, 3)+
                        md5.substring(11, 12);
            } else {
                regCode[2] = md5.substring(8, 9)+hexlogin.substring(0, 1)+
                        md5.substring(9, 10)+hexlogin.substring(1, 2)+
                        md5.substring(10, 11)+REG_OCTET2+
                        md5.substring(11, 12);
            }
        }
    }

    /**
     * Empty until all three groups have been set by setRegCode.
     */
    public String getRegCode(){
        String sRet = "";
        if (regCode[0]!=null && regCode[1]!=null && regCode[2]!=null)
            sRet = regCode[0]+"-"+regCode[1]+"-"+regCode[2];

        return sRet;
    }
}
