/*
 * Computes MD5 digests of byte arrays and renders them as lowercase hex, two characters per byte;
 * md5Hex chains the two and returns null if MD5 cannot be obtained.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Util {

    public static byte[] digest(byte[] input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (md != null) {
            md.update(input);
            return md.digest();
        }
        return null;
    }

    public static String toHex(byte[] data) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder(2 * data.length);
        for (int i = 0; i < data.length; i++) {
            // The mask discards sign extension: byte 0xAB (-85) shifts to -6, and -6 & 0xF is 10,
            // giving 'a'; then 0xAB & 0xF gives 11, giving 'b'.
            int v = data[i] >> 4 & 0xF;
            sb.append(HEX_DIGITS[v]);
            v = data[i] & 0xF;
            sb.append(HEX_DIGITS[v]);
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] data) {
        return toHex(digest(data));
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
