/*
 * Produces season label text and one timeline row per outline item. The three label getters return
 * an empty string for a null season and otherwise delegate to TeacherInfoLabels.
 * createOutlineItemView inflates a fresh row on each call, numbers it with i and styles it from
 * the item's SeasonItem. Finished items turn grey, live seasons show a rating line, and the
 * connector lines above and below the circle are hidden when circlePreTop or circleNextTop is
 * true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.common.data.CommentStat;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.season.OutlineItem;
import com.vallenix.tutor.common.data.season.Season;
import com.vallenix.tutor.common.data.season.SeasonItem;
import com.zensazo.tutor.teacher.R;

public class SeasonOutlineViews {
    public static String getGradeTeacher(Season season) {
        Teacher teacher = season != null ? season.getTeacher() : null;
        return season != null ? TeacherInfoLabels.getSuitedGradeText(season.getGrade(),teacher) : "";
    }

    public static String getTextbookText(Season season) {
        return season != null ? TeacherInfoLabels.getSuitedBookText(season.getTextbookSuite()) : "";
    }

    public static String getRegionText(Season season) {
        return season != null ? TeacherInfoLabels.getSuitedRegionText(season.getRegion()) : "";
    }

    /**
     * A null outlineItem returns the inflated row untouched. A null SeasonItem leaves the time,
     * circles, rating and connector lines at their layout defaults. isLive, circlePreTop and
     * circleNextTop are Booleans unboxed below, so they must be non-null whenever a SeasonItem is
     * present.
     */
    public static View createOutlineItemView(ViewGroup parent, LayoutInflater inflater, OutlineItem outlineItem, Boolean isLive,
                                             Boolean circlePreTop, Boolean circleNextTop, int i) {

        View outlineItemView = inflater.inflate(R.layout.view_season_outline_item, parent, false);
        View circleOrange = outlineItemView.findViewById(R.id.outline_circle_orange);
        View circleGrey = outlineItemView.findViewById(R.id.outline_circle_grey);
        TextView seasonItemName = (TextView) outlineItemView.findViewById(R.id.season_item_name);
        TextView seasonItemTime = (TextView) outlineItemView.findViewById(R.id.season_item_time);
        TextView seasonItemFinished = (TextView) outlineItemView.findViewById(R.id.item_finished);
        if (outlineItem != null) {
            seasonItemName.setText(ResourceUtils.getString(R.string.season_item_num, i) + " " + outlineItem.getName());
            SeasonItem seasonItem = outlineItem.getSeasonItem();
            if (seasonItem != null) {
                seasonItemTime.setText(DateFormatter.formatDateWithWeekday(seasonItem.getStartTime()) + " " + DateFormatter.formatTimeRange(seasonItem.getStartTime(), seasonItem.getEndTime()));
                // Only finished items change styling here. Unfinished items keep whatever the
                // layout defines, and because the row is freshly inflated, nothing carries over
                // from another item.
                if (seasonItem.isFinished()) {
                    circleGrey.setVisibility(View.VISIBLE);
                    circleOrange.setVisibility(View.GONE);
                    seasonItemFinished.setVisibility(View.VISIBLE);
                    seasonItemName.setTextColor(ResourceUtils.getColor(R.color.text_grey));
                }
                // In a live season the rating line replaces the finished label, even for finished
                // items, which keep their grey circle and grey name. With no stats, or with good,
                // medium and inferior counts all zero, the line shows no_comment_currently;
                // otherwise getGoodRate fills finish_and_good_rate.
                if (isLive) {
                    CommentStat episodeCommentStat = seasonItem.getEpisodeCommentStat();
                    String goodRateText;
                    if (episodeCommentStat == null || (episodeCommentStat.getGoodRateCount() == 0 && episodeCommentStat.getInferiorRateCount() == 0 && episodeCommentStat.getMediumRateCount() == 0)) {
                        goodRateText = ResourceUtils.getString(R.string.no_comment_currently);
                    } else {
                        goodRateText = String.format(ResourceUtils.getString(R.string.finish_and_good_rate), episodeCommentStat.getGoodRate());
                    }
                    TextView seasonItemGoodRate = (TextView) outlineItemView.findViewById(R.id.season_item_good_rate);
                    seasonItemGoodRate.setText(goodRateText);
                    seasonItemGoodRate.setVisibility(View.VISIBLE);
                    seasonItemFinished.setVisibility(View.GONE);
                }
                View circleLineTop = outlineItemView.findViewById(R.id.outline_line_top);
                View circleLineBottom = outlineItemView.findViewById(R.id.outline_line_bottom);
                circleLineTop.setVisibility(circlePreTop ? View.INVISIBLE : View.VISIBLE);
                circleLineBottom.setVisibility(circleNextTop ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return outlineItemView;
    }
}
