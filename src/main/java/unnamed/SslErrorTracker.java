package unnamed;

import com.vallenix.tutor.common.netapi.NetApiException;

import javax.net.ssl.SSLException;

public class SslErrorTracker {

    private static int MAX_SSL_ERROR_COUNT = 5;
    private static int sslErrorCount = 0;//出现ssl错误的次数

    private static int MAX_TIMEOUT_COUNT = 50;
    private static int timeoutCount = 0;//http请求超时的次数


    /**
     * ssl错误次数超过5次后，改用http。
     */
    static void recordSslError(NetApiException e) {
        if (isSslError(e)) {
            sslErrorCount++;
        }
        if (sslErrorCount > MAX_SSL_ERROR_COUNT) {
            DomainManager.useHttp();
        }
    }

    private static boolean isSslError(NetApiException e) {
        Throwable t = e;
        boolean result = false;
        int depth = 0;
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
        if (timeoutCount > MAX_TIMEOUT_COUNT) {
            DomainManager.useHttp();
        }
    }
}
