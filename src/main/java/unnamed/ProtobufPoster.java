/*
 * Uploads stored records as protobuf messages. Each stored value is parsed from JSON into a header
 * and an entry, and entries with equal headers are grouped. One gzip-compressed POST is sent per
 * distinct header. The returned set holds the keys of records whose group got a 200 response.
 */
package unnamed;

import android.util.Pair;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtobufPoster implements Poster {

    private final String url;

    public ProtobufPoster(String url) {
        this.url = url;
    }

    /**
     * Records whose value is not valid JSON are skipped, and their keys are never returned.
     * Headers are matched by equals while scanning the keys already grouped. For example, k1 and
     * k3 with header h1 and k2 with h2 give two posts; if the h2 post fails the result is {k1,
     * k3}. An IOException drops only that group's keys and moves on to the next group.
     */
    @Override
    public Collection<String> post(List<Pair<String, String>> records) {
        Map<LogHeader, Pair<Set<String>, List<LogEntry>>> requests = new HashMap<LogHeader, Pair<Set<String>, List<LogEntry>>>();
        for (Pair<String, String> pair : records) {
            CombinedLogRecord record = parseEvent(pair.second);
            if (record != null) {
                boolean recordAdded = false;
                for (LogHeader header : requests.keySet()) {
                    if (header.equals(record.getHeader())) {
                        Pair<Set<String>, List<LogEntry>> dest = requests.get(header);
                        dest.second.add(record.getEntry());
                        dest.first.add(pair.first);
                        recordAdded = true;
                        break;
                    }
                }

                if (!recordAdded) {
                    Pair<Set<String>, List<LogEntry>> dest = new Pair<Set<String>, List<LogEntry>>(
                            new HashSet<String>(), new LinkedList<LogEntry>());
                    dest.first.add(pair.first);
                    dest.second.add(record.getEntry());
                    requests.put(record.getHeader(), dest);
                }
            }
        }

        Set<String> deletedKeys = new HashSet<String>();
        for (Map.Entry<LogHeader, Pair<Set<String>, List<LogEntry>>> post : requests.entrySet()) {
            FrogProto.PostData.Builder frogBuilder = FrogProto.PostData.newBuilder();
            frogBuilder.setHeader(post.getKey().toProto());
            for (LogEntry entry : post.getValue().second) {
                frogBuilder.addEntry(entry.toProto());
            }
            FrogProto.PostData frogs = frogBuilder.build();
            try {
                if (send(frogs)) {
                    deletedKeys.addAll(post.getValue().first);
                }
            } catch (IOException ignored) {
            }
        }
        return deletedKeys;
    }

    /**
     * The gzip stream is flushed and closed before the response code is read, so the full
     * compressed body is sent. Only a 200 status counts as success. The connection is disconnected
     * in every case.
     */
    private boolean send(GeneratedMessageLite frogs) throws IOException {
        byte[] data = frogs.toByteArray();
        HttpURLConnection conn = openConnection();
        try {
            conn.connect();
            GZIPOutputStream out = new GZIPOutputStream(conn.getOutputStream());
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The Content-Type names the protobuf descriptor and the PostData message type the server
     * should decode; 10000 is passed for both the connect and the read timeout.
     */
    protected HttpURLConnection openConnection() throws IOException {
        URL url = new URL(this.url);
        HttpURLConnection conn;
        conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setUseCaches(false);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty(
                "Content-Type",
                "application/x-google-protobuf;desc=\"http://app.frog.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false");
        conn.setRequestProperty("Content-Encoding", "gzip");
        return conn;
    }

    /**
     * Returns null when the value is not valid JSON; the caller treats null as a record to skip.
     */
    private CombinedLogRecord parseEvent(String value) {
        CombinedLogRecord record = null;
        try {
            record = new CombinedLogRecord(new JSONObject(value));
        } catch (JSONException ignore) {
        }

        return record;
    }
}
