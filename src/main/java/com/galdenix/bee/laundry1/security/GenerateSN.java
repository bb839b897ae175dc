/*
 * Builds and checks product serial numbers made of three dash-separated blocks. Each block is four
 * hash-derived characters followed by a slice of the hex form of the sequence number plus 141.
 * Validation splits the serial, reassembles the hex tail, subtracts the offset and regenerates the
 * serial for comparison. The SN array and the product name are shared state that each Generate
 * call overwrites.
 */
package com.galdenix.bee.laundry1.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class GenerateSN {

    private final int NUM_START = 141;
    private String PRODUK = "BITS_SOFT";
    private Random rnd = new Random();
    private String[] SN = new String[3];
    private static GenerateSN generate;

    public GenerateSN() {

    }

    public static GenerateSN getInstance() {
        if (generate == null) {
            generate = new GenerateSN();
        }
        return generate;
    }

    /**
     * The tails are read in reverse block order because Generate puts the highest digits in the
     * last block. For example, number 1000 gives hex 475 (1141), with 4, 7 and 5 placed in the
     * third, second and first blocks. Number 0 gives 8D, all in the third block. The method
     * returns -1 on a mismatch or any parse error.
     */
    public int getNoUrut(String produk, String sn) {
        try {
            SN = sn.split("-");
            String snValue = "";
            snValue += SN[2].substring(4, SN[2].length());
            snValue += SN[1].substring(4, SN[1].length());
            snValue += SN[0].substring(4, SN[0].length());
            int hs = Integer.parseInt(snValue, 16);

            int result = hs - NUM_START;
            if (Generate(produk, result).equalsIgnoreCase(sn))
                return result;

        } catch (Exception ex) {
            return -1;
        }

        return -1;
    }

    public boolean isValidSN(String produk, String sn) {
        return getNoUrut(produk, sn) >= 0;
    }

    public void setProdukName(String produkName) {
        this.PRODUK = produkName;
    }

    /**
     * Also changes PRODUK for later single-argument calls.
     */
    public String Generate(String produk, int Nomor) {
        setProdukName(produk);
        return Generate(Nomor);
    }

    public String Generate(int Nomor) {

        try {
            String num = Integer.toHexString(Nomor + NUM_START).toUpperCase();
            int panjangNomor = num.length();

            // The hash input is the product name plus the raw number, not the offset value.
            String hashMD5 = Hash.getMD5_Hash(PRODUK + Nomor);
            // The hex digits are split evenly across the blocks, and any remainder goes to the
            // third block.
            int jmlPartText = panjangNomor / 3;
            int jmlBakiPartText = panjangNomor % 3;

            SN[0] = Hash.getSHA_1_Hash(hashMD5).toUpperCase();
            SN[0] = SN[0].substring(0, 4) + num.substring(panjangNomor - jmlPartText * 1, panjangNomor);

            SN[1] = Hash.getMD5_Hash(hashMD5).toUpperCase();
            SN[1] = SN[1].substring(5, 9) + num.substring(panjangNomor - jmlPartText * 2, panjangNomor - jmlPartText * 1);

            SN[2] = Hash.getSHA_1_Hash(hashMD5).toUpperCase();
            SN[2] = SN[2].substring(10, 14) + num.substring(panjangNomor - jmlPartText * 3 - jmlBakiPartText,
                    panjangNomor - jmlPartText * 2);

        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e1) {
            return null;
        }

        return getSerialNumber();
    }

    private String getSerialNumber() {
        return SN[0] + "-" + SN[1] + "-" + SN[2];
    }
}
