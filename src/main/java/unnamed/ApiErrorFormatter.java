/*
 * Turns a network API exception into a short error code string: its numeric code after an "N", or
 * "N0000" when there is no exception.
 */
package unnamed;

import com.vallenix.tutor.common.netapi.NetApiException;

public class ApiErrorFormatter {
    public ApiErrorFormatter() {
        super();
    }

    public static String formatErrorCode(NetApiException exception) {
        String errorCode;
        if (exception == null) {
            errorCode = "N0000";
        }
        else {
            // %d prints the code in decimal with no padding, so code 42 gives "N42" and -1 gives
            // "N-1".
            errorCode = String.format("N%d", Integer.valueOf(exception.code));
        }

        return errorCode;
    }
}
