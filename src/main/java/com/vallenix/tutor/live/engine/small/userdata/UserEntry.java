package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;
import unnamed.RawUserData;

/**
 * Small-class userdata 1037: a user entered or left the room, kept as the room sends it.
 */
public class UserEntry extends RawUserData implements LiveEvent {

    public UserEntry() {
        super(1037);
    }
}
