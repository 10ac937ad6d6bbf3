package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;
import unnamed.StrokeData;

/**
 * Small-class userdata 1021: a whiteboard stroke, the lecture room's StrokeData under the small room's id.
 */
public class LiveMessage extends StrokeData implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1021;
    }
}
