// Stub server routes of the season lesson screens: the season with its outline (tutor-season), a season
// lesson's after-class exercise report (tutor-exercise) and its attendance (tutor-teacher-episode). The
// lessons themselves are answered by CourseRoutes from the "episodes" records; the records come from
// stubs/data/seasons.json, added to each teacher's data, each lesson carrying its season and outline item
// as the server embeds them.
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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SeasonRoutes {
    static final String DATA = "stubs/data/seasons.json";

    static void register(final StubServer s) {
        load(s);
        s.route("GET /tutor-season/android/seasons/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject season = find(t.list("seasons"), req.pathVars.get("id"));
            if (season == null) {
                return StubServer.error(404, 0, "no such season");
            }
            JsonObject answer = new JsonParser().parse(season.toString()).getAsJsonObject();
            answer.remove("outline");
            JsonArray items = new JsonArray();
            long start = Long.MAX_VALUE;
            long end = 0;
            for (JsonElement o : season.getAsJsonArray("outline")) {
                JsonObject item = new JsonParser().parse(o.toString()).getAsJsonObject();
                JsonObject lesson = lessonOf(t, season, item.get("id").getAsString());
                if (lesson != null) {
                    JsonObject seasonItem = new JsonObject();
                    seasonItem.addProperty("startTime", lesson.get("startTime").getAsLong());
                    seasonItem.addProperty("endTime", lesson.get("endTime").getAsLong());
                    seasonItem.addProperty("finished", "completed".equals(lesson.get("status").getAsString()));
                    item.add("seasonItem", seasonItem);
                    start = Math.min(start, lesson.get("startTime").getAsLong());
                    end = Math.max(end, lesson.get("endTime").getAsLong());
                }
                items.add(item);
            }
            answer.add("outlineItems", items);
            if (end > 0) {
                answer.addProperty("startTime", start);
                answer.addProperty("endTime", end);
            }
            return new StubServer.Response(200, answer);
        });
        s.route("GET /tutor-exercise/android/episodes/{id}/reports/season-postclass-report", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject lesson = find(t.list("episodes"), req.pathVars.get("id"));
            if (lesson == null || !lesson.has("exercise")) {
                return StubServer.error(404, 0, "no after-class exercise");
            }
            // The students' answers: whether each finished the exercise.
            int finished = 0;
            for (JsonElement e : lesson.getAsJsonArray("exercise")) {
                if (e.getAsJsonObject().get("finished").getAsBoolean()) {
                    finished++;
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("finishedCount", finished);
            return new StubServer.Response(200, report);
        });
        s.route("GET /tutor-teacher-episode/android/episodes/{id}/attendance-info", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject lesson = find(t.list("episodes"), req.pathVars.get("id"));
            if (lesson == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            if ("cancelled".equals(lesson.get("status").getAsString())) {
                return StubServer.error(410, 0, "the episode was cancelled");
            }
            if (!lesson.has("attendance")) {
                return StubServer.error(404, 0, "no attendance record");
            }
            // Samples: the students in the room at each minute of the lesson.
            Set<String> attended = new HashSet<>();
            Set<String> stayedAnHour = new HashSet<>();
            JsonArray distribution = new JsonArray();
            for (JsonElement e : lesson.getAsJsonArray("attendance")) {
                JsonObject sample = e.getAsJsonObject();
                int minute = sample.get("minute").getAsInt();
                JsonArray present = sample.getAsJsonArray("present");
                for (JsonElement student : present) {
                    attended.add(student.getAsString());
                    if (minute >= 60) {
                        stayedAnHour.add(student.getAsString());
                    }
                }
                JsonObject node = new JsonObject();
                node.addProperty("sampleTime", minute * 60);
                node.addProperty("attendanceCount", present.size());
                distribution.add(node);
            }
            JsonObject info = new JsonObject();
            info.addProperty("allStudentCount", lesson.getAsJsonArray("students").size());
            info.addProperty("attendanceStudentCount", attended.size());
            info.addProperty("oneHourAttendanceStudentCount", stayedAnHour.size());
            info.add("attendanceDistribution", distribution);
            return new StubServer.Response(200, info);
        });
    }

    private static JsonObject lessonOf(StubServer.Teacher t, JsonObject season, String outlineId) {
        for (JsonElement e : t.list("episodes")) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.has("seasonId") && lesson.get("seasonId").getAsString().equals(season.get("id").getAsString())
                    && lesson.get("outlineId").getAsString().equals(outlineId)) {
                return lesson;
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
            JsonObject records = entry.getValue().getAsJsonObject();
            for (JsonElement e : records.getAsJsonArray("seasons")) {
                t.list("seasons").add(new JsonParser().parse(e.toString()));
            }
            for (JsonElement e : records.getAsJsonArray("episodes")) {
                JsonObject lesson = new JsonParser().parse(e.toString()).getAsJsonObject();
                resolveTimes(lesson);
                // The lesson carries its season (sharing the stored product and groups) and its outline item.
                JsonObject season = find(t.list("seasons"), lesson.get("seasonId").getAsString());
                JsonObject embedded = new JsonObject();
                for (String key : new String[] {"id", "name", "product", "qqGroups"}) {
                    if (season.has(key)) {
                        embedded.add(key, season.get(key));
                    }
                }
                lesson.add("season", embedded);
                lesson.add("outlineItem", find(season.getAsJsonArray("outline"), lesson.get("outlineId").getAsString()));
                t.list("episodes").add(lesson);
            }
        }
    }

    /** Turns day/at/hours into startTime/endTime in milliseconds. */
    private static void resolveTimes(JsonObject o) {
        LocalDate date = LocalDate.now().plusDays(o.get("day").getAsInt());
        long start = date.atTime(LocalTime.parse(o.get("at").getAsString())).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        o.addProperty("startTime", start);
        o.addProperty("endTime", start + (long) (o.get("hours").getAsDouble() * 3600000L));
    }
}
