package unnamed;

/**
 * Reports a live screen being entered: the page, its result code and the episode's type code.
 */
public class LiveReporter {
    private static final LiveReporter INSTANCE = new LiveReporter();

    public static LiveReporter getInstance() {
        return INSTANCE;
    }

    public void report(String pageName, int code, int episodeType) {
        FrogLogs.createLogger(pageName)
                .extra("code", code)
                .extra("episodeType", episodeType)
                .report("enter");
    }
}
