/*
 * Two public settings for a room server connection: the heartbeat interval and the timeout.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;

public class RoomServerParams extends BaseData {
    public int heartbeatInterval;
    public int timeout;
}
