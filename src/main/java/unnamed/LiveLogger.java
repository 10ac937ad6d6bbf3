package unnamed;

/**
 * The live room's event log: an event name followed by key and value pairs, sent through the
 * app's FrogLogs under this logger's tag.
 */
public class LiveLogger {

    public static final LiveLogger DEFAULT = new LiveLogger("live");

    private final EventLogger logger;

    public LiveLogger(String tag) {
        this.logger = FrogLogs.createLogger(tag);
    }

    public void debug(String event, Object... values) {
        logger.logDebug(event, values);
    }

    public void info(String event, Object... values) {
        logger.info(event, values);
    }

    /**
     * Errors go out at the logger's warning level, its highest.
     */
    public void error(String event, Object... values) {
        logger.warn(event, values);
    }
}
