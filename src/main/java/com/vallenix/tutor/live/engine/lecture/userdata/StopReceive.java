package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 170, kept as the room sends it.
 */
public class StopReceive extends RawUserData {
    public StopReceive() {
        super(170);
    }
}
