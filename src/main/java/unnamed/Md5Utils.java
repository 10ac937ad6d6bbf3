package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The MD5 of a file, in lower-case hex; null when it can't be read.
 */
public class Md5Utils {

    public static String md5(File file) {
        try {
            return ChecksumUtils.compute(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
