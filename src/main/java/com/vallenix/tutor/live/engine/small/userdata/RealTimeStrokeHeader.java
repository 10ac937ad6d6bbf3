package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1050: the start of a stroke being drawn, kept as the room sends it.
 */
public class RealTimeStrokeHeader extends unnamed.RealTimeStrokeHeader implements LiveEvent {

    public RealTimeStrokeHeader() {
        super(1050);
    }
}
