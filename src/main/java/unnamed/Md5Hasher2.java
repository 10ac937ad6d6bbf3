/*
 * MD5 helpers that keep one MessageDigest per thread, because a MessageDigest instance holds state
 * between update and digest.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher2 {

    private static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            return createDigest();
        }

        protected synchronized MessageDigest createDigest() {
            try {
                return java.security.MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    };

    public static byte[] digest(byte[] data) {
        return digest(data, 0, data.length);
    }

    public static byte[] digest(byte[] data, int dataOffset, int dataCount) {
        MessageDigest digest = digestHolder.get();
        digest.update(data, dataOffset, dataCount);
        // digest() also resets the instance, so the thread's next call starts fresh.
        return digest.digest();
    }

    public static long hashToLong(String data) throws UnsupportedEncodingException {
        return bytesToLong(digest(data.getBytes("UTF-8")));
    }

    /**
     * Reads the first 8 digest bytes big-endian: bytes 01 02 through 08 give 0x0102030405060708.
     * Masking with 0xff stops a negative byte from setting all the higher bits.
     */
    private static long bytesToLong(byte[] data) {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (data[i] & (long) 0xff) << ((7 - i) * 8);
        }
        return result;
    }
}
