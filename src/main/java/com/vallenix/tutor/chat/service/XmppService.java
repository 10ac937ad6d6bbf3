/*
 * Turns intents into calls on the XmppManager singleton: one action connects, one disconnects and
 * stops the service, one sends a message and one pulls missed messages. Payloads travel as
 * Serializable extras keyed by their class's full name, so senders must use that same key.
 */
package com.vallenix.tutor.chat.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.chat.xmpp.UserMessagesIQ;

import unnamed.Logger;
import unnamed.XmppManager;

/**
 * Handles setting up and closing the XMPP connection,
 * sending messages and pulling missing messages
 */
public class XmppService extends IntentService {

    private Logger connection;

    public XmppService() {
        super("XmppService");
        connection = Logger.of(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no action, so nothing is done.
        if (intent == null) {
            return;
        }
        // Actions matching none of the four strings are ignored.
        if (TextUtils.equals(intent.getAction(), "com.vallenix.tutor.init_xmpp_connection")) {
            XmppManager.getInstance().connect();
        } else if (TextUtils.equals(intent.getAction(), "com.vallenix.tutor.close_xmpp_connection")) {
            XmppManager.getInstance().disconnect();
            stopSelf();
        } else if (TextUtils.equals(intent.getAction(), "com.vallenix.tutor.send_message")) {
            // A missing extra comes back as null and is still handed to sendMessage.
            MessageData messageData = (MessageData) intent.getSerializableExtra(MessageData.class.getName());
            XmppManager.getInstance().sendMessage(messageData);
        } else if (TextUtils.equals(intent.getAction(), "com.vallenix.tutor.pull_message")) {
            UserMessagesIQ iq = (UserMessagesIQ) intent.getSerializableExtra(UserMessagesIQ.class.getName());
            XmppManager.getInstance().pullMessages(iq);
        }
    }
}
