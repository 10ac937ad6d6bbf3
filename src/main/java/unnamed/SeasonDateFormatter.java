/*
 * Formats a season's date summary: the month-day range, a space, the repeat text, a space, then
 * the season_item_count string with the item count.
 */
package unnamed;

import com.vallenix.tutor.common.data.season.Season;
import com.zensazo.tutor.teacher.R;

public class SeasonDateFormatter {
    public static CharSequence getSeasonDateInfo(Season season) {
        // A null season yields an empty string; otherwise the count comes from
        // SeasonEpisodeHelper.countOutlineItems.
        if (season == null) {
            return "";
        }
        return formatDateRangeWithCount(season.getStartTime(), season.getEndTime(),
                season.getRepeatTime(), SeasonEpisodeHelper.countOutlineItems(season));
    }

    public static CharSequence formatDateRange(long startTime, long endTime, String repeatTime) {
        // A null repeatTime becomes empty, which leaves two spaces between the range and whatever
        // follows.
        if (repeatTime == null) {
            repeatTime = "";
        }

        return DateFormatter.formatMonthDayRange(startTime, endTime) + " " + repeatTime + " ";
    }

    public static CharSequence formatDateRangeWithCount(long startTime, long endTime, String repeatTime, int count) {
        return formatDateRange(startTime, endTime, repeatTime)
                + ResourceUtils.getString(R.string.season_item_count, count);
    }
}
