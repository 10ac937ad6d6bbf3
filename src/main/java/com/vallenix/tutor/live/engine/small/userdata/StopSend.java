package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1030, kept as the room sends it.
 */
public class StopSend extends RawUserData {
    public StopSend() {
        super(1030);
    }
}
