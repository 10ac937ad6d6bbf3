package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 143, kept as the room sends it.
 */
public class SendMessageResult extends RawUserData {
    public SendMessageResult() {
        super(143);
    }
}
