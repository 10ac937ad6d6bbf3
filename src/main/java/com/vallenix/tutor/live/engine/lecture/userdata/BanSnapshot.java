package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 184, kept as the room sends it.
 */
public class BanSnapshot extends RawUserData {
    public BanSnapshot() {
        super(184);
    }
}
