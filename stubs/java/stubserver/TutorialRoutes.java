// Stub server routes of the tutorial (1v1) room's exercise API (live/network/api/TutorialExerciseApi):
// an in-class exercise's answers are stored per episode and user (and read back by the same user),
// and a solution image upload is stored with its name and size. Episodes are those of stubs/data/live.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class TutorialRoutes {
    /** Every stored submission and upload, in the order they came. */
    static final JsonArray submissions = new JsonArray();

    static void register(final StubServer s) {
        final JsonArray episodes = episodes();
        s.route("POST /tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            if (!known(episodes, req.pathVars.get("id"))) {
                return StubServer.error(404, 0, "no such episode");
            }
            JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
            JsonObject submission = new JsonObject();
            submission.addProperty("episodeId", Integer.parseInt(req.pathVars.get("id")));
            submission.addProperty("userId", t.id);
            submission.add("questions", body.has("questions") && body.get("questions").isJsonArray()
                    ? body.getAsJsonArray("questions") : new JsonArray());
            synchronized (submissions) {
                submissions.add(submission);
            }
            return new StubServer.Response(200, submission);
        });
        s.route("GET /tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonArray stored = new JsonArray();
            synchronized (submissions) {
                for (JsonElement e : submissions) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("questions") && o.get("episodeId").getAsString().equals(req.pathVars.get("id"))
                            && o.get("userId").getAsInt() == t.id) {
                        stored.add(o);
                    }
                }
            }
            return new StubServer.Response(200, stored);
        });
        s.route("POST /tutor-episode-keynote/android/episodes/{id}/solution/user-images", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            if (!known(episodes, req.pathVars.get("id"))) {
                return StubServer.error(404, 0, "no such episode");
            }
            String body = new String(req.raw, StandardCharsets.ISO_8859_1);
            int nameAt = body.indexOf("name=\"image\"; filename=\"");
            if (nameAt < 0) {
                return StubServer.error(400, 0, "no image part");
            }
            int start = nameAt + "name=\"image\"; filename=\"".length();
            JsonObject image = new JsonObject();
            image.addProperty("episodeId", Integer.parseInt(req.pathVars.get("id")));
            image.addProperty("userId", t.id);
            image.addProperty("fileName", body.substring(start, body.indexOf('"', start)));
            image.addProperty("size", req.raw.length);
            synchronized (submissions) {
                submissions.add(image);
            }
            return new StubServer.Response(200, image);
        });
    }

    private static boolean known(JsonArray episodes, String id) {
        for (JsonElement e : episodes) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray episodes() {
        File file = new File(LiveRoutes.DATA);
        if (!file.exists()) {
            return new JsonArray();
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(r).getAsJsonObject();
            return data.has("episodes") ? data.getAsJsonArray("episodes") : new JsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
