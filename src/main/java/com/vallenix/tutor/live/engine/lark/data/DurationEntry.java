/*
 * Marks an entry as a duration and adds its length to the message.
 */
package com.vallenix.tutor.live.engine.lark.data;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import java.util.Map;

public class DurationEntry extends BaseEntry {
    private long duration;

    public DurationEntry(String url, long timestamp, long duration, Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
        this.duration = duration;
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_DURATION;
    }

    @Override
    public LarkProto.Entry toProto() {
        LarkProto.Entry.Builder builder = super.toBuilder();
        // A negative duration, such as -1, is left out, so the field keeps its proto default.
        if (duration >= 0) {
            builder.setDuration(duration);
        }
        return builder.build();
    }
}
