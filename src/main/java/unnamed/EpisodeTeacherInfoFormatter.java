/*
 * Formats an episode's start time as a date and its start and end times as a range, both through
 * DateFormatter. The methods are protected so subclasses can override them.
 */
package unnamed;

import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;

public class EpisodeTeacherInfoFormatter {

    public EpisodeTeacherInfoFormatter(){

    }

    protected String formatStartDate(EpisodeTeacherInfo info){
        return DateFormatter.formatWithPattern(info.startTime, "yyyy.MM.dd");
    }

    protected String formatTimeRange(EpisodeTeacherInfo info){
        return DateFormatter.formatTimeRange(info.startTime, info.endTime);
    }

    /**
     * Always returns an empty string here.
     */
    protected String getPlaceholderText(EpisodeTeacherInfo info){
        return "";
    }


}
