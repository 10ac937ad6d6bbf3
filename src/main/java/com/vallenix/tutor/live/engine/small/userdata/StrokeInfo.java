package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1022: the lecture room's StrokeInfo under the small room's id.
 */
public class StrokeInfo extends unnamed.StrokeInfo implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1022;
    }
}
