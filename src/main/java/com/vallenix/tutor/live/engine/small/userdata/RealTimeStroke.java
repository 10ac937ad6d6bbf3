package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1051: points of a stroke being drawn, kept as the room sends it.
 */
public class RealTimeStroke extends unnamed.RealTimeStroke implements LiveEvent {

    public RealTimeStroke() {
        super(1051);
    }
}
