/*
 * Builds one string from a collection or array of elements with a separator, or from alternating
 * keys and values with two separators; the array form hands its elements to the collection form.
 */
package unnamed;

import java.util.Arrays;

/**
 * Joins elements with a separator, each turned into text by a formatter, or key-value pairs
 * with two separators.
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
            // The separator goes in only once text has been written, so a first element that
            // formats to "" makes the next one start without a separator: ["", "b"] gives "b".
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

    public static String join(String keyValueSeparator, String pairSeparator, Object... args) {
        if (args == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Arguments are read as key, value pairs, and each full pair ends with pairSeparator:
        // ("=", "&", "a", 1) gives "a=1&", while an odd last key stands alone, so ("=", "&", "a",
        // 1, "b") gives "a=1&b".
        for(int i = 0, len = args.length; i < len;) {
            sb.append(args[i]);
            if (++i < len) {
                sb.append(keyValueSeparator).append(args[i++]).append(pairSeparator);
            }
        }
        return sb.toString();
    }
}
