/*
 * Holds two static helpers: a hex MD5 digest of text, and a dotted-quad rendering of an IPv4
 * address packed into an int.
 */
package com.elrotro.appstore.train.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /**
     * 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes; "" for null.
     */
    public static String md5Decode32(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints a byte's unsigned value, so -1
                // prints as ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * WifiInfo gives the address with its first byte lowest.
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
