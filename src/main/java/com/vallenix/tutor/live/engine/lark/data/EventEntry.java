/*
 * Marks an entry as an event that carries only the shared fields and properties.
 */
package com.vallenix.tutor.live.engine.lark.data;

import java.util.Map;

public class EventEntry extends BaseEntry {
    public EventEntry(String url, long timestamp, Map<String, String> properties, int logLevel) {
        super(url, timestamp, properties, logLevel);
    }

    @Override
    protected int getEntryType() {
        return ENTRY_TYPE_EVENT;
    }

}
