package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage statistics: each event is a path of names ("myClass/calendar/click"), logged by the
 * app's event logger.
 */
public class Analytics {
    private static final EventLogger logger = FrogLogs.createLogger("tutor");

    public static void logEvent(Object... path) {
        send(path);
    }

    public static void logClick(Object... path) {
        send(path, "click");
    }

    private static void send(Object[] path, String... suffix) {
        List<String> names = new ArrayList<>();
        flatten(path, names);
        flatten(suffix, names);
        StringBuilder event = new StringBuilder();
        for (String name : names) {
            // FrogLogs puts the logger's tag and a slash before the event: "/tutor/myClass/calendar".
            event.append(event.length() > 0 ? "/" : "").append(name);
        }
        try {
            logger.info(event.toString());
        } catch (RuntimeException e) {
            AppLog.logError("event not logged: " + event + " " + e);
        }
    }

    private static void flatten(Object[] values, List<String> names) {
        for (Object value : values) {
            if (value instanceof Object[]) {
                flatten((Object[]) value, names);
            } else {
                names.add(String.valueOf(value));
            }
        }
    }
}
