// Stand-in for xUtils 2's HttpUtils: sends a request (files as multipart/form-data) over
// HttpURLConnection on a background thread, with cookies from and to the given CookieStore, and
// calls back on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends a request over HttpURLConnection on a daemon background thread, adds and keeps cookies
 * through the configured CookieStore, and reports start, upload progress, success or failure on
 * the main thread; xUtils 2 runs its requests through Apache HttpClient instead.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CookieStore cookieStore;

    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /**
     * Returns nothing, so a running request cannot be cancelled, unlike xUtils 2, whose send
     * returns an HttpHandler for the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callback) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            conn.setUseCaches(false);
            String cookieHeader = cookieHeader(u);
            if (cookieHeader != null) {
                conn.setRequestProperty("Cookie", cookieHeader);
            }
            // Only the files in params are sent, and only as a multipart body for POST or PUT; in
            // xUtils 2, RequestParams also adds headers, query parameters and form fields to the
            // request.
            boolean hasBody = params != null && !params.files.isEmpty()
                    && (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT);
            if (hasBody) {
                writeMultipart(conn, params, callback);
            }
            final int code = conn.getResponseCode();
            storeCookies(u, conn.getHeaderFields());
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            final String body = in == null ? "" : readAll(in);
            if (code >= 200 && code < 300) {
                final ResponseInfo<T> info = new ResponseInfo<T>(code, (T) body);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(info);
                    }
                });
            } else {
                String reason = conn.getResponseMessage();
                fail(callback, new HttpException(code, reason), body.isEmpty() ? reason : body);
            }
        } catch (final IOException e) {
            fail(callback, new HttpException(e), String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static <T> void fail(final RequestCallBack<T> callback, final HttpException error, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }

    private static <T> void writeMultipart(HttpURLConnection conn, RequestParams params, final RequestCallBack<T> callback)
            throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        String end = "\r\n--" + boundary + "--\r\n";
        long fileBytes = 0;
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, File> e : params.files.entrySet()) {
            fileBytes += e.getValue().length();
        }
        final long total = fileBytes;
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        long sent = 0;
        long lastReport = -1;
        byte[] buf = new byte[8192];
        boolean first = true;
        for (Map.Entry<String, File> e : params.files.entrySet()) {
            File file = e.getValue();
            headers.setLength(0);
            headers.append(first ? "" : "\r\n").append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(e.getKey())
                    .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: ").append(contentType(file.getName())).append("\r\n")
                    .append("Content-Transfer-Encoding: binary\r\n\r\n");
            out.write(headers.toString().getBytes("UTF-8"));
            first = false;
            InputStream in = new FileInputStream(file);
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (total > 0 && (sent - lastReport) * 100 >= total) {
                        lastReport = sent;
                        final long current = sent;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, current, true);
                            }
                        });
                    }
                }
            } finally {
                in.close();
            }
        }
        out.write(end.getBytes("UTF-8"));
        out.close();
    }

    private static String contentType(String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private String cookieHeader(URL u) {
        if (cookieStore == null) {
            return null;
        }
        List<Cookie> cookies = cookieStore.getCookies();
        StringBuilder sb = new StringBuilder();
        Date now = new Date();
        String host = u.getHost().toLowerCase();
        String path = u.getPath().isEmpty() ? "/" : u.getPath();
        for (Cookie c : cookies) {
            String domain = c.getDomain();
            if (c.isExpired(now) || (c.isSecure() && !"https".equals(u.getProtocol()))) {
                continue;
            }
            if (domain != null && !domain.isEmpty() && !HttpCookie.domainMatches(domain, host) && !domain.equalsIgnoreCase(host)) {
                continue;
            }
            if (c.getPath() != null && !path.startsWith(c.getPath())) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void storeCookies(URL u, Map<String, List<String>> headers) {
        if (cookieStore == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() == null || !e.getKey().equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            for (String header : e.getValue()) {
                for (HttpCookie hc : HttpCookie.parse(header)) {
                    BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
                    c.setDomain(hc.getDomain() != null ? hc.getDomain() : u.getHost());
                    c.setPath(hc.getPath() != null ? hc.getPath() : "/");
                    c.setSecure(hc.getSecure());
                    c.setVersion(hc.getVersion());
                    if (hc.getMaxAge() >= 0) {
                        c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
                    }
                    cookieStore.addCookie(c);
                }
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(in));
        try {
            return source.readUtf8();
        } finally {
            source.close();
        }
    }
}
