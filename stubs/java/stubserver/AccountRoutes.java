// Stub server routes of the account jobs: SMS codes (the verifier service), registration by phone,
// password reset and change, and the app-version answer. Seed data: stubs/data/account.json (more
// teachers, the status a new registration starts with, the published release per user type).
// The app sends phones and passwords RSA-encrypted with a key whose private half is not here. As in
// StubServer.login, an encrypted phone stands for the account that this client checked just before
// (check-account); an encrypted password can't be read, so it is stored as the value sent: it
// replaces the old password, which then no longer logs in as plain text, and it can't be compared
// with a later encrypted one.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
    static final String DATA = "stubs/data/account.json";
    /** How long an SMS code may be used. */
    static final long CODE_LIFETIME = 10 * 60 * 1000L;

    private static final Map<StubServer, AccountRoutes> BY_SERVER = new ConcurrentHashMap<StubServer, AccountRoutes>();

    private static final class Code {
        final String value;
        final long issued = System.currentTimeMillis();
        boolean used;

        Code(String value) {
            this.value = value;
        }
    }

    private final StubServer s;
    private final JsonObject newTeacherStatus;
    private final Map<String, JsonObject> releases = new ConcurrentHashMap<String, JsonObject>();
    /** The codes sent to each phone, the latest last. */
    private final Map<String, List<Code>> codes = new ConcurrentHashMap<String, List<Code>>();
    private final Random random = new SecureRandom();

    private AccountRoutes(StubServer s, JsonObject data) {
        this.s = s;
        for (JsonElement t : data.getAsJsonArray("teachers")) {
            StubServer.Teacher teacher = new Gson().fromJson(t, StubServer.Teacher.class);
            s.teachers.put(teacher.id, teacher);
        }
        newTeacherStatus = data.getAsJsonObject("newTeacherStatus");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("releases").entrySet()) {
            releases.put(e.getKey(), e.getValue().getAsJsonObject());
        }
    }

    static void register(StubServer s) {
        AccountRoutes r;
        try {
            r = new AccountRoutes(s, new JsonParser().parse(
                    new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BY_SERVER.put(s, r);
        s.route("POST /verifier/android/sms", r::sendSms);
        s.route("POST /accounts/android/register", r::register);
        s.route("POST /accounts/android/password/reset", r::resetPassword);
        s.route("POST /accounts/android/password", r::changePassword);
        s.route("GET /tutor-app-version/android/apps/current", r::appVersion);
    }

    public static AccountRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** The last code sent to the phone (what the user reads in the SMS), or null. */
    public String lastCode(String phone) {
        List<Code> list = codes.get(phone);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1).value;
    }

    /** Publishes a release for a user type ("teacher", "student"): later version checks answer it. */
    public void publish(String userType, String current, String min, String url, String changeLog) {
        JsonObject v = new JsonObject();
        v.addProperty("current", current);
        v.addProperty("min", min);
        v.addProperty("url", url);
        v.addProperty("desc", "");
        v.addProperty("changeLog", changeLog);
        releases.put(userType, v);
    }

    public JsonObject release(String userType) {
        return releases.get(userType);
    }

    /**
     * Sends (records) a new 6-digit code. The phone is plain or encrypted; an encrypted one is the
     * client's pending account. 400 when there is no phone to send to.
     */
    private StubServer.Response sendSms(StubServer.Request req) {
        String phone = req.params.get("phone");
        if (phone != null && StubServer.isCiphertext(phone)) {
            phone = s.pendingAccounts.get(req.client);
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StubServer.error(400, 0, "invalid phone number");
        }
        String value = String.format("%06d", random.nextInt(1000000));
        codes.computeIfAbsent(phone, p -> new ArrayList<Code>()).add(new Code(value));
        return new StubServer.Response(200, new JsonObject());
    }

    /**
     * 0 when the code is the latest one sent to the phone, unused and not expired; 401 when it was
     * never sent to this phone; 408 when it was used, replaced by a later code, or is too old.
     */
    private int checkCode(String phone, String value) {
        List<Code> list = phone == null ? null : codes.get(phone);
        Code match = null;
        if (list != null && value != null) {
            for (Code c : list) {
                if (c.value.equals(value)) {
                    match = c;
                }
            }
        }
        if (match == null) {
            return 401;
        }
        if (match != list.get(list.size() - 1) || match.used
                || System.currentTimeMillis() - match.issued > CODE_LIFETIME) {
            return 408;
        }
        return 0;
    }

    private void useCode(String phone) {
        List<Code> list = codes.get(phone);
        list.get(list.size() - 1).used = true;
    }

    /** phone (plain), password (as sent), verification: 401/408 for the code, 409 for a taken phone. */
    private StubServer.Response register(StubServer.Request req) {
        String phone = req.params.get("phone");
        String password = req.params.get("password");
        if (phone == null || !phone.matches("1\\d{10}") || password == null || password.isEmpty()) {
            return StubServer.error(400, 0, "phone and password required");
        }
        int codeStatus = checkCode(phone, req.params.get("verification"));
        if (codeStatus != 0) {
            return StubServer.error(codeStatus, 0, codeStatus == 401 ? "wrong code" : "code expired");
        }
        if (s.findByPhone(phone) != null) {
            return StubServer.error(409, 0, "phone already registered");
        }
        useCode(phone);
        StubServer.Teacher t = new StubServer.Teacher();
        synchronized (s.teachers) {
            int id = 0;
            for (Integer known : s.teachers.keySet()) {
                id = Math.max(id, known);
            }
            t.id = id + 1;
            t.phone = phone;
            t.password = password;
            t.status = copy(newTeacherStatus);
            s.teachers.put(t.id, t);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", t.id);
        user.addProperty("phone", t.phone);
        return new StubServer.Response(200, user);
    }

    /** phone (plain), verification, password: 401/408 for the code, 404 for an unknown phone; ends the account's sessions. */
    private StubServer.Response resetPassword(StubServer.Request req) {
        String phone = req.params.get("phone");
        String password = req.params.get("password");
        if (phone == null || password == null || password.isEmpty()) {
            return StubServer.error(400, 0, "phone and password required");
        }
        int codeStatus = checkCode(phone, req.params.get("verification"));
        if (codeStatus != 0) {
            return StubServer.error(codeStatus, 0, codeStatus == 401 ? "wrong code" : "code expired");
        }
        StubServer.Teacher t = s.findByPhone(phone);
        if (t == null) {
            return StubServer.error(404, 0, "no such account");
        }
        useCode(phone);
        t.password = password;
        final int id = t.id;
        s.sessions.values().removeIf(v -> v == id);
        return new StubServer.Response(200, new JsonObject());
    }

    /**
     * oldPassword, password, with the session: 401 without a session, or when a plain old password
     * differs from the stored one (an encrypted one can't be compared).
     */
    private StubServer.Response changePassword(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        String oldPassword = req.params.get("oldPassword");
        String password = req.params.get("password");
        if (oldPassword == null || oldPassword.isEmpty() || password == null || password.isEmpty()) {
            return StubServer.error(400, 0, "oldPassword and password required");
        }
        if (!StubServer.isCiphertext(oldPassword) && !oldPassword.equals(t.password)) {
            return StubServer.error(401, 1, "wrong password");
        }
        t.password = password;
        return new StubServer.Response(200, new JsonObject());
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** The release published for the userType the app sends. */
    private StubServer.Response appVersion(StubServer.Request req) {
        String userType = req.params.get("userType");
        if (userType == null) {
            return StubServer.error(400, 0, "userType required");
        }
        JsonObject release = releases.get(userType);
        if (release == null) {
            return StubServer.error(404, 0, "no release for " + userType);
        }
        return new StubServer.Response(200, copy(release));
    }
}
