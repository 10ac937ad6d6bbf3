/*
 * Finds the install channel from a marker entry inside the running APK's META-INF folder and
 * caches it in a static field. Later calls reuse the cached value without reopening the archive.
 * When no marker is found, or the archive cannot be read, "debug" is used and cached in its place.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从 APK 的 META-INF 中读取下载渠道
 */
public class ChannelReader {
    private static String channelName;

    public static String getChannel() {
        if (!StringUtils.isBlank(channelName)) {
            return channelName;
        }
        String apk = AppEnv.getApplication().getApplicationInfo().sourceDir;
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Starts empty so that an archive with no marker yields a one-element split, which
            // leaves channelName unset.
            String entryName = "";
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    entryName = name;
                    break;
                }
            }
            String[] entries2 = entryName.split("_");
            if (entries2 != null && entries2.length >= 2) {
                // Keeps everything after the first underscore: "META-INF/channel_abc" gives "abc",
                // and "META-INF/channel_a_b" gives "a_b".
                channelName = entryName.substring(entries2[0].length() + 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fallback is also stored, so later calls return "debug" without scanning again.
        if (StringUtils.isBlank(channelName)) {
            channelName = "debug";
        }
        return channelName;
    }
}
