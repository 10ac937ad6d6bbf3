package com.vallenix.tutor.live.engine.client;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The room credentials a command client presents: the ticket's signature and cookie, and the
 * app's session cookie.
 */
public class RoomTicket extends BaseData {
    String signature;
    String persistentCookie;
    String sessionCookie;
}
