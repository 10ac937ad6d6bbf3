/*
 * Three-way comparisons of ints and longs that return exactly -1, 0 or 1 and never subtract, so
 * values at the type's limits cannot overflow.
 */
package unnamed;

public class CompareUtils {
    public CompareUtils() {
        super();
    }

    public static int compare(int left, int right) {
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    public static int compare(long left, long right) {
        int result = left < right ? -1 : (left == right ? 0 : 1);
        return result;
    }
}
