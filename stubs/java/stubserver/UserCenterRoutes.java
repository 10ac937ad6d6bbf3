// Stub server routes of the user centre: the teacher's sales (seeded from stubs/data/usercenter.json,
// which also adds a teacher without a detail record), the bound bank card, feedback with images
// uploaded to ImageRoutes, the NPS score, and the web pages that the app's web views open.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UserCenterRoutes {
    static final String DATA = "stubs/data/usercenter.json";
    static final String[] BANKS = {"icbc", "ccb", "abc", "boc", "comm", "psbc", "cmb", "cmbc"};

    /** Feedback and images of clients that are not logged in. */
    private static final StubServer.Teacher ANONYMOUS = new StubServer.Teacher();

    static void register(final StubServer s) {
        for (JsonElement t : load().getAsJsonArray("teachers")) {
            StubServer.Teacher teacher = new Gson().fromJson(t, StubServer.Teacher.class);
            s.teachers.put(teacher.id, teacher);
        }
        s.route("GET /tutor-sale/android/teachers/current/sales", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            return HomeRoutes.page(sales(t), req, "orderId", null);
        });
        s.route("GET /tutor-sale/android/current/sales/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            for (JsonElement sale : sales(t)) {
                if (sale.getAsJsonObject().get("orderId").getAsString().equals(req.pathVars.get("id"))) {
                    return new StubServer.Response(200, sale);
                }
            }
            return StubServer.error(404, 0, "no such sale");
        });

        s.route("GET /tutor-teacher/android/teachers/current/bank-account", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject account = t.data == null ? null : t.data.getAsJsonObject("bankAccount");
            return new StubServer.Response(200, account == null ? new JsonObject() : account);
        });
        s.route("POST /tutor-teacher/android/teachers/current/bank-account", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String bank = req.params.get("bank");
            String number = req.params.get("bankCardNumber");
            if (bank == null || !java.util.Arrays.asList(BANKS).contains(bank)) {
                return StubServer.error(400, 1, "unknown bank");
            }
            if (number == null || !number.matches("\\d{16,19}") || !luhn(number)) {
                return StubServer.error(400, 2, "invalid bank card number");
            }
            JsonObject account = new JsonObject();
            account.addProperty("bank", bank);
            account.addProperty("bankCardNumber", number);
            account.addProperty("displayBankCardNumber", "**** **** **** " + number.substring(number.length() - 4));
            if (t.data == null) {
                t.data = new JsonObject();
            }
            t.data.add("bankAccount", account);
            return new StubServer.Response(200, account);
        });
        // The password comes RSA-encrypted with a key whose private half is not here, so a
        // well-formed ciphertext is taken as the right password (as the login does).
        s.route("DELETE /tutor-teacher/android/teachers/current/bank-account", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String password = req.params.get("encodedPassword");
            if (password == null || !StubServer.isCiphertext(password)) {
                return StubServer.error(403, 1, "wrong password");
            }
            if (t.data == null || !t.data.has("bankAccount")) {
                return StubServer.error(404, 0, "no bank card bound");
            }
            t.data.remove("bankAccount");
            return new StubServer.Response(200, new JsonObject());
        });

        s.route("POST /tutor/android/feedback", req -> {
            StubServer.Teacher owner = owner(s, req);
            String content = req.params.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.error(400, 1, "content required");
            }
            String ids = req.params.get("imageIds");
            JsonArray images = new JsonArray();
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                if (!owner.list("images").contains(new com.google.gson.JsonPrimitive(id))) {
                    return StubServer.error(400, 2, "unknown image " + id);
                }
                images.add(id);
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("appId", req.params.get("appId"));
            feedback.addProperty("content", content);
            feedback.addProperty("contact", req.params.get("contact"));
            feedback.addProperty("deviceInfo", req.params.get("deviceInfo"));
            feedback.add("imageIds", images);
            owner.list("feedback").add(feedback);
            return new StubServer.Response(200, new JsonObject());
        });
        s.route("POST /tutor/android/nps", req -> {
            String score = req.params.get("score");
            if (score == null || !score.matches("\\d+") || Integer.parseInt(score) > 10) {
                return StubServer.error(400, 1, "score must be 0 to 10");
            }
            JsonObject nps = new JsonObject();
            nps.addProperty("appId", req.params.get("appId"));
            nps.addProperty("score", Integer.parseInt(score));
            owner(s, req).list("nps").add(nps);
            return new StubServer.Response(200, new JsonObject());
        });

        page(s, "/teacher-app/help/main", "Help center");
        page(s, "/teacher-app/cooperation-agreement", "Cooperation agreement");
        page(s, "/teacher-app/help/word-standard", "Lecture word standard");
        page(s, "/teacher-app/non-public-school-announcement", "Announcement to teachers of non-public schools");
    }

    /** What the server holds of the teacher's records of a kind ("feedback", "nps", "bankAccount"). */
    public static JsonElement stored(StubServer s, int teacherId, String kind) {
        StubServer.Teacher t = s.teacher(teacherId);
        return t.data == null ? null : t.data.get(kind);
    }

    /** Records by kind of the logged-in teacher, or of the anonymous client. */
    static StubServer.Teacher owner(StubServer s, StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        return t == null ? ANONYMOUS : t;
    }

    /** The teacher's sales, newest first; taken from the seed file on first use. */
    private static JsonArray sales(StubServer.Teacher t) {
        if (t.data == null || !t.data.has("sales")) {
            JsonArray own = load().getAsJsonObject("sales").getAsJsonArray(String.valueOf(t.id));
            JsonArray sales = t.list("sales");
            if (own != null) {
                sales.addAll(own);
            }
        }
        return t.list("sales");
    }

    private static void page(StubServer s, String path, String title) {
        s.route("GET " + path, req -> {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1>"
                    + "<script>if (window.WebView) { WebView.setTitle(btoa(JSON.stringify({title: '" + title + "'}))); }</script>"
                    + "</body></html>";
            return new StubServer.Response(200, html.getBytes(StandardCharsets.UTF_8))
                    .header("Content-Type", "text/html;charset=utf-8");
        });
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static JsonObject load() {
        File file = new File(System.getProperty("stubserver.usercenter", DATA));
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
