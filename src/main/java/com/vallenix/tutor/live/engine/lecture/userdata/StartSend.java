package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 172, kept as the room sends it.
 */
public class StartSend extends RawUserData {
    public StartSend() {
        super(172);
    }
}
