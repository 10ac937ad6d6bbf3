package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 176, kept as the room sends it.
 */
public class RoomSnapshot extends RawUserData {
    public RoomSnapshot() {
        super(176);
    }
}
