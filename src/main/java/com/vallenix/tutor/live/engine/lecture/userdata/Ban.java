package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 180, kept as the room sends it.
 */
public class Ban extends RawUserData {
    public Ban() {
        super(180);
    }
}
