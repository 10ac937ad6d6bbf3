package unnamed;

/**
 * Holds the log lines recorded before a crash, which a crash report carries.
 */
public class LogRecorder {
    private static final LogRecorder instance = new LogRecorder();

    public final LogBuffer<String> logs = new LogBuffer<>();

    public static LogRecorder getInstance() {
        return instance;
    }
}
