package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 198, kept as the room sends it.
 */
public class BanInfo extends RawUserData {
    public BanInfo() {
        super(198);
    }
}
