package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 192, kept as the room sends it.
 */
public class CancelAllMic extends RawUserData {
    public CancelAllMic() {
        super(192);
    }
}
