/*
 * Holds one log event's own fields plus free-form string extensions and converts them to a JSON
 * string or a LogProtos.Entry; a second constructor reads the JSON form back. A timestamp of -1,
 * set by the four-argument constructor, means not yet stamped: toJson replaces it with the current
 * time on its first call and keeps it, so toProto carries a real time only once toJson has run.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {
    final int productId;
    final long seqId;
    final String url;
    final int netType;
    long timestamp;
    final Map<String, String> extensions = new HashMap<>();

    public LogEntry(int productId, long seqId, String url, int netType, long timestamp) {
        this.productId = productId;
        this.seqId = seqId;
        this.url = url;
        this.netType = netType;
        this.timestamp = timestamp;
    }

    public LogEntry(JSONObject entry) throws JSONException {
        productId = entry.getInt("productId");
        timestamp = entry.getLong("timestamp");
        seqId = entry.getLong("seqId");
        // url uses optString, and toJson leaves the key out when url is null, so a null url reads
        // back as an empty string; the other fields use get methods and throw JSONException when
        // absent.
        url = entry.optString("url");
        netType = entry.getInt("net");

        // extensions must be present; toJson always writes it, as an empty object when there are
        // none.
        JSONObject extObj = entry.getJSONObject("extensions");
        Iterator iter = extObj.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // optString turns a non-string value into its string form, so numbers or booleans
            // written by other code still load.
            String value = extObj.optString(key);
            extensions.put(key, value);
        }
    }

    public LogEntry(int productId, long seqId, String url, int netType) {
        this(productId, seqId, url, netType, -1);
    }

    public LogEntry putExtension(String key, String value) {
        extensions.put(key, value);
        return this;
    }

    public String toJson() throws JSONException {
        if (timestamp == -1) { timestamp = System.currentTimeMillis(); }

        JSONObject root = new JSONObject();
        root.put("productId", productId);
        root.put("timestamp", timestamp);
        root.put("seqId", seqId);
        root.put("url", url);
        root.put("net", netType);
        root.put("extensions", new JSONObject(extensions));
        return root.toString();
    }

    /**
     * Generated protobuf setters throw NullPointerException on null strings, so url and every
     * extension value must be non-null here even though toJson accepts nulls.
     */
    public LogProtos.Entry toProto() {
        LogProtos.Entry.Builder builder = LogProtos.Entry.newBuilder().setProductId(productId)
                .setTimestamp(timestamp)
                .setSeqId(seqId)
                .setUrl(url)
                .setNet(netType);
        for (Map.Entry<String, String> kv : extensions.entrySet()) {
            builder.addExtensions(LogProtos.KeyValue.newBuilder()
                    .setKey(kv.getKey())
                    .setValue(kv.getValue())
                    .build());
        }
        return builder.build();
    }
}
