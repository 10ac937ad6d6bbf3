package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1041, kept as the room sends it.
 */
public class ApproveMic extends RawUserData {
    public ApproveMic() {
        super(1041);
    }
}
