package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.RawUserData;

/**
 * Small-class userdata 1043, kept as the room sends it.
 */
public class CancelAllMic extends RawUserData {
    public CancelAllMic() {
        super(1043);
    }
}
