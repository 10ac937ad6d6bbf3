package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 182, kept as the room sends it.
 */
public class Unban extends RawUserData {
    public Unban() {
        super(182);
    }
}
