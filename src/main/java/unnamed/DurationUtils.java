package unnamed;

/**
 * Duration conversions.
 */
public class DurationUtils {

    /**
     * Seconds as whole minutes, a started minute counting as one: 61 gives 2.
     */
    public static long toMinutes(long seconds) {
        return (seconds + 59) / 60;
    }
}
