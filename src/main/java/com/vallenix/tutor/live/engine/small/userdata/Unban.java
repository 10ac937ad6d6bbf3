package com.vallenix.tutor.live.engine.small.userdata;

import unnamed.UnbanEvent;
import unnamed.UnbanMessage;

/**
 * Small-class userdata 1033: a user let speak again, a notice of the room's chat list. Its body is
 * laid out as a chat line's: the sender is the user, the role is whoever lifted the ban.
 */
public class Unban extends UnbanMessage implements UnbanEvent {

    @Override
    public int getTypeId() {
        return 1033;
    }

    @Override
    public int getTargetUserId() {
        return getUserId();
    }
}
