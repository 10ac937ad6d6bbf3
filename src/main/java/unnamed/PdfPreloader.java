package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches a keynote PDF into the PDF cache ahead of its page being shown, on a background thread.
 * A file already cached is not fetched again; a failed fetch leaves no file behind.
 */
public class PdfPreloader {

    public static void preload(final String url) {
        final PdfPrefetchCache cache = PdfPrefetchCache.getInstance();
        if (url == null || cache == null) {
            return;
        }
        final String path = cache.getCachedPath(Md5Hasher.md5Hex(url));
        if (path == null || new File(path).exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    file.delete();
                    AppLog.logError("preloadPdf " + e);
                }
            }
        }, "pdf-preload").start();
    }
}
