package unnamed;

/**
 * Values alternate key and value pairs. putExtra returns the logger itself so calls can be
 * chained.
 */
public interface EventLogger {

    /**
     * info
     *
     * @param event event
     * @param value value
     */
    void info(String event, Object... value);

    /**
     * 警告
     *
     * @param event event
     * @param value value
     */
    void warn(String event, Object... value);

    /**
     * 扩展记录
     * @param key key
     * @param value value
     * @return self
     */
    EventLogger putExtra(String key, Object value);

    void log(String event, Object... value);

    void logEvent(String event, Object... value);

    void logDebug(String event, Object... value);

    default EventLogger addParam(String key, Object value) {
        return putExtra(key, value);
    }

    default EventLogger put(String key, Object value) {
        return putExtra(key, value);
    }

    default EventLogger extra(String key, Object value) {
        return putExtra(key, value);
    }

    default EventLogger addExtra(String key, Object value) {
        return putExtra(key, value);
    }

    default void report(String event) {
        logEvent(event);
    }

    default void send(String event) {
        logEvent(event);
    }

    default void track(String event) {
        logEvent(event);
    }

    /** An event named by its path, e.g. track("beginNAKeynote", "beginPdfDownload"). */
    default void track(String... path) {
        logEvent(android.text.TextUtils.join("/", path));
    }

    default void reportClick(String[] path) {
        logEvent(android.text.TextUtils.join("/", path) + "/click");
    }
}
