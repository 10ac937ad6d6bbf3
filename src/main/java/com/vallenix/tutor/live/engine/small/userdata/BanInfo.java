package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1035, kept as the room sends it.
 */
public class BanInfo extends RawUserData {
    public BanInfo() {
        super(1035);
    }
}
