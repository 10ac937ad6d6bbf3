package unnamed;

import com.vallenix.tutor.keynote.data.CombinedKeynoteInfo;

import java.io.File;

/**
 * Turns a downloaded keynote PDF into the page images that KeynoteView shows (KeynotePdfConverter).
 */
public class KeynoteConverter {

    public static boolean isConverted(String path) {
        return KeynotePdfConverter.isConverted(path);
    }

    /** Blocking: run it off the main thread. */
    public static boolean convert(String path) {
        return KeynotePdfConverter.convertPdf(path, new CombinedKeynoteInfo(0, null, null, new File(path).getName()), null);
    }
}
