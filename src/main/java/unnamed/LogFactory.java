package unnamed;

/**
 * Loggers of the live code, one per tag.
 */
public class LogFactory {

    public static Logger getLogger(String tag) {
        return Logger.of(tag);
    }

    public static Logger forTag(String tag) {
        return getLogger(tag);
    }
}
