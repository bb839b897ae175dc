/*
 * Hashes text into lowercase hex: the UTF-8 bytes of the text are digested with MD5 or SHA-1 and
 * each byte is written as two hex digits.
 */
package com.galdenix.bee.laundry1.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    public static String getMD5_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("MD5", text);
    }

    public static String getSHA_1_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // An algorithm name the platform lacks throws NoSuchAlgorithmException.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] bytes = md.digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a signed byte into 0..255, so -1 prints as ff, and %02x pads 10 to
            // 0a; MD5 gives 32 characters, SHA-1 40.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
