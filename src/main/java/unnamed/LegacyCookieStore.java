/*
 * Persists Apache cookies as one preference entry per cookie, keyed by domain, path and name, and
 * rebuilds them from the pipe-joined strings; the preferences are fetched once by the singleton's
 * constructor and shared by every read and write.
 */
package unnamed;

import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The cookie store of earlier versions: Apache cookies kept in the "CookiePrefsFile" preferences,
 * one "name|value|domain|path|expiry" entry each. It is only read, once, when cookies move to
 * PersistentCookieStore.
 */
public class LegacyCookieStore implements CookieStore {
    private static LegacyCookieStore instance;
    private final SharedPreferences prefs;

    private LegacyCookieStore() {
        prefs = PrefsHelper.of("CookiePrefsFile").getPreferences();
    }

    public static LegacyCookieStore getInstance() {
        if (instance == null) {
            instance = new LegacyCookieStore();
        }
        return instance;
    }

    @Override
    public void addCookie(Cookie cookie) {
        Date expiry = cookie.getExpiryDate();
        // The key is domain, path and name run together, so domain "a.com", path "/" and name
        // "sid" is stored under "a.com/sid" and a later cookie with the same three replaces it; a
        // missing expiry is written as an empty fifth field.
        prefs.edit().putString(cookie.getDomain() + cookie.getPath() + cookie.getName(), cookie.getName() + "|" + cookie.getValue()
                + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + (expiry == null ? "" : expiry.getTime())).apply();
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The -1 limit keeps a trailing empty expiry, so "sid|x|a.com|/|" still yields five
            // parts; an entry with any other count, such as a value containing a pipe, is skipped.
            String[] parts = String.valueOf(entry.getValue()).split("\\|", -1);
            if (parts.length == 5) {
                BasicClientCookie cookie = new BasicClientCookie(parts[0], parts[1]);
                cookie.setDomain(parts[2]);
                cookie.setPath(parts[3]);
                if (!parts[4].isEmpty()) {
                    cookie.setExpiryDate(new Date(Long.parseLong(parts[4])));
                }
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public boolean clearExpired(Date date) {
        // Nothing is removed here; expired cookies stay in the preferences.
        return false;
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
