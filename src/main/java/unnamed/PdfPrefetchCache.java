/*
 * Keeps downloaded PDFs in two directories, Today and Old, under the Keynote external cache
 * directory, and rolls them over once per calendar day. Today holds a date file with the day it
 * was created. rotateIfStale compares that file with DateInts.today(); when it differs or is
 * missing, it drops Old, renames Today to Old and starts an empty Today. getCachedPath runs that
 * check before every lookup and then prefers a file already in Old. Files from the previous day
 * are therefore served until the next rollover deletes them.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 可靠的，按天进行滚动更新的PDF缓存，依靠文件系统存储数据。
 * <code>getCachedPath(key)</code>
 * 如果请求的是老的文件，则返回老文件的路径；不存在则返回新文件的路径。
 * 如果请求的是新文件，则返回新文件的路径。
 * 新老文件概念都是逻辑上的。
 */
public class PdfPrefetchCache {

    /**
     * Digit count of today's date number, taken once at class load; date file contents of any
     * other length are rejected without parsing.
     */
    private static final int dateLength = String.valueOf(DateInts.today()).length();
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile PdfPrefetchCache instance = null;

    private File todayDir;
    private File oldDir;

    private PdfPrefetchCache() throws IOException {
        File pdfCacheFolder = LiveCacheDirs.getExternalSubDir("Keynote");

        this.todayDir = new File(pdfCacheFolder, "Today");
        this.oldDir = new File(pdfCacheFolder, "Old");

        // make sure the dir is valid.
        rotateIfStale();
    }

    public static PdfPrefetchCache getInstance() {
        if (instance == null) {
            synchronized (PdfPrefetchCache.class) {
                if (instance == null) {
                    try {
                        instance = new PdfPrefetchCache();
                    } catch (IOException e) {
                        // On failure the error is logged and null is returned; instance stays
                        // null, so the next call tries again.
                        AppLog.logErrorWithThrowable("createPDFPrefetchHelperFail", e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 请求的路径在新老文件中都不会再出现。
     *
     * @param path 缓存 ID
     * @see <code>getCachedPath()</code>
     */
    public void deleteCached(String path) {
        FileUtils.deleteRecursively(new File(this.todayDir, path));
        FileUtils.deleteRecursively(new File(this.oldDir, path));
    }

    /**
     * 待请求的文件。
     * 可能是新或老的路径，可能不存在。
     */
    public String getCachedPath(String path) {
        try {
            rotateIfStale();
        } catch (IOException e) {
            AppLog.logError(e.toString());
            // A failed rollover yields null, so callers must handle a null path.
            return null;
        }

        // 如果有老文件，返回老文件的路径。
        File oldFile = new File(this.oldDir, path);
        if (oldFile.exists() && oldFile.isFile()) {
            return oldFile.getAbsolutePath();
        }
        // 无论存不存在，返回新文件的路径。
        return new File(this.todayDir, path).getAbsolutePath();
    }

    /**
     * 滚动更新。如果今天的文件夹已经不合法了（不存在或今天的文件夹对应的不是今天），
     * 则将“今天”的目录（如果存在）变成“昨天”目录，给“今天”新建目录。
     * 如果“今天”的目录是合法的，什么也不做。
     * 此操作应在第一次创建 cache 后，然后在每次使用 cache 之前调用。
     * 由于通过文件夹内的日期文件判断，因此此方法需要写文件，特别注意避免在主线程中调用。
     */
    public void rotateIfStale() throws IOException {
        File dateFile = new File(this.todayDir, "date");
        if (this.todayDir.exists() && this.todayDir.isDirectory()) {
            // A missing, unreadable, malformed or outdated date file all count as a new day.
            if (!dateFile.exists() || !isDateValid(dateFile)) {
                // 新的一天来了。

                // Old = Today -> Old
                FileUtils.deleteRecursively(this.oldDir);
                // Old was removed just before, so the rename has no existing directory in its way.
                // If it still fails, Old is already gone while Today stays as it was.
                if (!todayDir.renameTo(oldDir)) {
                    throw new IOException("can not rename directory Today to Old");
                }

                // Today = new dir
                if (!todayDir.mkdirs()) {
                    throw new IOException("can not create directory: " + todayDir.getAbsolutePath());
                }
                createDateFile(dateFile);
            }
        } else {
            // “今天”的目录不存在或不是目录，直接新建。
            FileUtils.deleteRecursively(this.todayDir);
            if (!todayDir.mkdirs()) {
                throw new IOException("can not create directory: " + todayDir.getAbsolutePath());
            }
            createDateFile(dateFile);
        }
    }

    private boolean isDateValid(File f) {
        String dateStr = readDateFile(f);
        if (dateStr != null && dateStr.length() == dateLength) {
            try {
                int date = DateInts.parseDateInt(dateStr);
                if (date == DateInts.today()) {
                    return true;
                }
            } catch (Exception e) {
                AppLog.logErrorWithThrowable("fail to parse date", e);
            }
        }
        return false;
    }

    private void createDateFile(File dateFile) throws IOException {
        // createNewFile fails if the file already exists; both callers reach this right after
        // creating an empty Today.
        if (!dateFile.createNewFile()) {
            throw new IOException("can not create file: " + dateFile.getPath());
        }
        int today = DateInts.today();
        String todayStr = String.valueOf(today);

        boolean bSuccess = this.writeText(todayStr, dateFile);
        if (!bSuccess) {
            throw new IOException("can not write date: " + today + " to file:" + dateFile.getPath());
        }
    }

    private String readDateFile(File text) {

        if (text != null && text.exists() && text.isFile()) {
            try (FileReader fr = new FileReader(text);
                 BufferedReader br = new BufferedReader(fr)) {
                String s;
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators, so a trailing newline after the date does
                // not change its length.
                while ((s = br.readLine()) != null) {
                    sb = sb.append(s);
                }
                String dateStr = sb.toString();

                return dateStr;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AppLog.logError(e.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private boolean writeText(String text, File dest) {
        // dest must already exist as a file, which createDateFile ensures; the writer replaces any
        // existing content.
        if (text != null && dest != null && dest.exists() && dest.isFile()) {
            try (FileWriter writer = new FileWriter(dest)) {
                writer.write(text);
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.logError(e.toString());
                return false;
            }
            return true;
        }
        return false;
    }
}
