/*
 * Builds log records from fixed base parameters plus one-shot extras. put collects the extras.
 * addEvent asks the factory for a record, copies the base values and then the extras into it as
 * strings, and submits it. After each event the extras are dropped.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventParams implements Serializable, ParamSetter {

	/**
	 * Kept by reference and reused for every event; may be null.
	 */
	private final Map<String, Object> baseParams;
    private final EventFactory factory;
    /**
     * Created lazily on the first accepted put and reset to null after each event.
     */
    private Map<String, Object> extras;

    public EventParams(EventFactory factory, Map<String, Object> baseParams) {
        this.baseParams = baseParams;
        this.factory = factory;
    }
	
	@Override
	public ParamSetter addEvent(String event) {
		LogRecord record = factory.create(event);
		fill(record);
		factory.submit(record);
		return this;
	}

	@Override
	public ParamSetter put(String key, Object value) {
		// A pair with a null key or null value is silently ignored rather than stored.
		if (key != null && value != null) {
            if (extras == null) {
                extras = new HashMap<String, Object>();
            }

            extras.put(key, value);
        }
	    return this;
	}

    /**
     * Base params are written first and extras second, so an extra with a base key is applied
     * last.
     */
    private void fill(LogRecord record) {
        if (baseParams != null) {
            for (Map.Entry<String, Object> entry : baseParams.entrySet()) {
                record.putExtension(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                record.putExtension(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Clearing here makes extras apply to the next event only.
            extras = null;
        }
    }
}
