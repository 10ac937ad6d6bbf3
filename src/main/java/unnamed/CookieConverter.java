/*
 * Converts single cookies between the Apache client model and java.net.HttpCookie, carrying over
 * the name, value, domain, path, secure flag and lifetime. It can also group a whole Apache store
 * into per-host lists. On the Apache side a lifetime is an absolute expiry date; on the java.net
 * side it is seconds from now.
 */
package unnamed;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between Apache HTTP cookies and java.net cookies.
 */
public class CookieConverter {

    public static HttpCookie toHttpCookie(Cookie cookie) {
        HttpCookie httpCookie = new HttpCookie(cookie.getName(), cookie.getValue());
        httpCookie.setDomain(cookie.getDomain());
        httpCookie.setPath(cookie.getPath());
        httpCookie.setSecure(cookie.isSecure());
        httpCookie.setVersion(0);
        if (cookie.getExpiryDate() != null) {
            // Seconds left, never below 0: a cookie expiring 90 500 ms from now gets max age 90,
            // and one that has already expired gets 0.
            httpCookie.setMaxAge(Math.max(0, (cookie.getExpiryDate().getTime() - System.currentTimeMillis()) / 1000));
        }
        return httpCookie;
    }

    public static Cookie toCookie(HttpCookie httpCookie) {
        BasicClientCookie cookie = new BasicClientCookie(httpCookie.getName(), httpCookie.getValue());
        cookie.setDomain(httpCookie.getDomain());
        cookie.setPath(httpCookie.getPath());
        cookie.setSecure(httpCookie.getSecure());
        // A negative max age, which HttpCookie uses for a session cookie, leaves the expiry unset.
        if (httpCookie.getMaxAge() >= 0) {
            cookie.setExpiryDate(new Date(System.currentTimeMillis() + httpCookie.getMaxAge() * 1000));
        }
        return cookie;
    }

    /**
     * Groups the store's cookies by the http URI of their domain.
     */
    public static Map<URI, List<HttpCookie>> toCookieMap(org.apache.http.client.CookieStore store) {
        Map<URI, List<HttpCookie>> map = new HashMap<URI, List<HttpCookie>>();
        for (Cookie cookie : store.getCookies()) {
            String domain = cookie.getDomain() == null ? "" : cookie.getDomain();
            URI uri = URI.create("http://" + (domain.startsWith(".") ? domain.substring(1) : domain));
            if (!map.containsKey(uri)) {
                map.put(uri, new ArrayList<HttpCookie>());
            }
            map.get(uri).add(toHttpCookie(cookie));
        }
        return map;
    }
}
