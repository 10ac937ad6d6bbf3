/*
 * A room server's id, IP address and port, as public fields.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;

public class RoomServer extends BaseData {
    public int id;
    public String ip;
    public int port;
}
