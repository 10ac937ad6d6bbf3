package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1029, kept as the room sends it.
 */
public class StartSend extends RawUserData {
    public StartSend() {
        super(1029);
    }
}
