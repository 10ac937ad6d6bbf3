package com.vallenix.tutor.live.engine.lecture.userdata;

import unnamed.RawUserData;

/**
 * Lecture-room userdata 208, kept as the room sends it.
 */
public class UpdateStage extends RawUserData {
    public UpdateStage() {
        super(208);
    }
}
