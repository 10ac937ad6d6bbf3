package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1052, kept as the room sends it.
 */
public class UpdateUserInfo extends RawUserData {
    public UpdateUserInfo() {
        super(1052);
    }
}
