/*
 * Null-tolerant accessors. One counts a season's outline items and returns 0 when the season or
 * its list is null. The other returns an episode's outline name through StringUtils.nullToEmpty,
 * or an empty string when the episode is null.
 */
package unnamed;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.season.OutlineItem;
import com.vallenix.tutor.common.data.season.Season;

import java.util.List;

public class SeasonEpisodeHelper {

	/**
	 * 系列-大纲总项数
	 */
	public static int countOutlineItems(Season season) {
		int result = 0;
		if (null != season) {
			List<OutlineItem> outlineItems = season.getOutlineItems();
			if (null != outlineItems) {
				result = outlineItems.size();
			}
		}
		return result;
	}

	/**
	 * 课次-大纲名称
	 */
	public static String getEpisodeOutlineName(Episode episode) {
		String result = "";
		if (null != episode) {
			result = StringUtils.nullToEmpty(episode.getOutlineName());
		}
		return result;
	}
}
