/*
 * Holds a signature plus a TCP host and port, with no behaviour.
 */
package com.vallenix.tutor.common.data.course;

import unnamed.BaseModel;

public class RoomKey extends BaseModel {

    public String signature;
    public int tcpPort;
    public String tcpHost;
}
