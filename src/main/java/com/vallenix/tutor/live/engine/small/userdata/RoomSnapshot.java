package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1001, kept as the room sends it.
 */
public class RoomSnapshot extends RawUserData {
    public RoomSnapshot() {
        super(1001);
    }
}
