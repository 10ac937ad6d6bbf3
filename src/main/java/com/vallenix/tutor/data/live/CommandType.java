/*
 * Maps live-session command codes to constants and back, building a lookup table once when the
 * enum loads.
 */
package com.vallenix.tutor.data.live;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播命令类型
 */
public enum CommandType {
    HEARTBEAT(0),
    EPISODE(1),
    START_RECEIVE_AUDIO(2),
    STOP_RECEIVE_AUDIO(3),
    DISCONNECT(4),
    RECONNECT(5),
    STOP(6),
    START_SEND(7),

    ON_UDP_DISCONNECTED(8),

    RECEIVE_AUDIO_VIDEO_OF_USER(9),

    CLOSE_AUDIO_VIDEO_OF_USER(10);

    private static final Map<Integer, CommandType> INT2VALUE = new HashMap<>();

    static {
        for (CommandType c : CommandType.values()) {
            INT2VALUE.put(c.value, c);
        }
    }

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks the code up in the table filled by the static block; a code outside 0 to 10 returns
     * null.
     */
    public static CommandType fromInt(int value) {
        return INT2VALUE.containsKey(value) ? INT2VALUE.get(value) : null;
    }
}
