package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.UnbanMessage;

/**
 * Lecture-room userdata 182, a notice of the room's chat list.
 */
public class Unban extends UnbanMessage {

    @Override
    public int getTypeId() {
        return 182;
    }
}
