package unnamed;

import java.util.Arrays;

/**
 * Joins elements with a separator, each turned into text by a formatter.
 */
public class JoinUtils {

    /**
     * Null elements are skipped; a null collection gives "".
     */
    public static String join(Iterable<?> items, String separator, ObjectFormatter formatter) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(formatter == null ? String.valueOf(item) : formatter.format(item));
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator, ObjectFormatter formatter) {
        return items == null ? "" : join(Arrays.asList(items), separator, formatter);
    }
}
