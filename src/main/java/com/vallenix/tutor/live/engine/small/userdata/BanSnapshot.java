package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1036, kept as the room sends it.
 */
public class BanSnapshot extends RawUserData {
    public BanSnapshot() {
        super(1036);
    }
}
