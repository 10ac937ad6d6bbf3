package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1018: the lecture room's InsertPageAfter under the small room's id.
 */
public class InsertPageAfter extends unnamed.InsertPageAfter implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1018;
    }
}
