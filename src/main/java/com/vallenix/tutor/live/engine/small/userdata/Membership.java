package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1008: the lecture room's Membership under the small room's id.
 */
public class Membership extends unnamed.Membership implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1008;
    }
}
