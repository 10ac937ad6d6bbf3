/*
 * Packs calendar dates into ints of the form yyyymmdd and reads them back from text.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateInts {

    private static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    private static int[] zodiacCusps = new int[]{119, 218, 320, 419, 520, 621, 722, 822, 922, 1023, 1122, 1221};

    /**
     * Each part is checked only against its own fixed range; the length of the month is not
     * consulted. Year 12, month 3, day 5 gives (12*100+3)*100+5 = 120305, and the largest value,
     * 99991231, fits in an int.
     */
    public static int toDateInt(int year, int month, int dayOfMonth) {
        if (year > 9999 || year < 0) {
            throw new IllegalArgumentException("year must be in the range of [0, 9999]");
        } else if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month must be in the range of [1, 12]");
        } else if (dayOfMonth < 1 || dayOfMonth > 31) {
            throw new IllegalArgumentException("day must be in the range of [1, 31]");
        } else {
            return (((year * 100) + month) * 100) + dayOfMonth;
        }
    }

    public static int today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return ((((calendar.get(Calendar.YEAR) * 100) + (calendar.get(Calendar.MONTH) + 1)) * 100) + calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Accepts "yyyy-mm-dd" or "yyyymmdd", chosen by whether any '-' appears. "0012-03-05" reads
     * the month at 5 and the day at 8, while "00120305" reads them at 4 and 6; both give 120305.
     * Short strings throw StringIndexOutOfBoundsException and non-digits throw
     * NumberFormatException.
     */
    public static int parseDateInt(String date) {
        int dayOff = 8;
        int monthOff = 5;
        if (date.indexOf('-') < 0) {
            dayOff = 6;
            monthOff = 4;
        }
        return toDateInt(Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(monthOff, monthOff + 2)),
                Integer.parseInt(date.substring(dayOff, dayOff + 2)));
    }
}
