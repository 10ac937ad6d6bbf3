// Stub server routes of the screens that no route opens: the lecture detail (tutor-lecture: the
// lecture, cancelling its publication, the idle-time and content checks, publishing a new one) and
// the class fee (the teacher's price settings, serial prices, setting the price). The records come
// from stubs/data/screens.json, added to each teacher's data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;

public class ScreenRoutes {
    static final String DATA = "stubs/data/screens.json";

    static void register(final StubServer s) {
        load(s);
        s.route("GET /tutor-lecture/android/lectures/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject lecture = find(t.list("lectures"), req.pathVars.get("id"));
            return lecture == null ? StubServer.error(404, 0, "no such lecture") : new StubServer.Response(200, lecture);
        });
        s.route("DELETE /tutor-lecture/android/lectures/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject lecture = find(t.list("lectures"), req.pathVars.get("id"));
            if (lecture == null || "CANCELED".equals(lecture.get("status").getAsString())) {
                return StubServer.error(404, 0, "no such lecture");
            }
            if (lecture.getAsJsonObject("product").get("soldCount").getAsInt() > 0) {
                return StubServer.error(409, 0, "students have paid for the lecture");
            }
            lecture.addProperty("status", "CANCELED");
            return new StubServer.Response(200, lecture);
        });
        s.route("GET /tutor-lecture/android/teachers/current/is-idle", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            long start = Long.parseLong(req.params.get("startTime"));
            long end = Long.parseLong(req.params.get("endTime"));
            if (!idle(t, start, end)) {
                return StubServer.error(409, 0, "the time overlaps another course");
            }
            return new StubServer.Response(200, new JsonObject());
        });
        s.route("POST /tutor-lecture/android/teachers/lectures/check-content", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String word = banned(t, req.params.get("name"), req.params.get("content"));
            if (word != null) {
                return StubServer.error(412, 0, "“" + word + "” may not be used in a lecture");
            }
            return new StubServer.Response(200, new JsonObject());
        });
        s.route("POST /tutor-lecture/android/lectures", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject lecture = new JsonParser().parse(req.body).getAsJsonObject();
            if (!lecture.has("name") || lecture.get("name").getAsString().trim().isEmpty()) {
                return StubServer.error(400, 0, "the lecture needs a name");
            }
            String word = banned(t, lecture.get("name").getAsString(), lecture.has("content") ? lecture.get("content").getAsString() : null);
            if (word != null) {
                return StubServer.error(412, 0, "“" + word + "” may not be used in a lecture");
            }
            if (!idle(t, lecture.get("startTime").getAsLong(), lecture.get("endTime").getAsLong())) {
                return StubServer.error(409, 0, "the time overlaps another course");
            }
            int id = 400;
            for (JsonElement e : t.list("lectures")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            lecture.addProperty("id", id + 1);
            lecture.addProperty("status", "SELLING");
            t.list("lectures").add(lecture);
            return new StubServer.Response(200, lecture);
        });

        s.route("GET /tutor-teacher/android/teachers/current/prices-settings", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            if (t.data == null || !t.data.has("priceSettings")) {
                return StubServer.error(404, 0, "no price settings");
            }
            return new StubServer.Response(200, t.data.get("priceSettings"));
        });
        s.route("POST /tutor-teacher/android/teachers/current/price", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String value = req.params.get("price");
            if (value == null || !value.matches("\\d+")) {
                return StubServer.error(400, 0, "no price");
            }
            JsonObject settings = t.data == null ? null : t.data.getAsJsonObject("priceSettings");
            boolean allowed = false;
            if (settings != null && settings.get("enableChangePrice").getAsBoolean()) {
                for (JsonElement p : settings.getAsJsonArray("pricesCanSetting")) {
                    allowed |= p.getAsDouble() == Double.parseDouble(value);
                }
            }
            if (!allowed) {
                return StubServer.error(412, 0, "this price can't be set");
            }
            t.data.addProperty("price", Integer.parseInt(value));
            return new StubServer.Response(200, new JsonObject());
        });
        s.route("GET /tutor-serial/android/serials/prices", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            return new StubServer.Response(200, t.list("serialPrices"));
        });
    }

    /** The prices a teacher may now set, as when the settings change while the app shows them. */
    public static void setSettablePrices(StubServer s, int teacherId, double... prices) {
        JsonArray list = new JsonArray();
        for (double p : prices) {
            list.add(p);
        }
        s.teacher(teacherId).data.getAsJsonObject("priceSettings").add("pricesCanSetting", list);
    }

    /** Whether [start, end) meets none of the teacher's episodes and open lectures. */
    private static boolean idle(StubServer.Teacher t, long start, long end) {
        for (String kind : new String[] {"episodes", "lectures"}) {
            for (JsonElement e : t.list(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("startTime") || (o.has("status") && "CANCELED".equals(o.get("status").getAsString()))) {
                    continue;
                }
                if (start < o.get("endTime").getAsLong() && o.get("startTime").getAsLong() < end) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The first of the teacher's banned words found in the texts, or null. */
    private static String banned(StubServer.Teacher t, String... texts) {
        for (JsonElement w : t.list("bannedWords")) {
            for (String text : texts) {
                if (text != null && text.toLowerCase().contains(w.getAsString())) {
                    return w.getAsString();
                }
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray records, String id) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void load(StubServer s) {
        JsonObject root;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(DATA)), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + DATA, e);
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("teachers").entrySet()) {
            StubServer.Teacher t = s.teacher(Integer.parseInt(entry.getKey()));
            if (t == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> kind : entry.getValue().getAsJsonObject().entrySet()) {
                if (kind.getValue().isJsonArray()) {
                    JsonArray records = t.list(kind.getKey());
                    for (JsonElement record : kind.getValue().getAsJsonArray()) {
                        JsonElement copy = new JsonParser().parse(record.toString());
                        if (copy.isJsonObject()) {
                            resolveTimes(copy.getAsJsonObject());
                        }
                        records.add(copy);
                    }
                } else {
                    t.list(kind.getKey());
                    t.data.add(kind.getKey(), new JsonParser().parse(kind.getValue().toString()));
                }
            }
        }
    }

    /** Turns day/at/hours into startTime/endTime in milliseconds, here and in nested objects. */
    private static void resolveTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) {
                resolveTimes(e.getValue().getAsJsonObject());
            }
        }
        if (!o.has("day")) {
            return;
        }
        LocalDate date = LocalDate.now().plusDays(o.get("day").getAsInt());
        long start = date.atTime(LocalTime.parse(o.get("at").getAsString())).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        o.addProperty("startTime", start);
        o.addProperty("endTime", start + (long) (o.get("hours").getAsDouble() * 3600000L));
    }
}
