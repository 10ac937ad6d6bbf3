package com.vallenix.tutor.chat.data;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;
import java.util.UUID;

import unnamed.AppEnv;
import unnamed.BaseModel;
import unnamed.DbManager;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.Selector;
import unnamed.WhereBuilder;

/**
 * messageId is the primary key. It starts as the client UUID and is replaced by the server id in
 * mergeAck.
 */
@Table(name = "messages")
public class MessageData extends BaseModel implements Comparable<MessageData> {
    public String requestMessageId;

    @Id
    public String messageId;

    public int messageType = 0;

    public String type;

    public String body;

    public long createdTime;

    @Column(column = "fromUser")
    public int from;

    @Column(column = "toUser")
    public int to;

    /**
     * New messages start at 4, mergeAck sets 2, and deleteOld removes only rows with status 2.
     */
    public int status = 4;

    @Transient
    public BaseAttachment attachment;

    /**
     * Persisted form of attachment. It is always read back as an ImageAttachment.
     */
    private String attachmentJson;

    /**
     * Oldest first, the reverse of ChatData ordering.
     */
    @Override
    public int compareTo(MessageData another) {
        return createdTime > another.createdTime ? 1 : (createdTime < another.createdTime ? -1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return TextUtils.equals(messageId, ((MessageData) o).messageId);
    }

    /**
     * Because messageId is the key, a later save writes a row under the server id. The row stored
     * under the old UUID is not touched here.
     */
    public void mergeAck(MessageData ack) {
        this.status = 2;
        this.messageId = ack.messageId;
        this.createdTime = ack.createdTime;
    }

    /**
     * Both ids start equal, and requestMessageId keeps the client UUID after mergeAck changes
     * messageId.
     */
    public static MessageData create(int type, int from, int to) {
        MessageData messageData = new MessageData();
        messageData.messageType = type;
        messageData.requestMessageId = UUID.randomUUID().toString();
        messageData.messageId = messageData.requestMessageId;
        messageData.createdTime = System.currentTimeMillis();
        messageData.from = from;
        messageData.to = to;
        messageData.status = 4;
        return messageData;
    }

    /**
     * Messages from the server that lack requestMessageId get their messageId copied in.
     * attachmentJson is rewritten only when an attachment is present.
     */
    public static void saveMessage(MessageData messageData) {
        if (messageData == null) {
            return;
        }
        if (TextUtils.isEmpty(messageData.requestMessageId)) {
            messageData.requestMessageId = messageData.messageId;
        }
        if (messageData.attachment != null) {
            messageData.attachmentJson = JsonUtils.toJson(messageData.attachment);
        }
        DbManager.getInstance(AppEnv.getApplication()).save(messageData);
    }

    public static void saveMessage(List<MessageData> messageDataList) {
        if (messageDataList == null || messageDataList.isEmpty()) {
            return;
        }
        for (MessageData messageData : messageDataList) {
            if (TextUtils.isEmpty(messageData.requestMessageId)) {
                messageData.requestMessageId = messageData.messageId;
            }
            if (messageData.attachment != null) {
                messageData.attachmentJson = JsonUtils.toJson(messageData.attachment);
            }
        }
        DbManager.getInstance(AppEnv.getApplication()).saveAll(messageDataList);
    }

    /**
     * The conditions use the column names fromUser and toUser, not the field names.
     */
    public static List<MessageData> findByUser(int requestUserId) {
        Selector selector =
                Selector.from(MessageData.class)
                        .where("fromUser", "=", requestUserId)
                        .or("toUser", "=", requestUserId)
                        .orderBy("createdTime");
        List<MessageData> messageDataList = DbManager.getInstance(AppEnv.getApplication()).findAll(selector);
        if (messageDataList != null) {
            for (MessageData data : messageDataList) {
                if (!TextUtils.isEmpty(data.attachmentJson)) {
                    data.attachment = JsonUtils.fromJson(data.attachmentJson, ImageAttachment.class);
                }
            }
        }
        Logger.log.info("find messages : ", messageDataList);
        return messageDataList;
    }

    public static MessageData findById(String messageId) {
        MessageData messageData = DbManager.getInstance(AppEnv.getApplication()).findById(MessageData.class, messageId);
        if (messageData != null && !TextUtils.isEmpty(messageData.attachmentJson)) {
            messageData.attachment = JsonUtils.fromJson(messageData.attachmentJson, ImageAttachment.class);
        }
        return messageData;
    }

    public static void deleteById(String messageId) {
        DbManager.getInstance(AppEnv.getApplication()).deleteById(MessageData.class, messageId);
    }

    public static List<MessageData> findByStatus(int status) {
        Selector selector = Selector.from(MessageData.class)
                .where("status", "=", status);
        List<MessageData> messageDataList = DbManager.getInstance(AppEnv.getApplication()).findAll(selector);
        if (messageDataList != null) {
            for (MessageData data : messageDataList) {
                if (!TextUtils.isEmpty(data.attachmentJson)) {
                    data.attachment = JsonUtils.fromJson(data.attachmentJson, ImageAttachment.class);
                }
            }
        }
        return messageDataList;
    }

    /**
     * Only mark.createdTime is read, and mark must not be null.
     */
    public static void deleteOld(MessageData mark) {
        DbManager.getInstance(AppEnv.getApplication())
                .delete(MessageData.class, WhereBuilder.b()
                        .expr("createdTime", " < ", mark.createdTime)
                        .and("status", " = ", 2));
    }

    public static void clear() {
        DbManager.getInstance(AppEnv.getApplication()).delete(MessageData.class, null);
    }
}
