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

    /**
     * Midnight at the start of the day holding the timestamp.
     */
    public static long startOfDay(long timestamp) {
        return DateFormatter.startOfDay(timestamp);
    }

    public static long startOfToday() {
        return startOfDay(System.currentTimeMillis());
    }

    public static long today() {
        return startOfToday();
    }

    /**
     * Day of the week, 0 for Sunday to 6 for Saturday.
     */
    public static int dayOfWeek(long timestamp) {
        return calendarOf(timestamp).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Weekday number, 1 for Monday to 7 for Sunday.
     */
    public static int getWeekday(long timestamp) {
        int day = calendarOf(timestamp).get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    private static Calendar calendarOf(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }
}
