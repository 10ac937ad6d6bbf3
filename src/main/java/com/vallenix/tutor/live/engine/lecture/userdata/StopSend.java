package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 174, kept as the room sends it.
 */
public class StopSend extends RawUserData {
    public StopSend() {
        super(174);
    }
}
