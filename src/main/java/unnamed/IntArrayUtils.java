package unnamed;

/**
 * Helpers for int arrays.
 */
public class IntArrayUtils {

    /**
     * The values joined with commas, e.g. {0, 2} gives "0,2"; null or empty gives "".
     */
    public static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }
}
