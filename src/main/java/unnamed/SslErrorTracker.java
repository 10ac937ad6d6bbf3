/*
 * Keeps two process-wide counters: one for failures whose cause chain contains an SSLException,
 * and one for reported timeouts.
 */
package unnamed;

import com.vallenix.tutor.common.netapi.NetApiException;

import javax.net.ssl.SSLException;

public class SslErrorTracker {

    private static int sslErrorCount = 0;//出现ssl错误的次数

    private static int timeoutCount = 0;//http请求超时的次数


    /**
     * Counts the error only: failed handshakes never switch the app to plain http.
     */
    static void recordSslError(NetApiException e) {
        if (isSslError(e)) {
            sslErrorCount++;
        }
    }

    /**
     * A null exception yields false, because the loop does not start.
     */
    private static boolean isSslError(NetApiException e) {
        Throwable t = e;
        boolean result = false;
        int depth = 0;
        // Checks the exception itself and at most four causes, for depth 0 to 4. An SSLException
        // found as the fifth cause is not counted. The limit also ends the walk on cyclic cause
        // chains.
        while (t != null && depth < 5) {
            if (t instanceof SSLException) {
                result = true;
                break;
            }
            t = t.getCause();
            depth++;
        }
        return result;
    }

    public static void recordTimeout() {
        timeoutCount++;
    }
}
