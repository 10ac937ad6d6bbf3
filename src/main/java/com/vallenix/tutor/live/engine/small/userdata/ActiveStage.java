package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1047: the lecture room's ActiveStage under the small room's id.
 */
public class ActiveStage extends unnamed.ActiveStage implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1047;
    }
}
