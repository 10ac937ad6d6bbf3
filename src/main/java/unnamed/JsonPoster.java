/*
 * Uploads stored records as one gzip-compressed JSON array over HTTP POST. The record keys are
 * returned only when the server answers 200, so the caller knows which records were delivered. Any
 * failure returns an empty key set.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class JsonPoster implements Poster {

    private final String url;

    public JsonPoster(String url) {
        this.url = url;
    }

    /**
     * Any exception, including connection and I/O errors, becomes an empty set, so no key is
     * reported as delivered.
     */
    @Override
    public Collection<String> post(List<Pair<String, String>> records) {
        Collection<String> deletedKeys;
        try {
            deletedKeys = send(records);
        } catch (Exception e) {
            deletedKeys = new HashSet<String>();
        }
        return deletedKeys;
    }

    /**
     * Keys go into a set, so duplicate keys collapse, while every value is kept in order in the
     * list. The gzip stream is closed before the response code is read; closing writes the gzip
     * trailer, and without it the body would be incomplete. A non-200 status empties the key set.
     */
    private Collection<String> send(List<Pair<String, String>> records) throws IOException {
        List<String> recordValues = new ArrayList<String>();
        Set<String> recordKeys = new HashSet<String>();
        for (Pair<String, String> pair : records) {
            recordKeys.add(pair.first);
            recordValues.add(pair.second);
        }

        String json = toJson(recordValues);
        // UTF-8 bytes match the charset named in the Content-Type header.
        byte[] data = json.getBytes("utf-8");
        HttpURLConnection conn = null;
        try {
            conn = openConnection();
            conn.connect();
            GZIPOutputStream zipStream = new GZIPOutputStream(conn.getOutputStream());
            try {
                zipStream.write(data);
            } finally {
                zipStream.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                recordKeys.clear();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return recordKeys;
    }

    /**
     * Protected so a subclass can supply or adjust the connection; 10000 is passed for both the
     * connect and the read timeout.
     */
    protected HttpURLConnection openConnection() throws IOException {
        HttpURLConnection conn;
        URL url = new URL(this.url);
        conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setUseCaches(false);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        conn.setRequestProperty("Content-Encoding", "gzip");
        return conn;
    }

    /**
     * Values are pasted in unchanged, so each must already be JSON text. For "{a}" and "{b}" the
     * builder holds "[{a},{b}," and the trailing comma is swapped for "]", giving "[{a},{b}]". A
     * null or empty collection gives "", which is sent as an empty body.
     */
    protected String toJson(Collection<String> recordValues) {
        String json = "";
        if (recordValues != null && !recordValues.isEmpty()) {
            StringBuilder sb = new StringBuilder().append("[");
            for (String value : recordValues) {
                sb.append(value).append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "]");
            json = sb.toString();
        }
        return json;
    }
}
