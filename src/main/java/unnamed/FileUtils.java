package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File paths of the app.
 */
public class FileUtils {

    /**
     * A path under the app's external Pictures directory (the internal files directory when no
     * external storage is mounted), e.g. for a camera shot that the camera app writes.
     */
    public static String getExternalPath(String fileName) {
        Context context = AppEnv.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Deletes the file at the path, if there is one.
     */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Writes the bytes to the file, replacing what it held.
     */
    public static void write(File file, byte[] data) throws java.io.IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(data);
        }
    }
}
