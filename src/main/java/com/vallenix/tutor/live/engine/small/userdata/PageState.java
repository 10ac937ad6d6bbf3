package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.PageStateEvent;

/**
 * Small-class userdata 1003: the lecture room's PageState under the small room's id.
 */
public class PageState extends unnamed.PageState implements PageStateEvent {

    @Override
    public int getTypeId() {
        return 1003;
    }

    /**
     * The page's ballot card; null while the room sends none with the page.
     */
    @Override
    public BallotCardState getBallotState() {
        return null;
    }
}
