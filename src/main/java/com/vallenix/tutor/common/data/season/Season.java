package com.vallenix.tutor.common.data.season;

import com.vallenix.tutor.common.data.IdName;

import java.util.List;

/**
 * A season course with its outline items.
 */
public class Season extends IdName {
    private List<OutlineItem> outlineItems;

    public List<OutlineItem> getOutlineItems() {
        return outlineItems;
    }
}
