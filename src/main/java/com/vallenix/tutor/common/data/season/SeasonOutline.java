/*
 * Marked deprecated; holds an episode count, a per-episode hour value and a list of season items.
 * Gson maps the list to the JSON key episodes.
 */
package com.vallenix.tutor.common.data.season;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BaseModel;

@Deprecated
public class SeasonOutline extends BaseModel {


    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public int getUnitEpisodeHour() {
        return unitEpisodeHour;
    }

    public void setUnitEpisodeHour(int unitEpisodeHour) {
        this.unitEpisodeHour = unitEpisodeHour;
    }

    public List<SeasonItem> getSeasonItems() {
        return seasonItems;
    }

    public void setSeasonItems(List<SeasonItem> seasonItems) {
        this.seasonItems = seasonItems;
    }

    /**
     * Stored as given; nothing here checks it against the size of seasonItems.
     */
    private int episodeCount;
    private int unitEpisodeHour;
    /**
     * Gson reads and writes this list under the key episodes rather than the field name, so
     * renaming the field leaves the JSON unchanged.
     */
    @SerializedName("episodes")
    private List<SeasonItem> seasonItems;
}
