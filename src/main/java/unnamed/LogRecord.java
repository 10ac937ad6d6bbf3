/*
 * Contract for a loggable record: it serializes itself to a JSON string and accepts string
 * extensions, returning itself for chaining.
 */
package unnamed;

import org.json.JSONException;

public interface LogRecord {
    String toJson() throws JSONException;

    LogRecord putExtension(String key, String value);
}
