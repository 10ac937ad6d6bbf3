package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1033, kept as the room sends it.
 */
public class Unban extends RawUserData {
    public Unban() {
        super(1033);
    }
}
