// Stub server routes that the home screen's tabs call when they open: the teacher's details, the
// course list and its change-request summary, and the push token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeRoutes {

    static void register(final StubServer s) {
        s.route("GET /tutor-teacher/android/teachers/current/detail-info", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject detail = new JsonObject();
            if (t.data != null && t.data.has("detail") && t.data.get("detail").isJsonNull()) {
                return StubServer.error(404, 0, "no teacher record for this account");
            }
            if (t.data != null && t.data.has("detail")) {
                for (java.util.Map.Entry<String, JsonElement> e : t.data.getAsJsonObject("detail").entrySet()) {
                    detail.add(e.getKey(), e.getValue());
                }
            }
            detail.addProperty("id", t.id);
            detail.addProperty("nickname", t.nickname);
            detail.addProperty("phone", t.phone);
            return new StubServer.Response(200, detail);
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episodes", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            return page(t.list("episodes"), req, "status", req.params.get("status"));
        });
        s.route("GET /tutor-teacher-episode/android/teachers/current/episode-request-summary", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            int pending = 0;
            for (JsonElement request : t.list("requests")) {
                if ("new".equals(request.getAsJsonObject().get("status").getAsString())) {
                    pending++;
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("pendingRequestCount", pending);
            return new StubServer.Response(200, summary);
        });
        s.route("POST /tutor/android/tokens/{token}", req -> token(s, req, true));
        s.route("DELETE /tutor/android/tokens/{token}", req -> token(s, req, false));
    }

    private static StubServer.Response token(StubServer s, StubServer.Request req, boolean add) {
        StubServer.Teacher t = s.currentTeacher(req);
        if (t == null) {
            return StubServer.error(401, 0, "not logged in");
        }
        JsonArray tokens = t.list("tokens");
        JsonObject token = new JsonObject();
        token.addProperty("token", req.pathVars.get("token"));
        token.addProperty("appType", req.params.get("appType"));
        tokens.remove(token);
        if (add) {
            tokens.add(token);
        }
        return new StubServer.Response(200, new JsonObject());
    }

    /**
     * A page of the records whose field equals the value (all when the value is null), from the
     * index in startCursor, limit long; endCursor is the next index, or "0" on the last page.
     */
    static StubServer.Response page(JsonArray records, StubServer.Request req, String field, String value) {
        JsonArray matching = new JsonArray();
        for (JsonElement record : records) {
            JsonElement v = record.getAsJsonObject().get(field);
            if (value == null || (v != null && value.equals(v.getAsString()))) {
                matching.add(record);
            }
        }
        String cursor = req.params.get("startCursor");
        int start = cursor == null || !cursor.matches("\\d+") ? 0 : Integer.parseInt(cursor);
        String limit = req.params.get("limit");
        int end = Math.min(matching.size(), start + (limit == null ? 20 : Integer.parseInt(limit)));
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(matching.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("startCursor", String.valueOf(start));
        body.addProperty("endCursor", end < matching.size() ? String.valueOf(end) : "0");
        return new StubServer.Response(200, body);
    }
}
