package com.vallenix.tutor.chat.data;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppEnv;
import unnamed.BaseModel;
import unnamed.CursorUtils;
import unnamed.DbManager;
import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import unnamed.Selector;
import unnamed.UserPrefs;

/**
 * One row per conversation. The id is the other party's user id, as given by getChatID, so it is
 * set by hand and not auto-incremented.
 */
@Table(name = "chats")
public class ChatData extends BaseModel implements Comparable<ChatData> {
    private static final String CHAT_PREF = "chat_pref";
    private static final String REFRESH_CURSOR = "refresh_cursor";
    private static final String LOAD_MORE_CURSOR = "load_more_cursor";

    public static class User extends BaseModel {
        public int id;
        public String nickname;
        public String avatar;
    }

    @Id
    @NoAutoIncrement
    public int id;

    public int unread;

    public boolean isSystem() {
        return id == 1;
    }

    /**
     * UserJson and MessageDataJson are the stored columns, while user and lastMessage are
     * transient. So encode must run before every save and decode after every load, or the fields
     * are lost or stale.
     */
    private String UserJson;

    private String MessageDataJson;

    @Transient
    public User user;

    @Transient
    public MessageData lastMessage;

    private void encode() {
        UserJson = JsonUtils.toJson(user);
        MessageDataJson = JsonUtils.toJson(lastMessage);
    }

    private void decode() {
        user = JsonUtils.fromJson(UserJson, User.class);
        lastMessage = JsonUtils.fromJson(MessageDataJson, MessageData.class);
    }

    /**
     * Newest conversation first. A missing lastMessage counts as time 0, so that conversation
     * sorts last.
     */
    @Override
    public int compareTo(ChatData another) {
        long timestamp1 = 0;
        long timestamp2 = 0;
        if (lastMessage != null) {
            timestamp1 = lastMessage.createdTime;
        }
        if (another.lastMessage != null) {
            timestamp2 = another.lastMessage.createdTime;
        }
        return timestamp1 > timestamp2 ? -1 : (timestamp1 < timestamp2 ? 1 : 0);
    }

    /**
     * Identity is the id alone, so indexOf in mergePullResult matches the stored copy and the
     * pulled copy of the same conversation.
     */
    @Override
    public boolean equals(Object o) {
        return id == ((ChatData) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }


    /**
     * A null result becomes an empty list. The row whose id equals the current user is dropped,
     * except when that id is 0.
     */
    public static List<ChatData> getChats() {
        List<ChatData> list = DbManager.getInstance(AppEnv.getApplication()).findAll(ChatData.class);
        if (list == null) {
            list = new LinkedList<>();
        }
        Iterator<ChatData> iterator = list.iterator();
        int currentUserId = UserPrefs.currentUserId();
        while (iterator.hasNext()) {
            ChatData chatData = iterator.next();
            if (chatData.id == currentUserId && currentUserId != 0) {
                iterator.remove();
            } else {
                chatData.decode();
            }
        }
        Collections.sort(list);
        return list;
    }

    public static ChatData getChatById(int id) {
        ChatData chatData = DbManager.getInstance(AppEnv.getApplication()).findById(ChatData.class, String.valueOf(id)
        );
        if (chatData != null) {
            chatData.decode();
        }
        return chatData;
    }

    /**
     * Returns whichever party is not the current user. Example: current user 7, from 7 to 9 gives
     * 9, and from 9 to 7 also gives 9.
     */
    public static int getChatID(MessageData messageData) {
        int currentUserId = UserPrefs.currentUserId();
        return currentUserId == messageData.from ? messageData.to : messageData.from;
    }

    /**
     * A message sent by the current user resets unread to 0, and any other message adds one.
     * Nothing is saved here, so the caller must call saveChat.
     */
    public static void onReceivedMessage(ChatData chatData, MessageData message) {
        int userId = UserPrefs.currentUserId();
        if (message.from == userId) {
            chatData.unread = 0;
        } else {
            chatData.unread++;
        }
        chatData.lastMessage = message;
    }

    public static void clear() {
        DbManager.getInstance(AppEnv.getApplication()).delete(ChatData.class, null);
    }

    public static class ChatDataRange extends BaseModel {
        public List<ChatData> list;
        public String startCursor;
        public String endCursor;
    }

    /**
     * Both lists are changed. Entries already in dbResult are removed from netResult. Where the
     * pulled copy has a newer lastMessage, it replaces the stored one and its unread count is
     * added. An older pulled copy is dropped unchanged. Matched entries need a lastMessage on both
     * sides. The returned list is dbResult itself, sorted newest first.
     */
    public static List<ChatData> mergePullResult(List<ChatData> dbResult, List<ChatData> netResult) {
        if (dbResult == null) {
            return netResult;
        }
        if (netResult == null) {
            return dbResult;
        }
        Iterator<ChatData> iterator = netResult.iterator();
        while (iterator.hasNext()) {
            ChatData chatData = iterator.next();
            int index = dbResult.indexOf(chatData);
            if (index >= 0) {
                ChatData old = dbResult.get(index);
                if (old.lastMessage.createdTime < chatData.lastMessage.createdTime) {
                    old.lastMessage = chatData.lastMessage;
                    old.unread += chatData.unread;
                }
                iterator.remove();
            }
        }
        dbResult.addAll(netResult);
        Collections.sort(dbResult);
        return dbResult;
    }

    /**
     * Removes the current user's own conversation from the caller's list before saving.
     */
    public static void saveChats(List<ChatData> chats) {
        if (chats == null || chats.isEmpty()) {
            return;
        }
        Iterator<ChatData> iterator = chats.iterator();
        int currentUserId = UserPrefs.currentUserId();
        while (iterator.hasNext()) {
            ChatData chatData = iterator.next();
            if (chatData.id == currentUserId && currentUserId != 0) {
                iterator.remove();
            } else {
                chatData.encode();
            }
        }
        DbManager.getInstance(AppEnv.getApplication()).saveAll(chats);
    }

    public static void saveChat(ChatData chatData) {
        if (chatData == null) {
            return;
        }
        int currentUserId = UserPrefs.currentUserId();
        if (chatData.id == currentUserId) {
            return;
        }
        chatData.encode();
        DbManager.getInstance(AppEnv.getApplication()).save(chatData);
    }

    public static boolean hasUnread() {
        return getUnreadNum() > 0;
    }

    /**
     * Sums unread over every row except the current user's id. Example: rows with 2 and 3 give 5.
     * A missing table, no result row or a failed read all give 0.
     */
    public static int getUnreadNum() {
        DbManager dbManager = DbManager.getInstance(AppEnv.getApplication());
        int unreadNum = 0;
        if (dbManager.tableExists(ChatData.class)) {
            Cursor cursor = dbManager.rawQuery(Selector.from(ChatData.class)
                    .select(new String[]{"sum(unread) as sum"})
                    .where("id", "!=", UserPrefs.currentUserId()).toString());
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        unreadNum = cursor.getInt(cursor.getColumnIndex("sum"));
                    }
                } catch (Exception exception) {
                    // a failed read counts as no unread messages
                } finally {
                    CursorUtils.close(cursor);
                }
            }
        }
        return unreadNum;
    }

    public static void saveCursorForRefresh(String cursor) {
        PrefsHelper.of(CHAT_PREF).putString(REFRESH_CURSOR, cursor);
    }

    public static String getCursorForRefresh() {
        return PrefsHelper.of(CHAT_PREF).getString(REFRESH_CURSOR, null);
    }

    public static void saveCursorForLoadMore(String cursor) {
        PrefsHelper.of(CHAT_PREF).putString(LOAD_MORE_CURSOR, cursor);
    }

    public static String getCursorForLoadMore() {
        return PrefsHelper.of(CHAT_PREF).getString(LOAD_MORE_CURSOR, null);
    }

    /**
     * Clears the whole chat_pref store, so both the refresh cursor and the load-more cursor go.
     */
    public static void clearPullCursor() {
        PrefsHelper.of(CHAT_PREF).clear();
    }
}
