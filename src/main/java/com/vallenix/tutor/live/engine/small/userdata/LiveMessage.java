package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;
import unnamed.RawUserData;

/**
 * Small-class userdata 1021: a whiteboard stroke, kept as the room sends it.
 */
public class LiveMessage extends RawUserData implements LiveEvent {

    public LiveMessage() {
        super(1021);
    }
}
