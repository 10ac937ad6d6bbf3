package unnamed;

/**
 * Helpers for objects.
 */
public class ObjectUtils {

    public static boolean nonNull(Object obj) {
        return obj != null;
    }
}
