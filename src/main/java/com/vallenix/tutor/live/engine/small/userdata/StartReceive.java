package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1027, kept as the room sends it.
 */
public class StartReceive extends RawUserData {
    public StartReceive() {
        super(1027);
    }
}
