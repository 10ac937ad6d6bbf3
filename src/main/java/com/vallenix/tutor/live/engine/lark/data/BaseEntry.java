/*
 * Describes log entries that become LarkProto.Entry messages, with each subclass fixing the entry
 * type and optionally adding fields. Every constructor stamps the entry with the next sequence id
 * from a counter kept in a PrefsHelper store behind a class-wide lock. toBuilder fills the shared
 * fields and properties, and subclass toProto overrides extend that builder before building.
 */
package com.vallenix.tutor.live.engine.lark.data;

import com.vallenix.tutor.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

import unnamed.PrefsHelper;

public abstract class BaseEntry implements UnProguard {
    public static final int LARK_LOG_LEVEL_DEFAULT = 1;
    public static final int LARK_LOG_LEVEL_ERROR = 2;

    static final int ENTRY_TYPE_EVENT = 1;
    static final int ENTRY_TYPE_VALUE = 2;
    static final int ENTRY_TYPE_DURATION = 3;

    private static final String LARK_ENTRY_SEQ_ID = "lark_entry_seq_id";
    private static final PrefsHelper sSequenceIdHelper =
            new PrefsHelper("live_client_sp");

    private final int type;
    private final String url;
    private final long timestamp;
    private final Map<String, String> properties;
    private final long seqId;
    private final int logLevel;

    public BaseEntry(String url, long timestamp, Map<String, String> properties, int logLevel) {
        this.url = url;
        // getEntryType runs here, before any subclass constructor body, so overrides must return a
        // constant and not read subclass fields.
        this.type = getEntryType();
        this.timestamp = timestamp;
        this.properties = properties;
        // Each construction advances the stored counter, even if the entry is never turned into a
        // message.
        this.seqId = generateNextSeqId();
        this.logLevel = logLevel;
    }

    public LarkProto.Entry toProto() {
        return toBuilder().build();
    }

    protected LarkProto.Entry.Builder toBuilder() {
        LarkProto.Entry.Builder builder = LarkProto.Entry.newBuilder();
        builder.setUrl(url);
        builder.setType(type);
        builder.setTimestamp(timestamp);
        builder.setSeqId(seqId);
        builder.setLogLevel(logLevel);

        // A null map adds no properties; otherwise each key-value pair becomes one Property, in
        // the map's iteration order.
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                LarkProto.Property.Builder propBuilder = LarkProto.Property.newBuilder();
                propBuilder.setKey(entry.getKey());
                propBuilder.setValue(entry.getValue());
                builder.addProperties(propBuilder);
            }
        }
        return builder;
    }

    protected abstract int getEntryType();

    // Persisted counter: reads the last stored id, stores and returns the next one.
    private static synchronized long generateNextSeqId() {
        // With the -1 fallback, an empty store yields a first id of 0, then 1, 2 and so on.
        long seqId = sSequenceIdHelper.getLong(LARK_ENTRY_SEQ_ID, -1L) + 1L;
        sSequenceIdHelper.putLong(LARK_ENTRY_SEQ_ID, seqId);
        return seqId;
    }
}
