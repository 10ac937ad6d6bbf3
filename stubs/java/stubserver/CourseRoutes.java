// Stub server routes of the courses tab: a course's detail and list row, the calendar and holidays,
// change and refund requests, comments and replies, students' statistics and the tutoring content
// (keypoint catalogues and the content posted for an episode). The teachers' records and the
// catalogues come from stubs/data/courses.json; the episode list and request summary themselves
// are answered by HomeRoutes from the same "episodes"/"requests" records.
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CourseRoutes {
    static final String DATA = "stubs/data/courses.json";
    static final long DAY = 86400000L;

    private static JsonObject catalogs = new JsonObject();
    private static JsonArray assemblies = new JsonArray();
    private static JsonArray holidays = new JsonArray();

    static void register(final StubServer s) {
        load(s);
        s.route("GET /tutor-teacher-episode/android/teachers/current/episodes/calendar", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            // Four weeks from this week's Monday, with the pending episodes in them.
            LocalDate monday = LocalDate.now();
            monday = monday.minusDays(monday.getDayOfWeek().getValue() - 1);
            long start = millis(monday, LocalTime.MIDNIGHT);
            long end = start + 28 * DAY;
            JsonArray episodes = new JsonArray();
            for (JsonElement e : t.list("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                long time = episode.get("startTime").getAsLong();
                if (is(episode, "status", "pending") && time >= start && time < end) {
                    episodes.add(episode);
                }
            }
            JsonObject schedule = new JsonObject();
            schedule.addProperty("startDate", start);
            schedule.addProperty("endDate", end);
            schedule.add("episodes", episodes);
            return new StubServer.Response(200, schedule);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episodes/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject episode = find(t.list("episodes"), "id", req.pathVars.get("id"));
            if (episode == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            if (is(episode, "status", "refunded")) {
                return StubServer.error(410, 0, "the episode was refunded");
            }
            return new StubServer.Response(200, episode);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episode/{id}/list-item", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject episode = find(t.list("episodes"), "id", req.pathVars.get("id"));
            return episode == null ? StubServer.error(404, 0, "no such episode") : new StubServer.Response(200, episode);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episodes-with-pending-request", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonArray pending = new JsonArray();
            for (JsonElement e : t.list("episodes")) {
                if (is(e.getAsJsonObject(), "pendingRequestType", "amend") || is(e.getAsJsonObject(), "pendingRequestType", "refund")) {
                    pending.add(e);
                }
            }
            return HomeRoutes.page(pending, req, "pendingRequestType", null);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episode-requests/{episodeId}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonArray list = new JsonArray();
            for (JsonElement r : t.list("requests")) {
                if (is(r.getAsJsonObject(), "episodeId", req.pathVars.get("episodeId"))) {
                    list.add(r);
                }
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return new StubServer.Response(200, body);
        });
        s.route("POST /tutor-student-request/android/requests/{id}/{action}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String action = req.pathVars.get("action");
            if (!"accept".equals(action) && !"reject".equals(action)) {
                return StubServer.error(404, 0, "not found");
            }
            JsonObject request = find(t.list("requests"), "id", req.pathVars.get("id"));
            if (request == null) {
                return StubServer.error(404, 0, "no such request");
            }
            if (!is(request, "status", "new")) {
                return StubServer.error(409, 0, "the request was answered already");
            }
            JsonObject episode = find(t.list("episodes"), "id", request.get("episodeId").getAsString());
            if (episode == null || !is(episode, "status", "pending")) {
                return StubServer.error(412, 0, "the episode can no longer change");
            }
            request.addProperty("status", "accept".equals(action) ? "accepted" : "rejected");
            if (req.params.containsKey("reply")) {
                request.addProperty("reply", req.params.get("reply"));
            }
            episode.addProperty("pendingRequestType", "none");
            if ("accept".equals(action)) {
                if (is(request, "type", "refund")) {
                    episode.addProperty("status", "refunded");
                } else if (request.has("targetEpisode")) {
                    JsonObject target = request.getAsJsonObject("targetEpisode");
                    episode.add("startTime", target.get("startTime"));
                    episode.add("endTime", target.get("endTime"));
                }
            }
            return new StubServer.Response(200, request);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/latest-episode-with-student/episode-content", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject latest = null;
            for (JsonElement e : t.list("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                if (episode.has("content") && episode.has("student")
                        && is(episode.getAsJsonObject("student"), "id", req.params.get("studentId"))
                        && (latest == null || episode.get("startTime").getAsLong() > latest.get("startTime").getAsLong())) {
                    latest = episode;
                }
            }
            return latest == null ? StubServer.error(404, 0, "no earlier content")
                    : new StubServer.Response(200, latest.get("content"));
        });
        s.route("GET /tutor-teacher-episode/android/episodes/{id}/content/permit-keypoint-count", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject episode = find(t.list("episodes"), "id", req.pathVars.get("id"));
            if (episode == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            return new StubServer.Response(200, episode.has("permitKeypointCount") ? episode.get("permitKeypointCount").getAsInt() : 1);
        });
        s.route("POST /tutor-teacher-episode/android/episodes/{id}/content", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject episode = find(t.list("episodes"), "id", req.pathVars.get("id"));
            if (episode == null || is(episode, "status", "refunded")) {
                return StubServer.error(410, 0, "the episode is gone");
            }
            if (!is(episode, "status", "pending") || episode.has("content")) {
                return StubServer.error(412, 0, "the episode's content is set already");
            }
            JsonObject content = new JsonParser().parse(req.body).getAsJsonObject();
            JsonArray keypoints = content.has("keypoints") ? content.getAsJsonArray("keypoints") : new JsonArray();
            int permit = episode.has("permitKeypointCount") ? episode.get("permitKeypointCount").getAsInt() : 1;
            if (keypoints.size() == 0 || keypoints.size() > permit) {
                return StubServer.error(400, 0, "between 1 and " + permit + " keypoints");
            }
            content.addProperty("episodeId", episode.get("id").getAsInt());
            content.addProperty("createdTime", System.currentTimeMillis());
            episode.add("content", content);
            if (is(episode, "phase", "needCounsellingContent")) {
                episode.addProperty("phase", "needPreparation");
            }
            return new StubServer.Response(200, content);
        });

        s.route("GET /tutor-comment/android/comments", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String episodeId = req.params.get("episodeId");
            String teacherId = req.params.get("teacherId");
            StubServer.Teacher owner = teacherId == null ? t : s.teacher(Integer.parseInt(teacherId));
            JsonArray list = new JsonArray();
            if (owner != null) {
                for (JsonElement c : owner.list("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    JsonObject episode = find(owner.list("episodes"), "id", comment.get("episodeId").getAsString());
                    if ((episodeId == null || is(comment, "episodeId", episodeId))
                            && (req.params.get("category") == null || (episode != null && is(episode, "category", req.params.get("category"))))) {
                        list.add(withEpisode(owner, comment));
                    }
                }
            }
            return HomeRoutes.page(list, req, "rate", req.params.get("rate"));
        });
        s.route("GET /tutor-comment/android/comments/{id}", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject comment = find(t.list("comments"), "id", req.pathVars.get("id"));
            return comment == null ? StubServer.error(404, 0, "no such comment") : new StubServer.Response(200, withEpisode(t, comment));
        });
        s.route("POST /tutor-comment/android/comments/{id}/reply", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject comment = find(t.list("comments"), "id", req.pathVars.get("id"));
            if (comment == null) {
                return StubServer.error(404, 0, "no such comment");
            }
            String content = req.params.get("content");
            if (content == null || content.trim().isEmpty() || content.length() > 200) {
                return StubServer.error(400, 0, "a reply has 1 to 200 characters");
            }
            JsonArray replies = comment.has("replies") ? comment.getAsJsonArray("replies") : new JsonArray();
            if (replies.size() > 0) {
                return StubServer.error(409, 0, "replied already");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", comment.get("id").getAsInt() * 10 + 1);
            reply.addProperty("episodeCommentId", comment.get("id").getAsInt());
            reply.addProperty("content", content);
            reply.addProperty("createdTime", System.currentTimeMillis());
            replies.add(reply);
            comment.add("replies", replies);
            return new StubServer.Response(200, reply);
        });
        s.route("POST /tutor-comment/android/comments/{id}/complain", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String id = req.pathVars.get("id");
            JsonObject comment = find(t.list("comments"), "id", id);
            if (comment == null) {
                for (int other = 1; other <= 100 && comment == null; other++) {
                    StubServer.Teacher o = s.teacher(other);
                    if (o != null && o != t && find(o.list("comments"), "id", id) != null) {
                        return StubServer.error(403, 0, "the comment is on another teacher");
                    }
                }
                return StubServer.error(404, 0, "no such comment");
            }
            if (comment.has("complained") && comment.get("complained").getAsBoolean()) {
                return StubServer.error(409, 0, "complained already");
            }
            comment.addProperty("complained", true);
            return new StubServer.Response(200, new JsonObject());
        });
        s.route("GET /tutor-comment/android/episodes/{id}/comment-rate", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            return new StubServer.Response(200, stat(t, req.pathVars.get("id"), null));
        });
        s.route("GET /tutor-comment/android/teachers/{teacherId}/stat", req -> {
            StubServer.Teacher t = s.teacher(Integer.parseInt(req.pathVars.get("teacherId")));
            if (t == null) {
                return StubServer.error(404, 0, "no such teacher");
            }
            return new StubServer.Response(200, stat(t, null, req.params.get("category")));
        });

        s.route("GET /tutor/android/teacher-students/statistics", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            if (!String.valueOf(t.id).equals(req.params.get("teacherId"))) {
                return StubServer.error(403, 0, "another teacher's students");
            }
            Set<String> ids = new HashSet<String>(Arrays.asList(String.valueOf(req.params.get("studentIds")).split(",")));
            JsonArray list = new JsonArray();
            for (JsonElement e : t.list("studentStats")) {
                JsonObject student = copy(e.getAsJsonObject());
                String id = student.get("id").getAsString();
                if (ids.contains(id)) {
                    int coming = 0;
                    int finished = 0;
                    for (JsonElement ep : t.list("episodes")) {
                        JsonObject episode = ep.getAsJsonObject();
                        if (episode.has("student") && is(episode.getAsJsonObject("student"), "id", id)) {
                            if (is(episode, "status", "pending")) {
                                coming++;
                            } else if (is(episode, "status", "settled")) {
                                finished++;
                            }
                        }
                    }
                    student.addProperty("comingEpisodeCount", coming);
                    student.addProperty("finishedEpisodeCount", finished);
                    list.add(student);
                }
            }
            return new StubServer.Response(200, list);
        });
        s.route("GET /tutor/android/holidays", req -> {
            long from = Long.parseLong(req.params.get("startDate"));
            long to = Long.parseLong(req.params.get("endDate"));
            JsonArray list = new JsonArray();
            for (JsonElement e : holidays) {
                long start = e.getAsJsonObject().get("startDate").getAsLong();
                if (start >= from && start < to) {
                    list.add(e);
                }
            }
            return new StubServer.Response(200, list);
        });

        s.route("GET /tutor-keypoint/android/students/{studentId}/keypoint-catalog-assembly", req -> {
            if (s.currentTeacher(req) == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            for (JsonElement e : assemblies) {
                if (is(e.getAsJsonObject(), "phase", req.params.get("phase")) && is(e.getAsJsonObject(), "subject", req.params.get("subject"))) {
                    return new StubServer.Response(200, e);
                }
            }
            return StubServer.error(404, 0, "no catalogue for this subject and phase");
        });
        s.route("GET /tutor-keypoint/android/keypoint-catalogs/{catalogId}/keypoints", req -> {
            if (s.currentTeacher(req) == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonElement tree = catalogs.get(req.pathVars.get("catalogId"));
            if (tree == null) {
                return StubServer.error(404, 0, "no such catalogue");
            }
            String filter = req.params.get("filterIds");
            if (filter == null) {
                return new StubServer.Response(200, tree);
            }
            return new StubServer.Response(200, filter(tree.getAsJsonArray(), new HashSet<String>(Arrays.asList(filter.split(",")))));
        });
    }

    /** The branches of the tree that hold one of the ids, each keeping only those leaves. */
    private static JsonArray filter(JsonArray nodes, Set<String> ids) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject node = copy(e.getAsJsonObject());
            if (node.has("children")) {
                JsonArray children = filter(node.getAsJsonArray("children"), ids);
                if (children.size() > 0) {
                    node.add("children", children);
                    kept.add(node);
                }
            } else if (ids.contains(node.get("id").getAsString())) {
                kept.add(node);
            }
        }
        return kept;
    }

    private static JsonObject stat(StubServer.Teacher t, String episodeId, String category) {
        int good = 0;
        int medium = 0;
        int inferior = 0;
        for (JsonElement c : t.list("comments")) {
            JsonObject comment = c.getAsJsonObject();
            JsonObject episode = find(t.list("episodes"), "id", comment.get("episodeId").getAsString());
            if ((episodeId != null && !is(comment, "episodeId", episodeId))
                    || (category != null && (episode == null || !is(episode, "category", category)))) {
                continue;
            }
            String rate = comment.get("rate").getAsString();
            if ("good".equals(rate)) {
                good++;
            } else if ("medium".equals(rate)) {
                medium++;
            } else if ("inferior".equals(rate)) {
                inferior++;
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("goodRateCount", good);
        stat.addProperty("mediumRateCount", medium);
        stat.addProperty("inferiorRateCount", inferior);
        return stat;
    }

    /** A comment as the app reads it: with the episode it is about. */
    private static JsonObject withEpisode(StubServer.Teacher t, JsonObject comment) {
        JsonObject copy = copy(comment);
        JsonObject episode = find(t.list("episodes"), "id", comment.get("episodeId").getAsString());
        if (episode != null) {
            JsonObject brief = new JsonObject();
            for (String field : new String[] {"id", "category", "name", "startTime", "endTime", "status"}) {
                if (episode.has(field)) {
                    brief.add(field, episode.get(field));
                }
            }
            copy.add("episode", brief);
        }
        return copy;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement e : records) {
            if (is(e.getAsJsonObject(), field, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean is(JsonObject record, String field, String value) {
        JsonElement v = record.get(field);
        return value != null && v != null && v.isJsonPrimitive() && value.equals(v.getAsString());
    }

    private static long millis(LocalDate date, LocalTime time) {
        return date.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Loads the teachers' course records into their data and the catalogues; times given as
     * day/at/hours (days from today) become startTime/endTime, createdTime or startDate/endDate.
     */
    private static void load(StubServer s) {
        JsonObject root;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("stubserver.courses", DATA))), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + DATA, e);
        }
        catalogs = root.getAsJsonObject("keypointCatalogs");
        assemblies = root.getAsJsonArray("keypointAssemblies");
        holidays = new JsonArray();
        for (JsonElement holiday : root.getAsJsonArray("holidays")) {
            JsonObject copy = copy(holiday.getAsJsonObject());
            resolveTimes(copy, "holidays");
            holidays.add(copy);
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("teachers").entrySet()) {
            StubServer.Teacher t = s.teacher(Integer.parseInt(entry.getKey()));
            if (t == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> kind : entry.getValue().getAsJsonObject().entrySet()) {
                JsonArray records = t.list(kind.getKey());
                for (JsonElement record : kind.getValue().getAsJsonArray()) {
                    JsonObject copy = copy(record.getAsJsonObject());
                    resolveTimes(copy, kind.getKey());
                    records.add(copy);
                }
            }
        }
    }

    private static void resolveTimes(JsonObject o, String kind) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) {
                resolveTimes(e.getValue().getAsJsonObject(), kind);
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        resolveTimes(item.getAsJsonObject(), kind);
                    }
                }
            }
        }
        if (!o.has("day")) {
            return;
        }
        LocalDate date = LocalDate.now().plusDays(o.get("day").getAsInt());
        LocalTime at = o.has("at") ? LocalTime.parse(o.get("at").getAsString()) : LocalTime.MIDNIGHT;
        long start = millis(date, at);
        if ("holidays".equals(kind)) {
            o.addProperty("startDate", start);
            o.addProperty("endDate", start + o.get("days").getAsInt() * DAY);
        } else if (o.has("hours")) {
            o.addProperty("startTime", start);
            o.addProperty("endTime", start + (long) (o.get("hours").getAsDouble() * 3600000L));
        } else {
            o.addProperty("createdTime", start);
        }
    }
}
