package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.chat.ChatMsgFilterType;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The lecture room's chat: keeps every chat-list message the room delivers (as room frames, read
 * back through cursors with the columns "object" and "msg_type"), hands new ones to its callback,
 * knows whether this user may speak, and sends this user's lines into the room (keeping them, as the
 * room does not hand them back).
 */
public class ChatPresenter {
    /**
     * Events to the callback: 0 one new message, 1 a batch, -1 the first load, and the event a
     * requestMessages call names, with a cursor.
     */
    public interface Callback {
        void onPresenterEvent(int event, Object result);

        Bundle getArgs();

        Context getContext();
    }

    public Team team;
    private final int episodeId;
    private final MessageSender messageSender;
    private final int clientId = UUID.randomUUID().hashCode();
    private final List<byte[]> frames = new ArrayList<>();
    private final List<Integer> frameTypes = new ArrayList<>();
    private Callback callback;
    private boolean banned;
    private boolean allBanned;

    public ChatPresenter(MessageSender messageSender, int episodeId, Team team) {
        this.messageSender = messageSender;
        this.episodeId = episodeId;
        this.team = team;
    }

    public void attach(Callback callback) {
        this.callback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callback.onPresenterEvent(-1, query(ChatMsgFilterType.DEFAULT, frames.size()));
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
        callback = null;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public boolean isBanned() {
        return banned || allBanned;
    }

    /**
     * Answers with a cursor over the latest count stored messages that pass the filter.
     */
    public void requestMessages(int event, int count, ChatMsgFilterType filterType) {
        if (callback != null) {
            callback.onPresenterEvent(event, query(filterType, count));
        }
    }

    /**
     * Sends a line as this user. Blank text is not sent; while banned nothing is sent and the
     * user is told so. Returns whether the line went out.
     */
    public boolean sendMessage(String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return false;
        }
        if (isBanned()) {
            if (callback != null) {
                ToastUtils.show(callback.getContext(), "你已被禁言");
            }
            return false;
        }
        SendMessage message = new SendMessage();
        message.setSenderId(LiveAndroid.getInstance().getUserId());
        message.setNickname(LiveAndroid.getUser().nickname);
        message.setContent(text);
        message.setClientId(clientId);
        try {
            messageSender.send(message);
            onEvent(new LectureEvents.ChatMessageReceived(message));
            return true;
        } catch (IOException e) {
            AppLogger.error("send chat message", e);
            return false;
        }
    }

    @Subscribe
    public void onEvent(LectureEvents.ChatMessageReceived event) {
        UserData data = event.getMessage();
        UserDataType type = UserDataType.fromInt(data.getTypeId());
        if (type == null) {
            return;
        }
        switch (type) {
            case BAN:
                if (ChatMsgFilterType.isMyself(((BanMessage) data).getUserId())) {
                    banned = true;
                }
                break;
            case UNBAN:
                if (ChatMsgFilterType.isMyself(((UnbanMessage) data).getUserId())) {
                    banned = false;
                }
                break;
            case ALL_BAN:
                allBanned = ((AllBanMessage) data).isAllBan();
                break;
            default:
                break;
        }
        if (!(data instanceof ChatMessage)) {
            return;
        }
        store((ChatMessage) data, type);
        if (callback != null) {
            callback.onPresenterEvent(0, data);
        }
    }

    @Subscribe
    public void onEvent(LectureEvents.ChatCleared event) {
        frames.clear();
        frameTypes.clear();
        if (callback != null) {
            callback.onPresenterEvent(-1, query(ChatMsgFilterType.DEFAULT, 0));
        }
    }

    private void store(ChatMessage message, UserDataType type) {
        try {
            frames.add(message.toFrame());
            frameTypes.add(msgType(type));
        } catch (IOException e) {
            AppLogger.error("store chat message", e);
        }
    }

    /**
     * The cursor's msg_type: 1 a chat line, 2 a ban, 3 an unban, 4 an all-ban notice, 5 other.
     */
    private static int msgType(UserDataType type) {
        switch (type) {
            case SEND_MESSAGE:
                return 1;
            case BAN:
                return 2;
            case UNBAN:
                return 3;
            case ALL_BAN:
                return 4;
            default:
                return 5;
        }
    }

    private Cursor query(ChatMsgFilterType filterType, int count) {
        List<Integer> rows = new ArrayList<>();
        for (int i = frames.size() - 1; i >= 0 && rows.size() < count; i--) {
            ChatMessage message;
            try {
                message = MessageParser.parse(new java.io.ByteArrayInputStream(frames.get(i)));
            } catch (IOException e) {
                message = null;
            }
            if (message != null && ChatMsgFilterType.checkMsgFilterType(message, filterType)) {
                rows.add(0, i);
            }
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "msg_type", "object"}, rows.size());
        for (int i : rows) {
            cursor.addRow(new Object[]{i, frameTypes.get(i), frames.get(i)});
        }
        return cursor;
    }
}
