/*
 * Adapts the Apache HttpClient CookieStore interface onto the shared PersistentCookieStore
 * singleton, converting each cookie through CookieConverter on the way in and out. getInstance
 * creates the single adapter on first use. Its constructor takes the persistent store's singleton,
 * and add, list and clear calls then pass through to it.
 */
package unnamed;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ApiCookieStore implements CookieStore
{
    private PersistentCookieStore store;
    private static ApiCookieStore instance;


    public static ApiCookieStore getInstance()
    {
        if (instance == null) {
            instance = new ApiCookieStore();
        }
        return instance;
    }

    /**
     * 底层使用 PersistentCookieStore 存储 cookie
     */
    private ApiCookieStore()
    {
        store = PersistentCookieStore.getInstance();
    }

    @Override
    public void addCookie(Cookie cookie)
    {
        // Every cookie is filed under one fixed http URI, whatever the cookie's own domain. If the
        // URI constructor fails, the key stays null, and PersistentCookieStore.add then keeps the
        // cookie in memory only because it skips persisting a null key.
        URI uri = null;
        try {
            uri = new URI("http", "legacy.example", null, null);
        }
        catch (URISyntaxException e) {
            // ignore, will be null uri
        }

        store.add(
                uri,
                CookieConverter.toHttpCookie(cookie)
        );
    }

    @Override
    public List<Cookie> getCookies()
    {
        List<HttpCookie> httpCookies = store.getCookies();
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (HttpCookie cookie : httpCookies) {
            cookies.add(CookieConverter.toCookie(cookie));
        }
        return cookies;
    }

    @Override
    public boolean clearExpired(Date date)
    {
        // Returns true without purging anything. Expired cookies are dropped instead when the
        // persistent store lists or looks up cookies.
        return true;
    }

    @Override
    public void clear()
    {
        store.removeAll();
    }
}
