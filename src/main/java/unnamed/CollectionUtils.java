/*
 * Treats null as empty, and joins arrays into one string.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks and joining for collections and arrays.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A null or empty array gives "". The separator goes only between items: {1, 2, 3} with ", "
     * gives "1, 2, 3", and a null item appears as "null".
     */
    public static String join(Object[] array, String separator) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; array != null && i < array.length; i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(array[i]);
        }
        return joined.toString();
    }
}
