// Stub server routes of the app's log collector: FrogLogs posts its stored events as one
// gzip-compressed JSON array per batch; each batch is kept as it arrived, and a GET returns them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

class LogRoutes {
    static final String COLLECTOR = "/tutor-log-collector/android/real-time-logs";

    static void register(final StubServer s) {
        final JsonArray batches = new JsonArray();
        s.route("POST " + COLLECTOR, req -> {
            JsonElement body;
            try {
                body = new JsonParser().parse(req.body);
            } catch (RuntimeException e) {
                return StubServer.error(400, 0, "malformed log batch");
            }
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                return StubServer.error(400, 0, "a batch is a non-empty array of records");
            }
            synchronized (batches) {
                batches.add(body);
            }
            return new StubServer.Response(200, new com.google.gson.JsonObject());
        });
        s.route("GET " + COLLECTOR, req -> {
            synchronized (batches) {
                return new StubServer.Response(200, new JsonParser().parse(batches.toString()));
            }
        });
    }
}
