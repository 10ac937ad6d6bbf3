// Stub server routes of the keynote preview: the full-url endpoint, whose answer is the bare URL of an
// episode's keynote PDF, and the file store that serves the PDF with its x-oss-hash-crc64ecma header.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class KeynoteRoutes {

    /** A stored keynote object: its file name, bytes and the hash recorded when it was stored. */
    static final class StoredFile {
        final String name;
        final byte[] bytes;
        final String crc64;

        StoredFile(String name, byte[] bytes, String crc64) {
            this.name = name;
            this.bytes = bytes;
            this.crc64 = crc64;
        }
    }

    static void register(final StubServer s) {
        final Map<Integer, StoredFile> byKeynote = new HashMap<Integer, StoredFile>();
        final Map<String, StoredFile> byName = new HashMap<String, StoredFile>();
        load(byKeynote, byName);

        s.route("GET /tutor-episode-keynote/android/teachers/current/episodes/{episodeId}/keynote/full-url", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject episode = null;
            for (JsonElement e : t.list("episodes")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.pathVars.get("episodeId"))) {
                    episode = e.getAsJsonObject();
                }
            }
            if (episode == null) {
                return StubServer.error(404, 0, "no such episode");
            }
            JsonElement info = episode.get("keynoteInfo");
            StoredFile file = info == null || !info.isJsonObject() || !info.getAsJsonObject().has("id") ? null
                    : byKeynote.get(info.getAsJsonObject().get("id").getAsInt());
            if (file == null) {
                return StubServer.error(404, 0, "no keynote for this episode");
            }
            return new StubServer.Response(200, (s.url() + "/keynotes/" + file.name).getBytes(StandardCharsets.UTF_8))
                    .header("Content-Type", "text/plain;charset=utf-8");
        });
        s.route("GET /keynotes/{name}", req -> {
            StoredFile file = byName.get(req.pathVars.get("name"));
            if (file == null) {
                return StubServer.error(404, 0, "no such object");
            }
            return new StubServer.Response(200, file.bytes)
                    .header("Content-Type", "application/pdf")
                    .header("x-oss-hash-crc64ecma", file.crc64);
        });
    }

    private static void load(Map<Integer, StoredFile> byKeynote, Map<String, StoredFile> byName) {
        File dir = StubServer.DATA_DIR;
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "keynote.json").toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement e : new JsonParser().parse(r).getAsJsonObject().getAsJsonArray("keynotes")) {
                JsonObject k = e.getAsJsonObject();
                String name = k.get("file").getAsString();
                byte[] bytes = Files.readAllBytes(new File(new File(dir, "keynote"), name).toPath());
                // When the data names a crc64ecma value, that recorded string is sent as the
                // x-oss-hash-crc64ecma header exactly as given, and nothing checks it against the
                // file's bytes. The object store whose header this is reports the CRC-64 of the
                // object's content instead. The checksum is computed from the bytes here only when
                // the entry has no crc64ecma.
                String crc64 = k.has("crc64ecma") ? k.get("crc64ecma").getAsString() : Long.toUnsignedString(crc64(bytes));
                StoredFile file = new StoredFile(name, bytes, crc64);
                byKeynote.put(k.get("id").getAsInt(), file);
                byName.put(name, file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as the file store computes it (reflected, initial and final value all ones). */
    static long crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
