package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1046, kept as the room sends it.
 */
public class UpdateStage extends RawUserData {
    public UpdateStage() {
        super(1046);
    }
}
