/*
 * Decides whether a chat message is shown under each of the two list filters, and the chat
 * fragment runs it on every incoming message. checkMsgFilterType dispatches on the filter. DEFAULT
 * accepts five chat and ban-related message types, while FOR_ME keeps only what concerns the
 * current user or comes from staff. isMyself compares a user id against the logged-in user id from
 * LiveAndroid. isManagerRole treats any non-null role other than STUDENT and UNKNOWN as staff, and
 * the fragment also uses both helpers when formatting rows.
 */
package com.vallenix.tutor.live.chat;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;

import unnamed.BanInfoMessage;
import unnamed.BanMessage;
import unnamed.ChatMessage;
import unnamed.SendMessage;
import unnamed.UnbanMessage;

/**
 * 消息列表的过滤类型
 */
public enum ChatMsgFilterType {
    /**
     * 默认的展示，所有的消息和通知
     */
    DEFAULT,
    /**
     * 只针对自己的消息展示（老师的发言，自己的发言等）
     */
    FOR_ME;

    /**
     * 检测消息的是否体哦啊过滤条件
     */
    public static boolean checkMsgFilterType(@NonNull ChatMessage message, @NonNull ChatMsgFilterType filterType) {
        boolean result = false;
        switch (filterType) {
            case DEFAULT:
                result = checkIsDefaultChatMsg(message);
                break;
            case FOR_ME:
                result = checkIsFroMeChatMsg(message);
                break;
            default:
                break;
        }
        return result;
    }

    private static boolean checkIsDefaultChatMsg(ChatMessage message) {
        // Types other than these five are filtered out even in the default view.
        switch (UserDataType.fromInt(message.getTypeId())) {
            case SEND_MESSAGE:
            case BAN:
            case UNBAN:
            case ALL_BAN:
            case BAN_INFO:
                return true;
            default:
                return false;
        }
    }

    private static boolean checkIsFroMeChatMsg(ChatMessage message) {
        boolean result = false;
        switch (UserDataType.fromInt(message.getTypeId())) {
            case SEND_MESSAGE:
                SendMessage sendMessage = (SendMessage) message;
                // A chat line passes if the current user sent it or its sender has a manager role.
                result = isMyself(sendMessage.getSenderId()) || isManagerRole(sendMessage.getRole());
                break;
            case BAN:
                BanMessage banMessage = (BanMessage) message;
                result = isMyself(banMessage.getUserId());
                break;
            case UNBAN:
                UnbanMessage unbanMessage = (UnbanMessage) message;
                result = isMyself(unbanMessage.getUserId());
                break;
            case ALL_BAN:
                // Ban-all notices concern everyone, so they always pass.
                result = true;
                break;
            case BAN_INFO:
                BanInfoMessage banInfoMessage = (BanInfoMessage) message;
                result = isMyself(banInfoMessage.getUserId());
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public static boolean isMyself(int userId) {
        return userId == LiveAndroid.getInstance().getUserId();
    }

    public static boolean isManagerRole(Role role) {
        return role != null && role != Role.STUDENT && role != Role.UNKNOWN;
    }
}
