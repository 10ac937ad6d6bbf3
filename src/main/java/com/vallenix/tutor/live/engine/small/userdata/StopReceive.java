package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1028, kept as the room sends it.
 */
public class StopReceive extends RawUserData {
    public StopReceive() {
        super(1028);
    }
}
