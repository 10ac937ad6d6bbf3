/*
 * Routes network failures to the DomainSwitcher group that owns the failing host. Three entry
 * points (Volley request failures, xUtils HttpException responses, and plain host reports) each
 * parse the URL's host and look up its group through DomainManager. A host that no group claims
 * gets a fresh switcher, so callers never receive null. Only status 502 and the code 900, which
 * stands for a socket timeout, lead to a failure report, and HTTPS request failures are also
 * passed to SslErrorTracker.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;

import java.net.SocketTimeoutException;

public class DomainFailureHandler {


    public static void reportRequestFailure(Request<?> request, NetApiException e) {
        if (e == null || request == null || TextUtils.isEmpty(request.getUrl())) {
            return;
        }
        Uri uri = Uri.parse(request.getUrl());
        // Only https URLs pass the exception on for SSL counting; the host failure below is
        // applied for either scheme.
        if (TextUtils.equals("https", uri.getScheme())) {
            SslErrorTracker.recordSslError(e);
        }
        applyHostFailure(uri.getHost(), e.code);
    }

    public static void reportResponseFailure(String url, com.lidroid.xutils.exception.HttpException error) {
        if (TextUtils.isEmpty(url) || error == null) {
            return;
        }
        int errorCode = error.getExceptionCode();
        // A socket timeout replaces the library's own code with 900, so applyHostFailure takes the
        // timeout branch.
        if (error.getCause() instanceof SocketTimeoutException) {
            errorCode = 900;
        }
        applyHostFailure(Uri.parse(url).getHost(), errorCode);
    }

    public static void reportHostFailure(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        // No status check here: every call passes the host to recordHit on its group.
        findDomainGroup(host).recordHit(host);
    }

    private static void applyHostFailure(String host, int statusCode) {
        switch (statusCode) {
            case 502:
                findDomainGroup(host).reportHttp502(host);
                break;
            case 900:
                findDomainGroup(host).reportTimeout(host);
                break;
            // Any other code, such as 404 or 500, is ignored.
            default:
                break;
        }
    }

    @NonNull
    private static DomainSwitcher findDomainGroup(String host) {
        DomainSwitcher group = DomainManager.getInstance().findGroup(host);
        if (group == null) {
            // This fallback is not one of the groups DomainManager holds, so reports sent to it
            // reach none of the manager's groups.
            group = new DomainSwitcher("www.example.com");
        }
        return group;
    }

}
