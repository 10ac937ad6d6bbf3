package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * File paths of the app, and static file helpers.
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

    /**
     * Null, missing files and directories all count as length 0.
     */
    public static long length(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return 0L;
        } else {
            return file.length();
        }
    }

    /**
     * Children go first because a directory that still has entries cannot be deleted.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        // The entry is renamed to its path plus the current millis, and only the renamed entry is
        // deleted. If the rename fails, the original stays in place.
        File newFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(newFile);
        newFile.delete();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Returns false when either path is empty or the source is missing. Otherwise it returns the
     * result of File.renameTo.
     */
    public static boolean rename(String srcPath, String desPath) {
        if (TextUtils.isEmpty(desPath) || !exists(srcPath))  {
            return false;
        } else {
            return new File(srcPath).renameTo(new File(desPath));
        }
    }
}
