// Stand-in for Apache HttpClient's CookieStore (legacy org.apache.http, absent from android-all here).
package org.apache.http.client;

import org.apache.http.cookie.Cookie;

import java.util.Date;
import java.util.List;

public interface CookieStore {
    void addCookie(Cookie cookie);

    List<Cookie> getCookies();

    boolean clearExpired(Date date);

    void clear();
}
