package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.StageActivation;

/**
 * Small-class userdata 1047: the lecture room's ActiveStage under the small room's id.
 */
public class ActiveStage extends unnamed.ActiveStage implements StageActivation {

    @Override
    public int getTypeId() {
        return 1047;
    }
}
