package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.BanMessage;

/**
 * Lecture-room userdata 180, a notice of the room's chat list.
 */
public class Ban extends BanMessage {

    @Override
    public int getTypeId() {
        return 180;
    }
}
