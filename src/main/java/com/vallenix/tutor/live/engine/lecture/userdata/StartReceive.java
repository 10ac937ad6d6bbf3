package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 168, kept as the room sends it.
 */
public class StartReceive extends RawUserData {
    public StartReceive() {
        super(168);
    }
}
