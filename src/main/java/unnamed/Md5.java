/*
 * Computes MD5 digests with one MessageDigest per thread and folds the first eight digest bytes
 * into a long.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5 {

    /**
     * MessageDigest instances are not thread-safe; a thread-local gives each thread its own
     * reusable instance.
     */
    private static final ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>() {

        @Override
        protected MessageDigest initialValue() {
            return createDigest();
        }

        // MD5 missing from the platform is rethrown unchecked, so it surfaces on the first use in
        // each thread.
        protected synchronized MessageDigest createDigest() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    };

    public static byte[] digest(byte[] source) {
        return digestRange(source, 0, source.length);
    }

    /**
     * digest() also resets the instance, so the next call on this thread starts from a clean
     * state.
     */
    public static byte[] digestRange(byte[] source, int start, int length) {
        MessageDigest digest = digestHolder.get();
        digest.update(source, start, length);
        return digest.digest();
    }

    public static long hashToLong(String source)
            throws UnsupportedEncodingException {
        return toLong(digest(source.getBytes("UTF-8")));
    }

    /**
     * Big-endian read of bytes 0 to 7: bytes 01 02 03 04 05 06 07 08 give 0x0102030405060708.
     * Masking with 0xFFL stops a negative byte such as -1 from sign-extending over the higher
     * bits.
     */
    private static long toLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= (bytes[i] & 0xFFL) << ((7 - i) * 8);
        }
        return value;
    }
}
