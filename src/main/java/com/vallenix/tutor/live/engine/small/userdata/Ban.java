package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1031, kept as the room sends it.
 */
public class Ban extends RawUserData {
    public Ban() {
        super(1031);
    }
}
