/*
 * Builds and checks serial numbers made of three dash-separated groups. Each group is four hex
 * characters from hashes of the product name plus the sequence number, followed by one slice of
 * the hex form of the number plus an offset. Validation pulls those slices back out, rebuilds the
 * serial for that number and compares the two. The product name and SN array are instance fields,
 * so each generate or check overwrites them for later calls.
 */
package com.galdenix.bee.laundry1.licensing;

import com.galdenix.bee.laundry1.security.Hash;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class GenerateSN {

    private static GenerateSN generate;
    /**
     * Offset added to the sequence number before hex encoding, so sequence 0 encodes as 8D.
     */
    private final int NUM_START = 141;
    private String PRODUK = "ACME_APPS";
    private String SN[] = new String[3];
    private Random rnd = new Random();

    public GenerateSN(){

    }

    public static GenerateSN getInstance()
    {
        if (generate==null)
            generate =  new GenerateSN();
        return generate;
    }

    public int getNoUrut(String produk, String serialNumber){
        int noUrut = -1;

        try{
            SN = serialNumber.split("-");
            // Rebuilds the hex number from each group's tail, last group first, since Generate
            // puts the lowest digits in the first group. Any parse or index error leaves -1.
            int nomor = Integer.parseInt(SN[2].substring(4,SN[2].length())+SN[1].substring(4,SN[1].length())+SN[0].substring(4,SN[0].length()),16)-NUM_START;
            // Generating with produk also replaces the stored product name.
            if (Generate(produk, nomor).equalsIgnoreCase(serialNumber)) noUrut = nomor;
        }catch (Exception e){
            // malformed serial number: treated as invalid
        }

        return noUrut;
    }

    public boolean isValidSN(String produk, String serialNumber){
        return getNoUrut(produk,serialNumber)>=0;
    }

    public void setProdukName( String produk){
        this.PRODUK = produk;
    }

    public String Generate(String produk, int nomor){
        setProdukName(produk);
        return Generate(nomor);
    }

    public String Generate(int nomor){
        try {
            String no_hex = Integer.toHexString(nomor+NUM_START).toUpperCase();
            int pjg_hex = no_hex.length();
            String hsl_hash = Hash.getMD5_Hash(PRODUK+nomor);
            // The hex is cut into three slices of length/3 each, and any remainder goes to the
            // last group. For example, nomor 1000 gives 1141, which is 475 in hex, so the groups
            // end in 5, 7 and 4.
            int pjg = pjg_hex/3;
            int sisa = pjg_hex%3;

            // Groups one and three take characters 0 to 3 and 10 to 13 of the SHA-1 of the MD5;
            // group two takes characters 5 to 8 of the MD5 of the MD5.
            SN[0] = Hash.getSHA_1_Hash(hsl_hash).toUpperCase();
            SN[0] = SN[0].substring(0,4)+no_hex.substring(pjg_hex - pjg*1 , pjg_hex);
            SN[1] = Hash.getMD5_Hash(hsl_hash).toUpperCase();
            SN[1] = SN[1].substring(5, 9) + no_hex.substring(pjg_hex - pjg*2, pjg_hex - pjg * 1);
            SN[2] = Hash.getSHA_1_Hash(hsl_hash).toUpperCase();
            SN[2] = SN[2].substring(10, 14) + no_hex.substring(pjg_hex - pjg * 3 - sisa, pjg_hex - pjg * 2);

            return getSerialNumber();
        } catch (NoSuchAlgorithmException  | UnsupportedEncodingException e) {
        }
        // Null is returned only when a hash algorithm or encoding is unavailable.
        return null;
    }

    private String getSerialNumber(){
        String sHasil;
        sHasil = SN[0]+"-"+SN[1]+"-"+SN[2];
        return sHasil;
    }
}
