package unnamed;

import com.vallenix.tutor.common.data.TimeRangeData;

public class TimeUtils {

    /** Start of today. */
    public static long rangeStart() {
        return DateUtils.startOfToday();
    }

    /** End of today, the start of tomorrow. */
    public static long rangeEnd() {
        return DateUtils.startOfToday() + 86400000L;
    }

    public static int getDurationHours(TimeRangeData range) {
        // Millisecond times rounded up to whole hours: 90 minutes gives 2, exactly 60 gives 1, and
        // zero gives 0.
        return (int) Math.ceil((range.endTime - range.startTime) * 1.0 / (60 * 1000 * 60));
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    /**
     * Whole seconds from startMillis until now.
     */
    public static long toSeconds(long startMillis) {
        return (System.currentTimeMillis() - startMillis) / 1000;
    }

    /**
     * A play time in milliseconds as m:ss, or h:mm:ss from one hour on: 65000 gives 1:05.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format("%d:%02d", minutes, seconds % 60);
    }
}
