/*
 * Wraps a map of values in a JSONObject and serializes it, writing a "timestamp" entry with the
 * current milliseconds as a string on every toJson call, so repeated calls overwrite it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapLogRecord implements LogRecord {

    private final JSONObject json;

    public MapLogRecord(Map<String, Object> data) {
        if (data == null || data.isEmpty()) {
            json = new JSONObject();
        } else {
            json = new JSONObject(data);
        }
    }

    @Override
    public LogRecord putExtension(String key, String value) {
        // Empty keys are skipped, and a null value removes the key, as JSONObject.put does with
        // null.
        if (!TextUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // ignore
            }
        }
        return this;
    }

    @Override
    public String toJson() {
        putExtension("timestamp", String.valueOf(System.currentTimeMillis()));
        return json.toString();
    }
}
