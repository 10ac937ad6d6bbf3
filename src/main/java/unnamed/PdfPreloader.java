package unnamed;

/**
 * Puts an inserted page's keynote PDF (its resource id) first in the room's keynote download, ahead
 * of its page being shown.
 */
public class PdfPreloader {

    public static void preload(String url) {
        KeynoteCacheHelper.prefetch(url);
    }
}
