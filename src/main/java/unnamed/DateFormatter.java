/*
 * Formats epoch-millisecond timestamps into display strings and classifies them as today, tomorrow
 * or this year. Every formatter builds a new SimpleDateFormat per call, mostly in the device's
 * default time zone and locale, so no formatter instance is shared between threads. syncServerTime
 * reads an HTTP response's Date header into a static offset between the server and local clocks,
 * and currentServerTime adds that offset. isToday, isTomorrow, isThisYear and formatRelativeDay
 * measure against server-adjusted time, while formatSmartDateTime and formatSmartDate use the
 * plain local clock. Until a Date header has been parsed, the offset stays 0.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    // Difference between the server clock (from the HTTP Date header) and the local clock.
    private static long serverTimeOffset;

    static {
        DateFormatter.serverTimeOffset = 0;
    }

    public DateFormatter() {
        super();
    }

    public static String formatDateRange(long start, long end) {
        // The pattern puts literal characters after the year, month and day fields, and M and d
        // are unpadded. kk gives hours 1–24, so a start five minutes after midnight prints as
        // 24:05.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy\u5E74M\u6708d\u65E5 kk:mm");
        SimpleDateFormat endFormat = new SimpleDateFormat("kk:mm");
        // Start and end are formatted independently, with no check that they fall on the same day
        // or that end follows start.
        return startFormat.format(new Date(start)) + "-" + endFormat.format(new Date(end));
    }

    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(time));
    }

    public static String formatTimeRangeWithDate(long start, long end) {
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy\u5E74M\u6708d\u65E5 kk:mm");
        SimpleDateFormat endFormat = new SimpleDateFormat("kk:mm");
        // Same output as formatDateRange except that the separator is " - " with spaces.
        return startFormat.format(new Date(start)) + " - " + endFormat.format(new Date(end));
    }

    public static String formatMonthDay(long time) {
        return DateFormatter.formatWithPatternAndWeekday(time, "M\u6708d\u65E5");
    }

    @NonNull public static String formatWithPatternAndWeekday(long time, @NonNull String pattern) {
        StringBuilder builder = new StringBuilder();
        // pattern must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        builder.append(format.format(new Date(time)));
        // After the formatted date come two spaces, one fixed literal character and then
        // weekdayChar's result.
        builder.append("  \u5468").append(DateFormatter.weekdayChar(time));
        return builder.toString();
    }

    public static String formatMonthDayRange(long start, long end) {
        SimpleDateFormat startFormat = new SimpleDateFormat("M\u6708d\u65E5");
        SimpleDateFormat endFormat = new SimpleDateFormat("M\u6708d\u65E5");
        return startFormat.format(new Date(start)) + "-" + endFormat.format(new Date(end));
    }

    public static String formatDateWithWeekday(long time) {
        StringBuilder builder = new StringBuilder();
        // Unlike formatWithPatternAndWeekday, this puts only a single space and the bare weekday
        // character after the yyyy.MM.dd date, with no prefix character.
        builder.append(DateFormatter.formatDate(time)).append(" ")
                .append(DateFormatter.weekdayChar(time));
        return builder.toString();
    }

    public static String weekdayChar(long time) {
        String weekday;
        // Calendar.getInstance uses the default zone, so this is the local weekday. DAY_OF_WEEK
        // runs from 1 (Sunday) to 7 (Saturday) and each value has its own case, so "?" is only a
        // fallback.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: {
                weekday = "\u65E5";
                break;
            }
            case Calendar.MONDAY: {
                weekday = "\u4E00";
                break;
            }
            case Calendar.TUESDAY: {
                weekday = "\u4E8C";
                break;
            }
            case Calendar.WEDNESDAY: {
                weekday = "\u4E09";
                break;
            }
            case Calendar.THURSDAY: {
                weekday = "\u56DB";
                break;
            }
            case Calendar.FRIDAY: {
                weekday = "\u4E94";
                break;
            }
            case Calendar.SATURDAY: {
                weekday = "\u516D";
                break;
            }
            default: {
                weekday = "?";
            }
        }

        return weekday;
    }

    public static String formatTimeRange(long start, long end) {
        SimpleDateFormat startFormat = new SimpleDateFormat("kk:mm");
        SimpleDateFormat endFormat = new SimpleDateFormat("kk:mm");
        return startFormat.format(new Date(start)) + "-" + endFormat.format(new Date(end));
    }

    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        // Local midnight in the device time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Every field down to MILLISECOND must be cleared, or the result keeps the seconds and
        // milliseconds of the input; for example, 15:30:12.345 becomes 00:00:00.000 of that day.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatClock(long time) {
        SimpleDateFormat format = new SimpleDateFormat("kk:mm");
        return format.format(new Date(time));
    }

    public static String formatWithPattern(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    public static String formatSmartDateTime(long time) {
        // Anything at or after local midnight today, future times included, shows only kk:mm.
        // Earlier times also show a two-digit-year date. Today is judged by the local clock, not
        // currentServerTime.
        return time >= DateFormatter.startOfDay(System.currentTimeMillis())
                                ? DateFormatter.formatWithPattern(time, "kk:mm")
                : DateFormatter.formatWithPattern(time, "yy-MM-dd kk:mm");
    }

    public static String formatSmartDate(long time) {
        // Like formatSmartDateTime, but older times drop the clock, so 18:00 yesterday shows only
        // as yy-MM-dd.
        return time >= DateFormatter.startOfDay(System.currentTimeMillis())
                                ? DateFormatter.formatWithPattern(time, "kk:mm")
                : DateFormatter.formatWithPattern(time, "yy-MM-dd");
    }

    public static void syncServerTime(NetworkResponse response) {
        // A null response or a null header map is ignored. An empty Date header is skipped by
        // parseServerTime, and a malformed one throws and is logged; in both cases the previous
        // offset stays in place.
        if (response != null && response.headers != null) {
            try {
                DateFormatter.parseServerTime(response.headers.get("Date"));
            }
            catch(Exception e) {
                Logger.log.error(e);
            }

        }
    }

    public static void parseServerTime(String dateHeader) throws ParseException {
        if (!TextUtils.isEmpty(dateHeader)) {
            // This is the RFC 1123 layout used by HTTP dates. The US locale makes English day and
            // month names parse on any device locale, and the GMT zone applies when the text
            // carries no other zone.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // For example, a header time of 1,000,000 ms with a local clock of 995,000 ms gives
            // +5,000, so currentServerTime runs 5 s ahead of the local clock.
            DateFormatter.serverTimeOffset = format.parse(dateHeader).getTime()
                    - System.currentTimeMillis();
        }

    }

    public static long currentServerTime() {
        return System.currentTimeMillis() + DateFormatter.serverTimeOffset;
    }

    public static boolean isToday(long time) {
        // The window is half-open: [todayStart, todayStart + 86,400,000). todayStart is local
        // midnight of server-adjusted now, so 23:59:59.999 today counts and 00:00 tomorrow does
        // not.
        long todayStart = DateFormatter.startOfDay(DateFormatter.currentServerTime());
        boolean today;
        long elapsed = time - todayStart;
        if (elapsed < 0 || elapsed >= 86400000) {
            today = false;
        } else {
            today = true;
        }

        return today;
    }

    public static boolean isTomorrow(long time) {
        // The same half-open 24-hour window as isToday, shifted forward by one day.
        long tomorrowStart = DateFormatter.startOfDay(DateFormatter.currentServerTime()) + 86400000;
        boolean tomorrow = time < tomorrowStart || time >= tomorrowStart + 86400000 ? false : true;
        return tomorrow;
    }

    public static boolean isThisYear(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(DateFormatter.currentServerTime());
        // Jan 1 00:00:00 local. Only a lower bound is checked, so later years also pass.
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        // The six-argument Calendar.set leaves milliseconds unchanged, so without this line the
        // bound would keep the current millisecond value.
        calendar.set(Calendar.MILLISECOND, 0);
        return time >= calendar.getTimeInMillis();
    }

    public static String formatRelativeDay(long time) {
        // Picks one of four forms by distance from local midnight of server-adjusted now. Today
        // and later get a fixed prefix, a tab and kk:mm. The previous day gets another prefix with
        // kk:mm. Older times up to 999 days back get a day count, and anything older gets the
        // fixed 999 text.
        long todayStart = DateFormatter.startOfDay(DateFormatter.currentServerTime());
        if (time >= todayStart) {
            return "\u4eca\u5929\t"
                    + new SimpleDateFormat("kk:mm", Locale.CHINA).format(Long.valueOf(time));
        } else if (time >= todayStart - 86400000L) {
            return "\u6628\u5929\t"
                    + new SimpleDateFormat("kk:mm", Locale.CHINA).format(Long.valueOf(time));
        } else if (time >= todayStart - 86313600000L) {
            // The count is whole days before midnight plus one. A time 1 day and 1 ms before
            // midnight gives 86,400,001 / 86,400,000 = 1, plus 1 = 2. Exactly 999 days before
            // gives 1000.
            return (int) ((todayStart - time) / 86400000L + 1L) + "\u5929\u524d";
        } else {
            return "999\u5929\u524d";
        }
    }
}
