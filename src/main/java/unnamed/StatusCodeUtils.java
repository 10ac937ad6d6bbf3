/*
 * Classifies numeric status codes by their hundreds digit using integer division. For example, 503
 * / 100 = 5 is a server error, and any code from 900 to 999 makes isNotReservedRange return false.
 */
package unnamed;

public class StatusCodeUtils {

    public StatusCodeUtils() {
        super();
    }

    public static boolean isNotReservedRange(int code) {
        return code / 100 != 9;
    }

    public static boolean isServerError(int code) {
        return code / 100 == 5;
    }
}
