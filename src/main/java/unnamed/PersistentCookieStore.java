/*
 * Keeps java.net cookies in an in-memory map from URI to cookie list and mirrors each list as JSON
 * in SharedPreferences under the URI string. The constructor of the lazily created singleton
 * either loads the stored lists, dropping expired cookies, or imports from LegacyCookieStore and
 * writes the result when nothing is stored. add and remove normalize the URI to http plus host
 * before touching the map. get looks up the URI exactly as given, so only a key in the same
 * normalized form hits the direct list. get, getCookies and getURIs read the map and prune expired
 * cookies in memory only.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于 SharedPreferences 持久化的 CookieStore
 */
public class PersistentCookieStore implements CookieStore
{

    private final Map<URI, List<HttpCookie>> cookieMap = new HashMap<URI, List<HttpCookie>>();
    private final SharedPreferences prefs;

    private PersistentCookieStore()
    {
        prefs = PrefsHelper.of("tutor_cookie_store").getPreferences();
        // Any stored key skips migration. Only an empty preference file triggers the import from
        // LegacyCookieStore.
        Set<String> uris = prefs.getAll().keySet();
        if (uris.isEmpty()) {
            /**
             * 尝试从老版的 cookie 存储中恢复 cookie
             */
            LegacyCookieStore old = LegacyCookieStore.getInstance();
            cookieMap.putAll(CookieConverter.toCookieMap(old));
            // The legacy store is cleared after copying, so its cookies are not imported again.
            old.clear();

            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<URI, List<HttpCookie>> entry : cookieMap.entrySet()) {
                editor.putString(entry.getKey().toString(), JsonUtils.toJson(entry.getValue()));
            }
            editor.apply();
        }
        else {
            // Expired cookies are dropped while loading, but the pruned list is written back only
            // when that URI is next added to or removed from. A list that fails to parse to null
            // is skipped.
            for (String uri : uris) {
                List<HttpCookie> cookies = JsonUtils.listFromJson(
                        prefs.getString(uri, "[]"),
                        new TypeToken<List<HttpCookie>>() {}.getType()
                );

                if (cookies != null) {
                    Iterator<HttpCookie> iterator = cookies.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().hasExpired()) {
                            iterator.remove();
                        }
                    }
                    cookieMap.put(URI.create(uri), cookies);
                }
            }
        }
    }


    private static PersistentCookieStore instance;

    public static PersistentCookieStore getInstance()
    {
        if (instance == null) {
            instance = new PersistentCookieStore();
        }
        return instance;
    }

    /**
     * 遍历 getCookies() 查找指定名称的 cookie 值
     */
    public static String getCookieValue(String key)
    {
        // Reads the singleton field directly, so getInstance must have run before this call. It
        // returns the value of the first non-expired cookie whose name equals key exactly, in map
        // iteration order, which HashMap leaves undefined. It returns null when there is no match.
        List<HttpCookie> cookies = instance.getCookies();
        for (HttpCookie cookie : cookies) {
            if (cookie.getName().equals(key)) {
                return cookie.getValue();
            }
        }
        return null;
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie)
    {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }

        // Normalizing keeps only the http scheme and the host, so https and http requests to the
        // same host, whatever their paths, share one list.
        uri = normalizeUri(uri);
        List<HttpCookie> cookies = cookieMap.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
            cookieMap.put(uri, cookies);
        }
        else {
            // A stored cookie equal to the new one is replaced. HttpCookie equality compares name,
            // domain and path, so a new value with the same three fields overwrites the old one.
            cookies.remove(cookie);
        }

        cookies.add(cookie);
        // The whole list for a non-null key is rewritten on every add.
        if (uri != null) {
            // A null URI keeps the cookie in memory only.
            prefs.edit().putString(uri.toString(), JsonUtils.toJson(cookies)).apply();
        }
    }

    /**
     * Returns null for null. If the rebuilt URI is rejected, the input comes back unchanged, so a
     * key can keep its original form.
     */
    private URI normalizeUri(URI uri)
    {
        if (uri == null) {
            return null;
        }

        try {
            return new URI("http", uri.getHost(), null, null);
        }
        catch (URISyntaxException e) {
            // ignore
        }
        return uri;
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri)
    {
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }

        List<HttpCookie> result = new ArrayList<HttpCookie>();

        // Direct hits come first in the result, in stored order, and expired cookies in that list
        // are removed from memory.
        List<HttpCookie> cookies = cookieMap.get(uri);
        if (cookies != null) {
            Iterator<HttpCookie> cookieIterator = cookies.iterator();
            while (cookieIterator.hasNext()) {
                HttpCookie cookie = cookieIterator.next();
                if (cookie.hasExpired()) {
                    cookieIterator.remove();
                }
                else {
                    result.add(cookie);
                }
            }
        }

        // Then every other list is scanned for cookies whose domain attribute matches the host.
        // Cookies without a domain attribute fail domainMatches, so they return only through the
        // direct lookup. contains keeps equal cookies from being added twice.
        for (Map.Entry<URI, List<HttpCookie>> entry : cookieMap.entrySet()) {
            if (!uri.equals(entry.getKey())) {
                Iterator<HttpCookie> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    HttpCookie cookie = iterator.next();
                    if (HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) {
                        // Remove the expired cookie
                        if (cookie.hasExpired()) {
                            iterator.remove();
                        } else if (!result.contains(cookie)) {
                            result.add(cookie);
                        }
                    }
                }
            }
        }

        // Wrapped over a fresh list, so callers cannot change the store through the result.
        return Collections.unmodifiableList(result);
    }

    @Override
    public synchronized List<HttpCookie> getCookies()
    {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        // Flattens all lists, pruning expired cookies in memory and listing equal cookies stored
        // under several URIs once.
        for (List<HttpCookie> cookies : cookieMap.values()) {
            Iterator<HttpCookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                HttpCookie cookie = iterator.next();
                if (cookie.hasExpired()) {
                    iterator.remove();
                }
                else if (!result.contains(cookie)) {
                    result.add(cookie);
                }
            }
        }

        return Collections.unmodifiableList(result);
    }

    @Override
    public synchronized List<URI> getURIs()
    {
        List<URI> result = new ArrayList<URI>(cookieMap.keySet());
        // Drops the null key that holds cookies added without a URI.
        result.remove(null);
        return Collections.unmodifiableList(result);
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie)
    {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        URI key = normalizeUri(uri);
        List<HttpCookie> cookies = cookieMap.get(key);
        boolean removed = false;
        if (cookies != null) {
            removed = cookies.remove(cookie);
            // The list is rewritten in preferences even when nothing was removed.
            prefs.edit().putString(key.toString(), JsonUtils.toJson(cookies)).apply();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll()
    {
        // Reports whether memory held any URI key, then empties both the map and the whole
        // preference file.
        final boolean result = !cookieMap.isEmpty();
        cookieMap.clear();
        prefs.edit().clear().apply();
        return result;
    }
}
