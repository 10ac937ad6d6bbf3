package unnamed;

/**
 * Compares prices held as doubles.
 */
public class DoubleUtils {

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < 1e-6;
    }
}
