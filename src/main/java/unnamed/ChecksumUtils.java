package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The checksum that replay chunks are verified with: the MD5 of the stream, in lower-case hex.
 */
public class ChecksumUtils {

    /**
     * Reads the stream to its end and closes it. Null when it can't be read.
     */
    public static String compute(InputStream is) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            return HexUtils.toHex(md5.digest()).toLowerCase();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
