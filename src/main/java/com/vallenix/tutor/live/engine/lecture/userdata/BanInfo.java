package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.BanInfoMessage;

/**
 * Lecture-room userdata 198, a notice of the room's chat list.
 */
public class BanInfo extends BanInfoMessage {

    @Override
    public int getTypeId() {
        return 198;
    }
}
