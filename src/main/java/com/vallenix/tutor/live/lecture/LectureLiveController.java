package com.vallenix.tutor.live.lecture;

import com.vallenix.tutor.live.engine.BaseLiveController;

import unnamed.LiveLogger;
import unnamed.UserData;

/**
 * The lecture room's engine session: its userdata is read as lecture userdata.
 */
public class LectureLiveController extends BaseLiveController<UserData> {

    public LectureLiveController() {
        super(LiveType.LECTURE);
    }

    @Override
    public LiveLogger createLogger() {
        return new LiveLogger("lectureLive");
    }
}
