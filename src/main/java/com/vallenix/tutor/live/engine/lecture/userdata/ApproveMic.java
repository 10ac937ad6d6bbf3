package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 190, kept as the room sends it.
 */
public class ApproveMic extends RawUserData {
    public ApproveMic() {
        super(190);
    }
}
