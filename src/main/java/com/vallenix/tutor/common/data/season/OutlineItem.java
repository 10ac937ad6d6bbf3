/*
 * Links one outline entry's id and name to its scheduled lesson and to the ids of the two
 * templates it uses; every field is read-only through getters.
 */
package com.vallenix.tutor.common.data.season;

import com.vallenix.tutor.common.data.IdName;

/**
 * One item of a season's outline.
 */
public class OutlineItem extends IdName {
    private SeasonItem seasonItem;
    private int keynoteTemplateId;
    private int contentTemplateId;

    public SeasonItem getSeasonItem() {
        return seasonItem;
    }

    public int getKeynoteTemplateId() {
        return keynoteTemplateId;
    }

    public int getContentTemplateId() {
        return contentTemplateId;
    }
}
