/*
 * Data record for one stage of a live class, running from startNpt to endNpt. Its type string maps
 * to the LIVE_STAGE enum, which EpisodeReplayInfo uses to find recess periods.
 */
package com.vallenix.tutor.live.common.data.episode;

import com.vallenix.tutor.live.common.data.BaseData;

public class LiveStage extends BaseData {

    private long startNpt;
    private long endNpt;
    /**
     * Kept as the raw name. getStage converts it to LIVE_STAGE when it is needed.
     */
    private String type;

    public enum LIVE_STAGE {
        UNKNOWN("unknown"),
        PRE_CLASS("pre_class"),
        LESSON("lesson"),
        RECESS("recess"),
        QA("qa"),
        POST_CLASS("post_class");

        private String name;

        LIVE_STAGE(String name) {
            this.name = name;
        }

        /**
         * Matches the name exactly and case-sensitively. Null or an unknown name such as "RECESS"
         * yields UNKNOWN, never null.
         */
        public static LIVE_STAGE getStage(String name) {
            if (name != null) {
                for (LIVE_STAGE s : LIVE_STAGE.values()) {
                    if (s.name.equals(name)) {
                        return s;
                    }
                }
                return UNKNOWN;
            }
            return UNKNOWN;
        }
    }

    public long getEndNpt() {
        return endNpt;
    }

    public void setEndNpt(long endNpt) {
        this.endNpt = endNpt;
    }

    public long getStartNpt() {
        return startNpt;
    }

    public void setStartNpt(long startNpt) {
        this.startNpt = startNpt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
