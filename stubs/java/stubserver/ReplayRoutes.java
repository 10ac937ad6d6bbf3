// Stub server routes of the offline replay download: the object store, which serves the replay's
// chunks to requests signed with an OSS token (temporary credentials of the object store) issued
// here. The replay info of LiveRoutes gets the fields a download needs from here: the chunks' MD5
// checksums, their total size, the media info and a token. Recorded replays: stubs/data/replays.json;
// a replay's "damagedChunks" lists the chunk indexes whose stored object was damaged after its
// checksum was recorded, its "resourceIds" the keynote files it shows (stubs/data/keynote/<id>.pdf),
// served as room keynote resources.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class ReplayRoutes {
    static final String BUCKET = "tutor-replay";
    static final String ACCESS_KEY_ID = "stub-replay-reader";

    /** The routes of the server started last; LiveRoutes' replay info asks it for a token. */
    private static volatile ReplayRoutes current;

    private final StubServer s;
    private final JsonObject replays = LiveRoutes.read(LiveRoutes.REPLAYS);
    /** Issued security tokens: token -> [episode id, secret]. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    private ReplayRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        current = new ReplayRoutes(s);
        current.routes();
    }

    /** The bytes of a user-data chunk, as LiveRoutes and the object store serve them. */
    static byte[] chunk(JsonObject replay, int index) {
        JsonArray frames = replay.getAsJsonArray("userdata");
        JsonArray chunk = new JsonArray();
        for (int i = index * LiveRoutes.FRAMES_PER_CHUNK; i < Math.min(frames.size(), (index + 1) * LiveRoutes.FRAMES_PER_CHUNK); i++) {
            chunk.add(frames.get(i));
        }
        return chunk.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Adds the checksums, sizes, media info, resources and an OSS token to a replay's info. */
    static void addOfflineFields(JsonObject info, JsonObject replay) throws Exception {
        int count = info.get("userDataChunkCount").getAsInt();
        JsonArray checksums = new JsonArray();
        long size = 0;
        for (int i = 0; i < count; i++) {
            byte[] bytes = chunk(replay, i);
            checksums.add(md5(bytes));
            size += bytes.length;
        }
        info.addProperty("CHF", 1);
        info.add("userDataChunkCHV", checksums);
        for (String type : new String[]{"audioRtp", "audioRtcp", "videoRtp", "videoRtcp"}) {
            info.add(type + "ChunkCHV", new JsonArray());
        }
        info.add("resourceIds", replay.has("resourceIds") ? replay.get("resourceIds") : new JsonArray());
        for (JsonElement id : info.getAsJsonArray("resourceIds")) {
            File file = resource(id.getAsString());
            size += file == null ? 0 : file.length();
        }
        info.addProperty("offlineSize", size);
        info.addProperty("slimOfflineSize", size);
        JsonObject media = new JsonObject();
        media.addProperty("duration", replay.get("duration").getAsLong());
        info.addProperty("mediaInfo", Base64.getEncoder().encodeToString(media.toString().getBytes(StandardCharsets.UTF_8)));
        if (current != null) {
            info.add("ossToken", current.issue(info.get("id").getAsString()));
        }
    }

    /** A keynote resource file, or null for an id that names none. */
    static File resource(String resourceId) {
        File file = new File(new File(StubServer.DATA_DIR, "keynote"), resourceId + ".pdf");
        return resourceId.matches("[A-Za-z0-9_-]+") && file.isFile() ? file : null;
    }

    private JsonObject issue(String episodeId) {
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString();
        tokens.put(token, new String[]{episodeId, secret});
        JsonObject o = new JsonObject();
        o.addProperty("endpoint", s.url() + "/oss");
        o.addProperty("bucket", BUCKET);
        o.addProperty("accessKeyId", ACCESS_KEY_ID);
        o.addProperty("accessKeySecret", secret);
        o.addProperty("securityToken", token);
        return o;
    }

    private void routes() {
        s.route("GET /tutor-live-keynote/android/keynotes/server-urls", req -> new StubServer.Response(200, new JsonArray()));
        s.route("GET /tutor-live-keynote/android/keynotes/{keynoteId}/resources/{resourceId}", req -> {
            File file = resource(req.pathVars.get("resourceId"));
            if (file == null) {
                return StubServer.error(404, 0, "no such resource");
            }
            return new StubServer.Response(200, Files.readAllBytes(file.toPath())).header("Content-Type", "application/pdf");
        });
        s.route("GET /oss/{bucket}/replays/{id}/{version}/{timestamp}/{type}/{index}", req -> {
            String token = req.headers.getFirst("x-oss-security-token");
            String[] issued = token == null ? null : tokens.get(token);
            String date = req.headers.getFirst("Date");
            String key = "replays/" + req.pathVars.get("id") + "/" + req.pathVars.get("version") + "/"
                    + req.pathVars.get("timestamp") + "/" + req.pathVars.get("type") + "/" + req.pathVars.get("index");
            String toSign = "GET\n\n\n" + date + "\nx-oss-security-token:" + token + "\n/" + req.pathVars.get("bucket") + "/" + key;
            if (issued == null || !issued[0].equals(req.pathVars.get("id")) || date == null
                    || !("OSS " + ACCESS_KEY_ID + ":" + sign(issued[1], toSign)).equals(req.headers.getFirst("Authorization"))) {
                return StubServer.error(403, 0, "AccessDenied");
            }
            JsonObject replay = replays.has(req.pathVars.get("id")) ? replays.getAsJsonObject(req.pathVars.get("id")) : null;
            int index = Integer.parseInt(req.pathVars.get("index"));
            int frames = replay == null ? 0 : replay.getAsJsonArray("userdata").size();
            if (!BUCKET.equals(req.pathVars.get("bucket")) || !"user-data-chunks".equals(req.pathVars.get("type"))
                    || index < 0 || index * LiveRoutes.FRAMES_PER_CHUNK >= frames) {
                return StubServer.error(404, 0, "NoSuchKey");
            }
            byte[] bytes = chunk(replay, index);
            if (replay.has("damagedChunks")) {
                for (JsonElement e : replay.getAsJsonArray("damagedChunks")) {
                    if (e.getAsInt() == index) {
                        bytes[bytes.length / 2] ^= 0x20;
                    }
                }
            }
            return new StubServer.Response(200, bytes).header("Content-Type", "application/octet-stream");
        });
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String sign(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
