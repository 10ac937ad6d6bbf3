package unnamed;

import java.util.Calendar;

/**
 * Calendar fields of timestamps in the device time zone. Months are 1-based.
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYearNumber(long timestamp) {
        return calendarOf(timestamp).get(Calendar.YEAR);
    }

    public static int getMonth(long timestamp) {
        return calendarOf(timestamp).get(Calendar.MONTH) + 1;
    }

    /**
     * Midnight of January 1st of the year.
     */
    public static long startOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        return calendar.getTimeInMillis();
    }

    private static Calendar calendarOf(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }
}
