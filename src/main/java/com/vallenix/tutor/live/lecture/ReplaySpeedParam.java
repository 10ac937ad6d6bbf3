/*
 * Fixed replay speed multipliers from 0.8 to 2.0, stepped through in declaration order.
 */
package com.vallenix.tutor.live.lecture;

public enum ReplaySpeedParam {
    X080(0.8f), X100(1.0f), X125(1.25f), X150(1.5f), X200(2.0f);

    private final float mSpeed;

    ReplaySpeedParam(float speed) {
        this.mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    // returns the following speed; the last one wraps around to the first
    public ReplaySpeedParam next(){
        // The loop returns the constant right after this one, with previous seeded as X200 so X200
        // maps to X080; for example, X125 gives X150.
        ReplaySpeedParam n = this;
        ReplaySpeedParam previous = X200;
        ReplaySpeedParam[] replaySpeedParams = ReplaySpeedParam.values();
        for (ReplaySpeedParam param:replaySpeedParams){
            if (previous == this){
                n = param;
                break;
            }
            previous = param;
        }
        return n;
    }
}
