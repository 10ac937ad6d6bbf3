/*
 * Wraps one media duration as an int; the constructor sets it and nothing changes it afterwards.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;

public class MediaInfo extends BaseData {
    private int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
