package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1014, kept as the room sends it.
 */
public class SendMessageResult extends RawUserData {
    public SendMessageResult() {
        super(1014);
    }
}
