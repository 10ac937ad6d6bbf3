// Stub server routes of the tutorial (1v1) room's exercise API (live/network/api/TutorialExerciseApi):
// an in-class exercise's answers are stored per episode and user; the GET serves the tests' look at
// what was stored (the same user's submissions). Episodes are those of stubs/data/live.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class TutorialRoutes {
    /** Every stored submission, in the order they came. */
    static final JsonArray submissions = new JsonArray();

    static void register(final LiveRoutes live) {
        live.route("POST /tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections", (req, t) -> {
            if (live.episode(req.pathVars.get("id")) == null) {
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
        live.route("GET /tutor-episode-keynote/android/episodes/{id}/inclass-exercise-sections", (req, t) -> {
            JsonArray stored = new JsonArray();
            synchronized (submissions) {
                for (JsonElement e : submissions) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("episodeId").getAsString().equals(req.pathVars.get("id"))
                            && o.get("userId").getAsInt() == t.id) {
                        stored.add(o);
                    }
                }
            }
            return new StubServer.Response(200, stored);
        });
    }
}
