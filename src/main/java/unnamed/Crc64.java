/*
 * Computes a 64-bit table-driven CRC over bytes fed through the Checksum methods or read from a
 * file by checksumFile. The lookup table is built once at class load and shared. Each instance
 * keeps only its running value, and that value is stored already inverted. Each update therefore
 * inverts it back, folds the bytes in and inverts again, so calls can be chained with the input
 * split into any chunks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Checksum;

import kotlin.text.StringsKt;

/**
 * Calculate CRC64
 */
public class Crc64 implements Checksum {

    private static final long[] CRC_TABLE = new long[256];

    static {
        // Each entry is the CRC of one byte value: eight right shifts, XORing in the constant
        // whenever the bit shifted out is set.
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 8; j > 0; j--) {
                if ((crc & 1) == 1) {
                    crc = (crc >>> 1) ^  0xC96C5795D7870F42L ;
                } else {
                    crc >>>= 1;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    private long crc = 0L;

    public long getValue() {
        return this.crc;
    }

    public void updateBytes(byte[] bytes, int size) {
        // An empty buffer leaves the value unchanged: 0 inverted and inverted back is 0, which is
        // also the result for an empty file.
        this.crc ^= 0xFFFFFFFFFFFFFFFFL;
        int i = 0;
        while (size > 0) {
            this.crc = CRC_TABLE[(int) (this.crc ^ bytes[i]) & 0xFF] ^ (this.crc >>> 8);
            size--;
            i++;
        }
        this.crc ^= 0xFFFFFFFFFFFFFFFFL;
    }

    public void updateByte(byte b) {
        this.crc ^= 0xFFFFFFFFFFFFFFFFL;
        this.crc = CRC_TABLE[(int) (this.crc ^ b) & 0xFF] ^ (this.crc >>> 8);
        this.crc ^= 0xFFFFFFFFFFFFFFFFL;
    }

    @Override
    public void update(int b) {
        this.updateByte((byte) (b & 0xFF));
    }

    @Override
    public void update(byte[] b, int off, int len) {
        int i = off;
        while (len > 0) {
            updateByte(b[i]);
            len--;
            i++;
        }
    }

    @Override
    public void reset() {
        this.crc = 0L;
    }

    public static long parseLong(String s) {
        Long v = StringsKt.toLongOrNull(s);
        long k = v != null ? v : 0;
        // Input that does not parse, or parses to 0, is rebuilt as k * 10 + (c - '0') for each
        // character in turn.
        if (k == 0) {
            for (char c : s.toCharArray()) {
                k = k * 10 + (c - '0');
            }
        }
        return k;
    }

    public static long checksumFile(File f) {
        byte[] buf = new byte[4096];
        int len;
        Crc64 crc64 = new Crc64();
        try (FileInputStream fis = new FileInputStream(f)) {
            while ((len = fis.read(buf)) != -1) {
                crc64.updateBytes(buf, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return crc64.getValue();
    }
}
