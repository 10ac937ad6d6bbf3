package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;
import unnamed.RawUserData;

/**
 * Small-class userdata 1017: a whole keynote page, kept as the room sends it.
 */
public class Page extends RawUserData implements LiveEvent {

    public Page() {
        super(1017);
    }
}
