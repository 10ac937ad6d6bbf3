package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.BanEvent;
import unnamed.BanMessage;

/**
 * Small-class userdata 1031: a user banned from the chat, a notice of the room's chat list. Its
 * body is laid out as a chat line's: the sender is the user banned, the role is whoever banned them.
 */
public class Ban extends BanMessage implements BanEvent {

    @Override
    public int getTypeId() {
        return 1031;
    }

    @Override
    public int getTargetUserId() {
        return getUserId();
    }
}
