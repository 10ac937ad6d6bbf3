package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells GIF images by their file header.
 */
public class GifUtils {

    /**
     * True when the file starts with "GIF87a" or "GIF89a"; false for other or unreadable files.
     */
    public static boolean isGif(String path) {
        byte[] header = new byte[6];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            if (in.read(header) != header.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        String text = new String(header);
        return text.equals("GIF87a") || text.equals("GIF89a");
    }
}
