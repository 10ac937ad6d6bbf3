/*
 * Adds to an id and name an array of child regions, which may themselves have children or be null.
 */
package com.vallenix.tutor.common.data.lecture;

import com.vallenix.tutor.common.data.IdName;

/**
 * A region, possibly grouping sub-regions.
 */
public class Region extends IdName {
    private Region[] subRegions;

    public Region[] getSubRegions() {
        return subRegions;
    }
}
