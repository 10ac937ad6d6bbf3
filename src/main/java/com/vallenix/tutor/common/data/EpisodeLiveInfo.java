/*
 * Live-session record for an episode; the presence values and the live start and end times are
 * readable through getters.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class EpisodeLiveInfo extends BaseModel  {
    private int id;
    private int studentPresent;
    private int teacherPresent;
    private long liveStartTime;
    private long liveEndTime;
    private DeviceType studentDeviceType;
    private int teacherSpeakTime;
    private int studentSpeakTime;

    public int getStudentPresent() {
        return studentPresent;
    }

    public int getTeacherPresent() {
        return teacherPresent;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Each constant carries a numeric code and a lowercase text form, set once by the constructor.
     */
    public enum DeviceType {
        MOBILE(1, "mobile"), PC(2, "pc");
        private final int num;
        private final String value;

        private DeviceType(int num, String value) {
            this.num = num;
            this.value = value;
        }
    }
}
