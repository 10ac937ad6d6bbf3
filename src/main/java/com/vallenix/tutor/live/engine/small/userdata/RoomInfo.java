package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1002: the lecture room's RoomInfo under the small room's id, whose stages
 * are small-class Stages.
 */
public class RoomInfo extends unnamed.RoomInfo implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1002;
    }

    @Override
    protected unnamed.StageInfo newStageInfo() {
        return new StageInfo();
    }
}
