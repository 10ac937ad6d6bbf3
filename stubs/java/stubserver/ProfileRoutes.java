// Stub server routes of the teacher's profile and its review (the tutor-teacher-verify service):
// the teach-info options, school suggestions and regions (stubs/data/profile.json), the six
// profile sections as submitted one by one or all at once, each submission's review result as the
// data file's reviewer decides it, the integrated teacher status that follows from them, and the
// trial reviews. Its images (verify photos and avatars) are uploaded to ImageRoutes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class ProfileRoutes {
    static final String DATA = "stubs/data/profile.json";
    static final String TV = "/tutor-teacher-verify/android";
    /** The section types as the review list names them, and the plural path keys of their URLs. */
    static final List<String> TYPES = Arrays.asList("basic", "teach_info", "identification", "education", "experience", "certification");
    static final List<String> KEYS = Arrays.asList("basics", "teach-infos", "identifications", "educations", "experiences", "certifications");
    /** The sections a complete profile has; certification is optional. */
    static final List<String> REQUIRED = TYPES.subList(0, 5);
    /** The parts of one whole-profile verification, in the order of TYPES. */
    static final List<String> PARTS = Arrays.asList("basic", "teachInfo", "identification", "education", "experience", "certification");

    private final StubServer s;
    private final JsonObject data;
    private final AtomicInteger verifyIds = new AtomicInteger(1000);

    private ProfileRoutes(StubServer s, JsonObject data) {
        this.s = s;
        this.data = data;
        for (JsonElement t : data.getAsJsonArray("teachers")) {
            StubServer.Teacher teacher = new Gson().fromJson(t, StubServer.Teacher.class);
            s.teachers.put(teacher.id, teacher);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("submitted").entrySet()) {
            StubServer.Teacher teacher = s.teacher(Integer.parseInt(e.getKey()));
            for (Map.Entry<String, JsonElement> section : e.getValue().getAsJsonObject().entrySet()) {
                for (String imageId : imageIds(section.getValue().getAsJsonObject())) {
                    teacher.list("images").add(imageId);
                }
                submit(teacher, section.getKey(), section.getValue().getAsJsonObject());
            }
        }
    }

    static void register(StubServer s) {
        final ProfileRoutes r;
        try {
            r = new ProfileRoutes(s, new JsonParser().parse(
                    new String(Files.readAllBytes(Paths.get(System.getProperty("stubserver.profile", DATA))),
                            StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.route("GET " + TV + "/teach-info/available-phase-grades-subjects",
                req -> new StubServer.Response(200, r.data.getAsJsonArray("phases")));
        s.route("GET " + TV + "/schools/suggest", r::suggestSchools);
        s.route("GET /napi/address", r::regions);
        s.route("POST " + TV + "/teachers/current/verifications", r::submitAll);
        s.route("GET " + TV + "/teachers/current/latest-all-type-material-verifies", r::latestVerifies);
        s.route("GET " + TV + "/teachers/current/trials", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            return t == null ? StubServer.error(401, 0, "not logged in") : new StubServer.Response(200, r.trials(t));
        });
        s.route("GET " + TV + "/teachers/current/{key}/latest", r::latest);
        s.route("POST " + TV + "/teachers/current/{key}", r::submitOne);
        s.route("GET " + TV + "/verifies/{id}/result", r::verifyResult);
        s.route("GET /tutor-teacher/android/teachers/current/identification", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject identification = r.materials(t).getAsJsonObject("identification");
            return new StubServer.Response(200, identification == null ? new JsonObject() : identification);
        });
    }

    private StubServer.Response suggestSchools(StubServer.Request req) {
        String query = req.params.get("query");
        JsonArray found = new JsonArray();
        for (JsonElement school : data.getAsJsonArray("schools")) {
            if (query != null && school.getAsJsonObject().get("name").getAsString().contains(query)) {
                found.add(school);
            }
        }
        return new StubServer.Response(200, found);
    }

    /** The provinces without a parent; a province's cities with it; 404 for an unknown parent. */
    private StubServer.Response regions(StubServer.Request req) {
        String parent = req.params.get("parent");
        JsonArray regions = data.getAsJsonObject("regions").getAsJsonArray(parent == null ? "" : parent);
        if (regions == null) {
            return StubServer.error(404, 0, "no such region");
        }
        return new StubServer.Response(200, regions);
    }

    /** The whole profile at once: every required section must be complete, or nothing is stored. */
    private StubServer.Response submitAll(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        JsonObject all = new JsonParser().parse(req.body).getAsJsonObject();
        for (int i = 0; i < TYPES.size(); i++) {
            JsonElement part = all.get(PARTS.get(i));
            if ((part == null || part.isJsonNull()) && !REQUIRED.contains(TYPES.get(i))) {
                continue;
            }
            String problem = part == null || !part.isJsonObject() ? "missing" : check(t, TYPES.get(i), part.getAsJsonObject());
            if (problem != null) {
                return StubServer.error(400, 1, "invalid_param: " + PARTS.get(i) + " " + problem);
            }
        }
        for (int i = 0; i < TYPES.size(); i++) {
            JsonElement part = all.get(PARTS.get(i));
            if (part != null && part.isJsonObject()) {
                submit(t, TYPES.get(i), part.getAsJsonObject());
            }
        }
        return new StubServer.Response(200, new JsonObject());
    }

    private StubServer.Response submitOne(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        int k = KEYS.indexOf(req.pathVars.get("key"));
        if (k < 0) {
            return StubServer.error(404, 0, "not found");
        }
        JsonObject section = new JsonParser().parse(req.body).getAsJsonObject();
        String problem = check(t, TYPES.get(k), section);
        if (problem != null) {
            return StubServer.error(400, 1, "invalid_param: " + problem);
        }
        return new StubServer.Response(200, submit(t, TYPES.get(k), section));
    }

    /** What was last submitted of the section, with the id of its review; 404 before any. */
    private StubServer.Response latest(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        int k = KEYS.indexOf(req.pathVars.get("key"));
        JsonObject section = k < 0 ? null : materials(t).getAsJsonObject(TYPES.get(k));
        if (section == null) {
            return StubServer.error(404, 0, "nothing submitted");
        }
        return new StubServer.Response(200, section);
    }

    private StubServer.Response latestVerifies(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        JsonArray list = new JsonArray();
        for (String type : TYPES) {
            JsonObject verify = latestVerify(t, type);
            if (verify != null) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.add("verifiedStatus", verify.get("status"));
                list.add(item);
            }
        }
        return new StubServer.Response(200, list);
    }

    private StubServer.Response verifyResult(StubServer.Request req) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        for (JsonElement verify : t.list("verifies")) {
            if (verify.getAsJsonObject().get("id").getAsString().equals(req.pathVars.get("id"))) {
                return new StubServer.Response(200, verify);
            }
        }
        return StubServer.error(404, 0, "no such verify");
    }

    /** Why the section can't be taken, or null when it is complete. */
    private String check(StubServer.Teacher t, String type, JsonObject section) {
        String[] required;
        switch (type) {
            case "basic":
                required = new String[] {"avatar", "nickname", "gender", "city", "desc"};
                break;
            case "teach_info":
                if (!section.has("phaseId") || section.get("phaseId").getAsInt() < 0) {
                    return "phaseId";
                }
                if (!section.has("grades") || section.getAsJsonArray("grades").size() == 0) {
                    return "grades";
                }
                required = new String[] {"course"};
                break;
            case "identification":
                required = new String[] {"name", "identity", "imageId"};
                break;
            case "education":
                required = new String[] {"degree", "school", "imageId"};
                break;
            case "experience":
            case "certification":
                JsonArray entries = section.getAsJsonArray("entries");
                if (entries == null || entries.size() == 0) {
                    return "entries";
                }
                required = new String[0];
                break;
            default:
                return "type";
        }
        for (String field : required) {
            if (!section.has(field) || section.get(field).isJsonNull() || section.get(field).getAsString().trim().isEmpty()) {
                return field;
            }
        }
        for (String imageId : imageIds(section)) {
            if (!t.list("images").contains(new com.google.gson.JsonPrimitive(imageId))) {
                return "unknown image " + imageId;
            }
        }
        return null;
    }

    private static List<String> imageIds(JsonObject section) {
        List<String> ids = new java.util.ArrayList<String>();
        for (String field : new String[] {"avatar", "imageId"}) {
            if (section.has(field) && !section.get(field).isJsonNull()) {
                ids.add(section.get(field).getAsString());
            }
        }
        if (section.has("entries")) {
            for (JsonElement entry : section.getAsJsonArray("entries")) {
                JsonElement id = entry.getAsJsonObject().get("imageId");
                if (id != null && !id.isJsonNull()) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }

    /**
     * Stores the section as the latest with a new review, whose verdict is the reviewer's next one
     * for this section (none left: it waits for review), and updates the teacher's status.
     */
    private JsonObject submit(StubServer.Teacher t, String type, JsonObject section) {
        int count = 0;
        for (JsonElement verify : t.list("verifies")) {
            if (type.equals(verify.getAsJsonObject().get("type").getAsString())) {
                count++;
            }
        }
        JsonObject verify = new JsonObject();
        int id = verifyIds.incrementAndGet();
        long now = System.currentTimeMillis();
        verify.addProperty("id", id);
        verify.addProperty("type", type);
        verify.addProperty("status", "waitToVerify");
        verify.addProperty("createdTime", now);
        JsonArray verdicts = reviewer(t).has("verdicts") ? reviewer(t).getAsJsonObject("verdicts").getAsJsonArray(type) : null;
        if (verdicts != null && count < verdicts.size()) {
            JsonObject verdict = verdicts.get(count).getAsJsonObject();
            verify.add("status", verdict.get("status"));
            if (verdict.has("advice")) {
                verify.add("advice", verdict.get("advice"));
            }
            verify.addProperty("verifiedTime", now);
        }
        t.list("verifies").add(verify);
        JsonObject stored = new JsonParser().parse(section.toString()).getAsJsonObject();
        stored.addProperty("verifyId", id);
        materials(t).add(type, stored);
        updateStatus(t);
        return stored;
    }

    /**
     * The material status from the latest review of each section: failed if one failed, in review
     * if one waits, passed when every required section passed. A passed teacher takes the
     * reviewer's published status and, when a trial is required, the latest trial review's status.
     */
    private void updateStatus(StubServer.Teacher t) {
        boolean failed = false, waiting = false, complete = true;
        for (String type : TYPES) {
            JsonObject verify = latestVerify(t, type);
            String status = verify == null ? null : verify.get("status").getAsString();
            failed |= "verifyFail".equals(status);
            waiting |= "waitToVerify".equals(status);
            complete &= !REQUIRED.contains(type) || "verifySuccess".equals(status) || "activitied".equals(status);
        }
        String material = failed ? "failed" : waiting ? "inReview" : complete ? "pass" : "needInfo";
        t.status.addProperty("integratedMaterialVerifyStatus", material);
        if ("pass".equals(material)) {
            JsonObject reviewer = reviewer(t);
            if (reviewer.has("passedStatus")) {
                t.status.add("publishedStatus", reviewer.get("passedStatus"));
            }
            JsonArray trials = trials(t);
            if (t.status.has("trialRequired") && t.status.get("trialRequired").getAsBoolean() && trials.size() > 0) {
                t.status.add("integratedTrialVerifyStatus", trials.get(trials.size() - 1).getAsJsonObject().get("status"));
            }
        }
    }

    private JsonObject latestVerify(StubServer.Teacher t, String type) {
        JsonObject latest = null;
        for (JsonElement verify : t.list("verifies")) {
            if (type.equals(verify.getAsJsonObject().get("type").getAsString())) {
                latest = verify.getAsJsonObject();
            }
        }
        return latest;
    }

    private JsonObject materials(StubServer.Teacher t) {
        if (t.data == null) {
            t.data = new JsonObject();
        }
        if (!t.data.has("materials")) {
            t.data.add("materials", new JsonObject());
        }
        return t.data.getAsJsonObject("materials");
    }

    private JsonObject reviewer(StubServer.Teacher t) {
        JsonObject reviewer = data.getAsJsonObject("reviewers").getAsJsonObject(String.valueOf(t.id));
        return reviewer == null ? new JsonObject() : reviewer;
    }

    private JsonArray trials(StubServer.Teacher t) {
        JsonObject reviewer = reviewer(t);
        return reviewer.has("trials") ? reviewer.getAsJsonArray("trials") : new JsonArray();
    }
}
