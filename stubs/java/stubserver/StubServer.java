// Stand-in for the app's API server: a plain HTTP server on 127.0.0.1 that keeps its data in memory,
// loaded at start from a JSON list of teachers (stubs/teachers.json). URLs are
// "/{service}/android/{path}" as the app builds them. Routes are "METHOD /path" patterns whose
// {name} parts match one path segment; unknown ones answer 404 {"message":"not found"}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final String DEFAULT_DATA = "stubs/teachers.json";
    /** The records' folder, data/ beside the teachers' data file. */
    static final File DATA_DIR = new File(new File(System.getProperty("stubserver.data", DEFAULT_DATA)).getParentFile(), "data");
    static final String SESSION_COOKIE = "sid";
    static final String PERSISTENT_COOKIE = "persistent";
    static final int RSA_BLOCK = 128;

    /** A registered teacher; status is the integrated teacher status object as the app reads it. */
    static class Teacher {
        int id;
        String phone;
        String email;
        String password;
        String nickname;
        JsonObject status;
        /** The teacher's other records by kind ("detail", "episodes", "requests", "tokens", ...). */
        JsonObject data;

        JsonArray list(String kind) {
            if (data == null) {
                data = new JsonObject();
            }
            if (!data.has(kind)) {
                data.add(kind, new JsonArray());
            }
            return data.getAsJsonArray(kind);
        }
    }

    static class Request {
        String method;
        String path;
        String client;
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> cookies = new HashMap<String, String>();
        Map<String, String> pathVars = new HashMap<String, String>();
        String body = "";
        /** The body's bytes as sent (files of a multipart upload). */
        byte[] raw = new byte[0];
        /** The request's headers as sent. */
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();
    }

    static class Response {
        final int status;
        final Object body;
        final List<String> cookies = new ArrayList<String>();
        /** Extra headers; a byte[] body is sent as it is, with the Content-Type given here. */
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Response(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        Response cookie(String header) {
            cookies.add(header);
            return this;
        }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Handler {
        Response handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<String>();
        final Handler handler;

        Route(String spec, Handler handler) {
            String[] parts = spec.split(" ", 2);
            method = parts[0];
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(parts[1]);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().create();
    private final List<Route> routes = new ArrayList<Route>();
    final Map<Integer, Teacher> teachers = new LinkedHashMap<Integer, Teacher>();
    final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
    final Map<String, String> pendingAccounts = new ConcurrentHashMap<String, String>();
    /** The chat server last started, whose messages the chat list is pulled from. */
    volatile stubserver.xmpp.XmppServer xmpp;
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port, File data) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            List<Teacher> list = gson.fromJson(r, new TypeToken<List<Teacher>>() {}.getType());
            for (Teacher t : list) {
                teachers.put(t.id, t);
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    private void routes() throws IOException {
        route("GET /tutor-teacher/android/registrations/check-account", this::checkAccount);
        route("POST /accounts/android/login", this::login);
        route("GET /tutor-teacher/android/teachers/current/integrated-teacher-status", this::teacherStatus);
        HomeRoutes.register(this);
        UserCenterRoutes.register(this);
        CourseRoutes.register(this);
        KeynoteRoutes.register(this);
        LogRoutes.register(this);
        AccountRoutes.register(this);
        ChatRoutes.register(this);
        ScreenRoutes.register(this);
        SeasonRoutes.register(this);
        ProfileRoutes.register(this);
        ImageRoutes.register(this);
        LiveRoutes live = LiveRoutes.register(this);
        ReplayRoutes.register(this);
        TutorialRoutes.register(live);
    }

    void route(String spec, Handler handler) {
        routes.add(new Route(spec, handler));
    }

    /**
     * 200 {} for a phone that no one has registered (free to register), 412 businessStatus 2 for a
     * teacher's phone (the login goes on), 412 businessStatus 1 for a missing or malformed phone.
     * The phone becomes this client's pending account for the login that follows.
     */
    private Response checkAccount(Request req) {
        String phone = req.params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(412, 1, "invalid phone number");
        }
        pendingAccounts.put(req.client, phone);
        if (findByPhone(phone) != null) {
            return error(412, 2, "already registered as a teacher");
        }
        return new Response(200, new JsonObject());
    }

    /**
     * The app sends phone (or email) and password RSA-encrypted with a key whose private half is
     * not here: two well-formed ciphertexts log in the pending account of this client. Plain text
     * credentials (a client without the app's encryption) are checked against the data.
     */
    private Response login(Request req) {
        String account = req.params.containsKey("email") ? req.params.get("email") : req.params.get("phone");
        String password = req.params.get("password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return error(401, 1, "account and password required");
        }
        Teacher teacher;
        if (isCiphertext(account) && isCiphertext(password)) {
            String pending = pendingAccounts.get(req.client);
            teacher = pending == null ? null : findByPhone(pending);
            if (teacher != null) {
                pendingAccounts.remove(req.client);
            }
        } else if (isCiphertext(account) || isCiphertext(password)) {
            return error(401, 2, "malformed credentials");
        } else {
            teacher = findByPhone(account);
            if (teacher == null) {
                teacher = findByEmail(account);
            }
            if (teacher != null && !password.equals(teacher.password)) {
                teacher = null;
            }
        }
        if (teacher == null) {
            return error(401, 1, "wrong account or password");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        String persistent = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, teacher.id);
        sessions.put(persistent, teacher.id);
        JsonObject user = new JsonObject();
        user.addProperty("id", teacher.id);
        user.addProperty("nickname", teacher.nickname);
        user.addProperty("phone", teacher.phone);
        user.addProperty("email", teacher.email);
        String maxAge = "true".equals(req.params.get("persistent")) ? "; Max-Age=2592000" : "";
        return new Response(200, user)
                .cookie(SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly")
                .cookie(PERSISTENT_COOKIE + "=" + persistent + "; Path=/" + maxAge);
    }

    private Response teacherStatus(Request req) {
        Teacher teacher = currentTeacher(req);
        if (teacher == null) {
            return error(401, 0, "not logged in");
        }
        return new Response(200, teacher.status);
    }

    Teacher teacher(int id) {
        return teachers.get(id);
    }

    Teacher currentTeacher(Request req) {
        for (String name : new String[] {SESSION_COOKIE, PERSISTENT_COOKIE}) {
            String value = req.cookies.get(name);
            Integer id = value == null ? null : sessions.get(value);
            if (id != null) {
                return teachers.get(id);
            }
        }
        return null;
    }

    Teacher findByPhone(String phone) {
        for (Teacher t : teachers.values()) {
            if (phone.equals(t.phone)) {
                return t;
            }
        }
        return null;
    }

    private Teacher findByEmail(String email) {
        for (Teacher t : teachers.values()) {
            if (email.equalsIgnoreCase(t.email)) {
                return t;
            }
        }
        return null;
    }

    static boolean isCiphertext(String value) {
        try {
            return Base64.getDecoder().decode(value.trim()).length == RSA_BLOCK;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static Response error(int status, int businessStatus, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("businessStatus", businessStatus);
        body.addProperty("message", message);
        return new Response(status, body);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        req.client = ex.getRemoteAddress().getAddress().getHostAddress();
        req.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        req.raw = readBody("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                ? new java.util.zip.GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
        req.body = new String(req.raw, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.body, req.params);
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        req.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
        Response res = dispatch(req);
        for (String cookie : res.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        byte[] out = res.body instanceof byte[] ? (byte[]) res.body : gson.toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(res.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(req.method + " " + req.path + (query == null ? "" : "?" + query) + " -> " + res.status);
    }

    private Response dispatch(Request req) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (route.method.equals(req.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    req.pathVars.put(route.names.get(i), decode(m.group(i + 1)));
                }
                try {
                    return route.handler.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    return error(500, 0, String.valueOf(e));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "not found");
        return new Response(404, body);
    }

    private static void parseForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                into.put(decode(pair), "");
            } else {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with the data file named by the system property stubserver.data. */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.data", DEFAULT_DATA)));
    }

    public static StubServer start(int port, File data) throws IOException {
        StubServer s = new StubServer(port, data);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Starts the chat (XMPP) server on 127.0.0.1:port, logging teachers in by this server's sessions. */
    public stubserver.xmpp.XmppServer startXmpp(int port) throws IOException {
        return xmpp = ChatRoutes.startXmpp(this, port);
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubServer [port] [data.json]; the port may also come from -Dstubserver.port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        File data = new File(args.length > 1 ? args[1] : System.getProperty("stubserver.data", DEFAULT_DATA));
        StubServer s = start(port, data);
        System.out.println("stub server listening on " + s.url());
        System.out.println("chat server listening on 127.0.0.1:" + s.startXmpp(Integer.getInteger("xmpp.port", 5222)).port());
    }
}
