/*
 * Turns epoch milliseconds into Chinese-style date labels and shortens names by their display
 * width. formatMonthLabel compares against DateFormatter.currentServerTime as the current time.
 * formatSmartDateTime and formatTimeRange call DateFormatter.isThisYear to decide whether the year
 * is printed. The ellipsis helpers share one width rule: characters up to 255 count one unit and
 * others count two, within a ten-unit budget.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 格式化时间
 */
public class DateFormatUtils {

    /**
     * 格式化成本月，或者x年xx月
     */
    public static String formatMonthLabel(long time) {
        // The current time comes from the server clock, not the device clock, so the current-month
        // label follows server time; both calendars use the default time zone, so their fields
        // compare alike.
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(DateFormatter.currentServerTime());

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            return "本月";
        } else {
            // Calendar.MONTH is zero-based, hence the plus one: a MONTH field of 2 prints as month
            // 3.
            return String.format("%s年%s月", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        }
    }

    public static String formatShortDateTime(long date) {
        Date d = new Date();
        d.setTime(date);

        // A new SimpleDateFormat is built per call, because SimpleDateFormat instances are not
        // thread-safe to share.
        DateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        return format.format(d);
    }

    public static String formatSmartDateTime(long date) {
        Date d = new Date();
        d.setTime(date);

        DateFormat format = null;
        if (!DateFormatter.isThisYear(date)) {
            format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        } else {
            format = new SimpleDateFormat("MM月dd日 HH:mm");
        }

        return format.format(d);
    }

    public static String formatTimeRange(long startTime, long endTime) {
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        DateFormat format = new SimpleDateFormat("HH:mm");

        String dayStr = "";
        DateFormat dayFormat;
        if (!DateFormatter.isThisYear(startTime)) {
            dayFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        } else {
            dayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        }
        dayStr = dayFormat.format(startDate);

        // Only the start carries the day; the end shows just hours and minutes, so 10:00 to 11:30
        // on a day this year gives the start's month and day followed by 10:00-11:30.
        return String.format("%s-%s", dayStr, format.format(endDate));
    }

    /*
     * 字符省略：中文编码字符占两个宽度，非中文字符占一个宽度，超过10个宽度时截断并加"..."
     */
    public static String ellipsize(String userName) {
        int totalLength = 10;
        int dwigetWidth = DateFormatUtils.getDisplayWidth(userName);
        // Strings within ten width units are returned untouched, and null passes through because
        // getDisplayWidth counts it as zero.
        if (userName == null || dwigetWidth <= totalLength) {
            return userName;
        }
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (int index = 0; index < userName.length(); index++) {
            char temp = userName.charAt(index);
            width += DateFormatUtils.getCharWidth(temp);
            // The character that would push the width past ten is dropped and "..." is appended:
            // for "abcdefghijkl" the width reaches 11 at "k", giving "abcdefghij...". Wide
            // characters count two each, so five of them fit.
            if (width > totalLength) {
                return sb.append("...").toString();
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    public static int getDisplayWidth(String str) {
        int dwidth = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                int codePoint = Character.codePointAt(str, i);
                // Code points 0 to 255 count as one unit, and anything above counts as two.
                if (codePoint >= 0 && codePoint <= 255) {
                    dwidth += 1;
                } else {
                    dwidth += 2;
                }

            }
        }
        return dwidth;
    }

    public static int getCharWidth(char temp) {
        return (temp <= 255 ? 1 : 2);
    }

}
