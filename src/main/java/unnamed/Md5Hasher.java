/*
 * MD5 helpers built on one MessageDigest per thread, held in a ThreadLocal so that concurrent
 * callers never share digest state. digest hashes a byte range. toHex and md5Hex hash first and
 * then hex-encode through HexUtils. hashToLong hashes UTF-8 text and packs the first eight digest
 * bytes into a long.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    private static final ThreadLocal<MessageDigest> digests = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return this.createDigest();
        }

        // If MD5 is unavailable, the first use on a thread gets an unchecked RuntimeException.
        protected synchronized MessageDigest createDigest() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    };

    public Md5Hasher() {
    }

    public static byte[] digest(byte[] data) {
        return Md5Hasher.digest(data, 0, data.length);
    }

    public static byte[] digest(byte[] data, int offset, int length) {
        MessageDigest messageDigest = Md5Hasher.digests.get();
        messageDigest.update(data, offset, length);
        // digest() also resets the MessageDigest, so the next call on this thread starts from an
        // empty state.
        return messageDigest.digest();
    }

    public static String md5Hex(String text) {
        try {
            return Md5Hasher.toHex(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] data) {
        return Md5Hasher.toHex(data, 0, data.length);
    }

    public static String toHex(byte[] data, int offset, int length) {
        // The range is hashed first, so the result is the hex of its MD5 digest, not of the raw
        // bytes.
        return HexUtils.toHex(Md5Hasher.digest(data, offset, length));
    }

    public static long hashToLong(String text) throws UnsupportedEncodingException {
        byte[] hash = Md5Hasher.digest(text.getBytes("UTF-8"));
        return Md5Hasher.packLong(hash);
    }

    // Packs the first eight bytes big-endian into a long.
    private static long packLong(byte[] bytes) {
        long result = 0;
        int i;
        for (i = 0; i < 8; ++i) {
            // Masking with 255 stops sign extension: byte 0xF0 is -16 and would otherwise set
            // every upper bit. For example, bytes 01 02 03 04 05 06 07 08 give 0x0102030405060708.
            result |= ((long) (bytes[i] & 255)) << (7 - i) * 8;
        }

        return result;
    }
}
