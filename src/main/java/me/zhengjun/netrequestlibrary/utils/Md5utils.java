/*
 * Hashes a byte array with MD5 and returns the digest as hex text.
 */
package me.zhengjun.netrequestlibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5utils {
    /**
     * MD5 digest of the bytes as 32 lower-case hex digits.
     */
    public static String bytesToString(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits:
                // byte -1 gives ff, 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
