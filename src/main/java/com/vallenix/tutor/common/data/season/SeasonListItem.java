package com.vallenix.tutor.common.data.season;

/**
 * Extends Season with one mutable top flag.
 */
public class SeasonListItem extends Season {

    public boolean isTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    private boolean top;

}
