package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 234, kept as the room sends it.
 */
public class UpdateUserInfo extends RawUserData {
    public UpdateUserInfo() {
        super(234);
    }
}
