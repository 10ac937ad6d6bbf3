/*
 * Pairs a LogHeader with a LogEntry and serializes them as one JSON object with "header" and
 * "entry" members; the JSONObject constructor reads that same shape back.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合的日志记录类.
 * 公共字段设置在LogHeader中,日志内容本身的属性添加到LogEntry中.
 */
public class CombinedLogRecord implements LogRecord {
    private final LogHeader header;
    private final LogEntry entry;

    public CombinedLogRecord(LogHeader header, LogEntry entry) {
        this.header = header;
        this.entry = entry;
    }

    public CombinedLogRecord(JSONObject record) throws JSONException {
        header = new LogHeader(record.getJSONObject("header"));
        entry = new LogEntry(record.getJSONObject("entry"));
    }

    public LogHeader getHeader() {
        return header;
    }

    public LogEntry getEntry() {
        return entry;
    }

    @Override
    public LogRecord putExtension(String key, String value) {
        // Empty keys and null values are dropped without error, and accepted extensions go to the
        // entry, never to the header.
        if (!TextUtils.isEmpty(key) && value != null) {
            entry.putExtension(key, value);
        }
        return this;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject root = new JSONObject();
        // Each part's JSON string is parsed again so it nests as an object instead of an escaped
        // string.
        root.put("header", new JSONObject(header.toJson()));
        root.put("entry", new JSONObject(entry.toJson()));
        return root.toString();
    }
}
