package unnamed;

import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {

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

    public static boolean exists2(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Returns false when either path is empty or the source is missing. Otherwise it returns the
     * result of File.renameTo.
     */
    public static boolean rename(String srcPath, String desPath) {
        if (TextUtils.isEmpty(desPath) || !exists2(srcPath))  {
            return false;
        } else {
            return new File(srcPath).renameTo(new File(desPath));
        }
    }
}
