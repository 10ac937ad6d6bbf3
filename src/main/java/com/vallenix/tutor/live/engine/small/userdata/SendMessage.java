package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1013: a chat line, as ChatMessage reads and writes it.
 */
public class SendMessage extends unnamed.SendMessage implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1013;
    }
}
