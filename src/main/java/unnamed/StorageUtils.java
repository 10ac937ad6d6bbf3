package unnamed;

import android.os.StatFs;

import com.vallenix.tutor.live.LiveAndroid;

/**
 * Free space where the live rooms keep their files.
 */
public class StorageUtils {

    public static long getAvailableSpace() {
        try {
            StatFs stat = new StatFs(LiveAndroid.getContext().getCacheDir().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
