/*
 * Describes a keynote or live-command log event and posts it on the default greenrobot EventBus.
 * Each instance carries a name, a type code from the four constants, and optionally a label and an
 * integer value; the factory methods pick the type and fill only the fields that type uses. The
 * static log methods are the sending side. The two labelled ones go through dispatchWithLabel and
 * the two log-batch ones through dispatchWithValue, each passing a type that its dispatcher's
 * branches match.
 */
package unnamed;

import de.greenrobot.event.EventBus;

public class KeynoteEvent {
    public final static int KEYNOTE_EVENT = 0;
    public final static int KEYNOTE_EVENT_WITH_VALUE = 1;
    public final static int LIVE_CMD_LOG_BATCH_EVENT = 2;
    public final static int LIVE_CMD_LOG_BATCH_EVENT_WITH_VALUE = 3;

    private String name;
    private int type;
    /**
     * Stays 0 for the types built without a value, and label likewise stays null for the two
     * log-batch types.
     */
    private int value;
    private String label;

    /**
     * Sets only name and type; label and value must be set afterwards, which the factories do.
     */
    public KeynoteEvent(String event, int type) {
        this.name = event;
        this.type = type;
    }

    public static KeynoteEvent createWithLabel(String event, String label) {
        KeynoteEvent keynoteEvent = new KeynoteEvent(event, KEYNOTE_EVENT);
        keynoteEvent.setLabel(label);
        return keynoteEvent;
    }

    public static KeynoteEvent createWithLabelAndValue(String event, String label, int value) {
        KeynoteEvent keynoteEvent = new KeynoteEvent(event, KEYNOTE_EVENT_WITH_VALUE);
        keynoteEvent.setLabel(label);
        keynoteEvent.setValue(value);
        return keynoteEvent;
    }

    public static KeynoteEvent createNamed(String event) {
        KeynoteEvent keynoteEvent = new KeynoteEvent(event, LIVE_CMD_LOG_BATCH_EVENT);
        return keynoteEvent;
    }

    public static KeynoteEvent createWithValue(String event, int value) {
        KeynoteEvent keynoteEvent = new KeynoteEvent(event, LIVE_CMD_LOG_BATCH_EVENT_WITH_VALUE);
        keynoteEvent.setValue(value);
        return keynoteEvent;
    }

    public static void logWithLabel(String event, String label) {
        // The 0 passed as value is ignored, since createWithLabel never sets a value.
        dispatchWithLabel(event, KeynoteEvent.KEYNOTE_EVENT, label, 0);
    }

    public static void logWithLabelAndValue(String event, String label, int value) {
        dispatchWithLabel(event, KeynoteEvent.KEYNOTE_EVENT_WITH_VALUE, label, value);
    }

    /**
     * Builds the labelled event and posts it on the EventBus. Any eventType other than 0 or 1 is
     * dropped without a call.
     */
    private static void dispatchWithLabel(String event, int eventType, String label, int value) {
        if (eventType == KeynoteEvent.KEYNOTE_EVENT) {
            EventBus.getDefault().post(KeynoteEvent.createWithLabel(event, label));
        } else if (eventType == KeynoteEvent.KEYNOTE_EVENT_WITH_VALUE) {
            EventBus.getDefault().post(KeynoteEvent.createWithLabelAndValue(event, label, value));
        }
    }

    public static void logNamed(String event) {
        dispatchWithValue(event, KeynoteEvent.LIVE_CMD_LOG_BATCH_EVENT, 0);
    }

    public static void logWithValue(String event, int value) {
        dispatchWithValue(event, KeynoteEvent.LIVE_CMD_LOG_BATCH_EVENT_WITH_VALUE, value);
    }

    /**
     * Mirrors dispatchWithLabel for the two log-batch types; any other code posts nothing.
     */
    private static void dispatchWithValue(String event, int eventType, int value) {
        if (eventType == KeynoteEvent.LIVE_CMD_LOG_BATCH_EVENT) {
            EventBus.getDefault().post(KeynoteEvent.createNamed(event));
        } else if (eventType == KeynoteEvent.LIVE_CMD_LOG_BATCH_EVENT_WITH_VALUE) {
            EventBus.getDefault().post(KeynoteEvent.createWithValue(event, value));
        }
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
