/*
 * Runs the XMPP chat link as a lazily created singleton. The start, close, send and pull helpers
 * only post Intents to XmppService, while connect, sendMessage, pullMessages and disconnect do the
 * network work. Incoming packets pass from the Smack packet listener through EventHandler to
 * dispatchToListeners, on the Looper of the thread that first called getInstance, and on to weakly
 * held MessageListeners. Event codes are plain ints: 0 ack, 1 sent, 2 received, 3 chat stored, 4
 * connection failed, 5 connected, 6 send failed, 7 other message types.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.chat.data.ImageAttachment;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.chat.service.XmppService;
import com.vallenix.tutor.chat.xmpp.UserMessagesIQ;
import com.vallenix.tutor.common.data.User;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class XmppManager implements PingFailedListener {

    private static XmppManager instance;
    /**
     * Read once when the class loads, so later changes in ApiConfig are not seen.
     */
    private static final String host = ApiConfig.getHost();

    /**
     * Guards only the listeners list; connect and disconnect synchronize on the instance instead.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Weak references let a listener that nothing else references be collected, and cleared
     * entries are pruned during dispatch. messageListener stays alive because this instance holds
     * it in a field.
     */
    private List<WeakReference<MessageListener>> listeners;
    private XMPPConnection connection;
    private PingManager pingManager;
    private EventHandler handler = new EventHandler();

    /**
     * Smack calls this for every packet, since the filter accepts all of them. It only converts
     * and posts, so persistence and callbacks run on the handler's thread. Packets that are
     * neither a Message nor a UserMessagesIQ are ignored.
     */
    private PacketListener packetListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            if(packet instanceof Message) {
                Message message = (Message)packet;
                MessageData data = toMessageData(message);
                handler.sendEvent(toEventType(message), data);
            }
            else if(packet instanceof UserMessagesIQ) {
                UserMessagesIQ iq = (UserMessagesIQ)packet;
                handler.sendIq(iq);
                logger.info("get iq : ", iq.toXML());
            }
        }
    };

    private Logger logger = Logger.of(this);

    public static XmppManager getInstance() {
        // Double-checked creation. The first caller's thread also fixes the Looper that
        // EventHandler binds to, and that thread must have one, because constructing a Handler
        // without a Looper throws.
        if(instance == null) {
            synchronized(XmppManager.class) {
                if(instance == null) {
                    instance = new XmppManager();
                }
            }
        }

        return instance;
    }

    private XmppManager() {
        // Field initializers, including messageListener declared further down, run before this
        // body, so the reference is not null here.
        addListener(messageListener);
    }

    /**
     * Each service helper ignores a null context; the action string is what distinguishes the four
     * requests.
     */
    public void startService(Context context) {
        if(context != null) {
            Intent service = new Intent(context, XmppService.class);
            service.setAction("com.vallenix.tutor.init_xmpp_connection");
            context.startService(service);
        }
    }

    public void closeService(Context context) {
        if(context != null) {
            Intent service = new Intent(context, XmppService.class);
            service.setAction("com.vallenix.tutor.close_xmpp_connection");
            context.startService(service);
        }
    }

    public void sendService(Context context, MessageData message) {
        if(context != null) {
            Intent service = new Intent(context, XmppService.class);
            service.setAction("com.vallenix.tutor.send_message");
            service.putExtra(MessageData.class.getName(), message);
            context.startService(service);
        }
    }

    /**
     * Static, unlike its siblings. It builds the IQ from the action and users, and passes it as an
     * extra keyed by the class name.
     */
    public static void pullService(Context context, UserMessagesIQ.PullAction action, List<UserMessagesIQ.UserEntry> users) {
        if(context != null) {
            Intent service = new Intent(context, XmppService.class);
            service.setAction("com.vallenix.tutor.pull_message");
            UserMessagesIQ iq = new UserMessagesIQ(action, users);
            service.putExtra(UserMessagesIQ.class.getName(), iq);
            context.startService(service);
        }
    }

    /**
     * Compares by identity, so adding the same object twice keeps one entry; the list is created
     * on first use.
     */
    public void addListener(MessageListener listener) {
        lock.lock();

        try {
            if(listeners == null) {
                listeners = new ArrayList<WeakReference<MessageListener>>();
            }

            boolean existed = false;
            for(WeakReference<MessageListener> ref : listeners) {
                if(ref.get() == listener) {
                    existed = true;
                    break;
                }
            }
            if(!existed) {
                listeners.add(new WeakReference<MessageListener>(listener));
            }

        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Scans the whole list, removes the last entry that points at the listener and clears that
     * reference; a null list means nothing was ever added.
     */
    public void removeListener(MessageListener listener) {
        lock.lock();
        try {

            if(listeners == null) {
                return;
            }

            WeakReference<MessageListener> removeRef = null;
            for(WeakReference<MessageListener> ref : listeners) {
                if(ref.get() == listener) {
                    removeRef = ref;
                }
            }

            if(removeRef != null) {
                listeners.remove(removeRef);
                removeRef.clear();
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Reports event 4, then drops the connection and ping manager so that the next sendMessage or
     * pullMessages builds a fresh connection.
     */
    @Override
    public void pingFailed() {
        handler.sendEvent(4, null);
        disconnect();
    }

    /**
     * Connects on demand. A null message gives event 6 with null data, and a sent packet gives 1.
     * An exception while building or sending gives 6. If there is still no connection after
     * connect, it gives 4 then 6, both carrying the message so the failure handler can mark it.
     */
    public void sendMessage(MessageData message) {
        logger.info("Try to send message : ", message != null ? message.body : null);
        if(message == null) {
            handler.sendEvent(6, message);
        } else {

            if(connection == null || !connection.isConnected()) {
                connect();
            }

            if(connection != null && connection.isConnected()) {
                try {
                    Message req = toMessage(message);
                    connection.sendPacket(req);
                    handler.sendEvent(1, message);
                } catch(Exception e) {
                    logger.error(e);
                    handler.sendEvent(6, message);
                }
            }
            else {
                handler.sendEvent(4, message);
                handler.sendEvent(6, message);
            }

        }
    }

    /**
     * A null request is logged and dropped without any event.
     */
    public void pullMessages(UserMessagesIQ iq) {
        if(iq == null) {
            logger.errorWithTrace("Invalid pull message request");
            return;
        }

        if(connection == null || !connection.isConnected()) {
            connect();
        }

        // Checks and sends through one local reference, so a disconnect that nulls the field
        // meanwhile cannot make the checked object null between the check and the send.
        XMPPConnection conn = connection;
        if(conn != null && conn.isConnected()) {
            // The sender is the current user id at the chat domain, and each request gets a fresh
            // UUID as its packet id.
            iq.setFrom(String.format("%s@%s", getUserId(), "chat.example"));
            iq.setTo("chat.example");
            iq.setPacketID(UUID.randomUUID().toString());
            conn.sendPacket(iq);
        } else {
            handler.sendEvent(4, null);
        }
    }

    /**
     * Synchronized with disconnect, so only one connection is built at a time; when already
     * connected, it only logs. Each build makes a new XMPPConnection with its own PingManager, a
     * ping interval of 5 * 60 = 300, and pingFailed as the failure callback.
     */
    public synchronized void connect() {
        logger.info("init xmpp connection");

        if(connection == null || !connection.isConnected()) {
            SmackAndroid.init(AppEnv.getApplication());

            ConnectionConfiguration connConfig = new ConnectionConfiguration(host);
            connConfig.setDebuggerEnabled(false);
            connection = new XMPPConnection(connConfig);

            pingManager = PingManager.getInstanceFor(connection);
            pingManager.setPingIntervall(5 * 60);
            pingManager.registerPingFailedListener(this);
            ConnectionListener connectionListener = new ConnectionListener() {
                @Override
                public void connectionClosed() {
                    resetPendingMessages();
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    resetPendingMessages();
                }

                @Override
                public void reconnectingIn(int i) {

                }

                @Override
                public void reconnectionSuccessful() {
                    // After Smack's own reconnect, the packet listener is attached again and 5 is
                    // reported.
                    registerPacketListener(connection);
                    handler.sendEvent(5, null);
                }

                @Override
                public void reconnectionFailed(Exception e) {

                }
            };

            try {
                // The user id is read before connecting. When no user is stored, the socket is
                // opened and then closed again, reporting 4 without any login attempt.
                String userId = getUserId();
                connection.connect();
                // Added only after connect returns; if connect throws, the catch tears everything
                // down and reports 4 instead.
                connection.addConnectionListener(connectionListener);

                if(TextUtils.isEmpty(userId) || !connection.isConnected()) {
                    disconnect();
                    handler.sendEvent(4, null);
                } else {
                    // The listener and providers are registered before login, so stanzas arriving
                    // right after it are already parsed into the custom extension types.
                    registerPacketListener(connection);
                    registerExtensionProviders();
                    connection.login(getUserId(), getPassword(), createResource());

                    // Reached only when login returns; a login exception goes to the catch and
                    // yields 4.
                    handler.sendEvent(5, null);
                }
            } catch(Exception e) {
                disconnect();
                handler.sendEvent(4, null);
                logger.error(e);
            }
        }
    }

    private void registerPacketListener(XMPPConnection conn) {
        if(conn != null) {
            // Removing first keeps a single registration when this runs again after a reconnect.
            conn.removePacketListener(packetListener);
            conn.addPacketListener(packetListener, new PacketFilter() {
                @Override
                public boolean accept(Packet packet) {
                    return true;
                }
            });
        }
    }

    private void registerExtensionProviders() {
        // The providers go into Smack's process-wide ProviderManager, keyed by element name and
        // namespace; these keys must match what the extension classes report.
        ProviderManager pm = ProviderManager.getInstance();
        pm.addExtensionProvider("sent", "vallenix:chat", new SentExtension.SentProvider());
        pm.addExtensionProvider("delay", "vallenix:chat", new DelayExtension.DelayProvider());
        pm.addExtensionProvider("attachment", "vallenix:chat", new AttachmentExtension.AttachmentProvider());

        //IQ providers
        pm.addIQProvider("user-msgs", "vallenix:chat", new UserMessagesIQ.UserMessagesIQProvider());
    }

    /**
     * Unregisters the ping listener and nulls both fields, so a later connect builds everything
     * anew; when nothing is open, it does nothing.
     */
    public synchronized void disconnect() {
        if(pingManager != null) {
            pingManager.unregisterPingFailedListener(this);
            pingManager = null;
        }

        if(connection != null) {
            if(connection.isConnected()) {
                connection.disconnect();
            }

            connection = null;
        }
    }

    /**
     * Null when no user is stored, which makes connect close the connection and report 4.
     */
    private String getUserId() {
        User user = UserPrefs.currentUser();
        return user != null ? String.valueOf(user.getId()) : null;
    }

    /**
     * The login password is the value of the persistent cookie.
     */
    private String getPassword() {
        return PersistentCookieStore.getCookieValue("persistent");
    }

    /**
     * A fresh resource per login: the prefix an plus six random characters.
     */
    private String createResource() {
        return "an" + StringUtils.randomString(6);
    }

    /**
     * A null Bundle is ignored. Callbacks run while the lock is held and the list is being
     * iterated, so a listener must not call addListener or removeListener from inside a callback.
     */
    private void dispatchToListeners(int what, Bundle data) {
        if(data == null) {
            return;
        }

        lock.lock();

        try {

            if(listeners == null) {
                return;
            }

            Iterator<WeakReference<MessageListener>> iterator = listeners.iterator();
            while(iterator.hasNext()) {
                WeakReference<MessageListener> ref = iterator.next();
                MessageListener listener = ref.get();

                if(listener == null) {
                    // Cleared references are pruned through the iterator, the only removal allowed
                    // during iteration.
                    iterator.remove();
                    continue;
                }

                switch(what) {
                    // The event code rides inside the Bundle; messageData may be null, e.g. for
                    // events 4 and 5.
                    case EventHandler.EVENT_NOTIFY_ARG:
                        MessageData messageData = (MessageData)data.getSerializable(MessageData.class.getName());
                        int messageEvent = data.getInt(EventHandler.EVENT_KEY);
                        listener.onEvent(messageEvent, messageData);
                        break;

                    // Pull results reach only onUserMessages, and only when the IQ is present in
                    // the Bundle.
                    case EventHandler.EVENT_NOTIFY_ARG2:
                        UserMessagesIQ iq = (UserMessagesIQ)data.getSerializable(UserMessagesIQ.class.getName());
                        if(iq != null) {
                            listener.onUserMessages(iq);
                        }
                        break;
                }
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * Sender and receiver ids come from parseUserId, status is set to 2, and the ids start as the
     * packet id and sequence before a sent extension overrides them. Type 1 needs a mime type of
     * exactly image/jpg; any other attachment is still attached, but the type stays 0. Example: an
     * ack carrying msgid m1 and id r1 yields messageId m1 and requestMessageId r1.
     */
    public static MessageData toMessageData(Message message) {

        AttachmentExtension attachment = (AttachmentExtension)message.getExtension("attachment", "vallenix:chat");
        // 1: image message, 0: text message
        int messageType = (attachment != null && TextUtils.equals(attachment.getMimeType(), "image/jpg")) ? 1 : 0;
        MessageData messageData = MessageData.create(messageType, parseUserId(message.getFrom()), parseUserId(message.getTo()));
        messageData.status = 2;
        messageData.requestMessageId = message.getPacketID();
        messageData.messageId = message.getSeq();
        messageData.body = message.getBody();
        messageData.type = message.getType().toString();

        SentExtension sent = (SentExtension)message.getExtension("sent", "vallenix:chat");
        DelayExtension delay = (DelayExtension)message.getExtension("delay", "vallenix:chat");

        if(sent != null) {
            messageData.requestMessageId = sent.getRequestId();
            messageData.messageId = sent.getSentMsgId();
        }

        if(delay != null) {
            // The delay stamp becomes createdTime in epoch milliseconds; without a delay,
            // createdTime is left as MessageData.create set it.
            messageData.createdTime = delay.getStamp().getTime();
        }

        if(attachment != null) {
            messageData.attachment = ImageAttachment.fromAttachmentExtension(attachment);
        }

        // A chat message without a request id reuses its message id, so findById by
        // requestMessageId can still reach it.
        if(message.getType() == Message.Type.chat && TextUtils.isEmpty(messageData.requestMessageId)) {
            messageData.requestMessageId = messageData.messageId;
        }

        return messageData;
    }

    // Maps the packet type to the listener event code
    private int toEventType(Message message) {
        switch(message.getType()) {
            case chat:
                return 2;
            case ack:
                return 0;
            case error:
                return 6;
        }

        // Any type without a case above ends here.
        return 7;
    }

    /**
     * Addresses are formatted with %d, so from and to must be numeric ids. The packet id is
     * requestMessageId, the key the ack and failure handlers look up with findById.
     */
    private Message toMessage(MessageData messageData) {
        Message msg = new Message(String.format("%d@%s", messageData.to, "chat.example"), Message.Type.chat);
        msg.setBody(messageData.body);
        msg.setFrom(String.format("%d@%s", messageData.from, "chat.example"));
        msg.setTo(String.format("%d@%s", messageData.to, "chat.example"));
        msg.setPacketID(messageData.requestMessageId);

        // Only image messages that have an attachment get the extension; the cast requires that
        // attachment to be an ImageAttachment.
        if(messageData.messageType == 1 && messageData.attachment != null) {
            ImageAttachment attachment = (ImageAttachment)messageData.attachment;
            AttachmentExtension extension = attachment.toAttachmentExtension();
            msg.addExtension(extension);
        }

        return msg;
    }

    /**
     * Reads the part before the first @ as a number. 42@domain/res gives 42, and a bare 42 gives
     * 42. abc@domain logs the error and gives -1, and null or empty gives -1 without logging.
     */
    private static int parseUserId(String jid) {
        int userId = -1;

        if(!TextUtils.isEmpty(jid)) {
            String[] parts = jid.split("@", 2);
            if(parts != null && parts.length >= 1) {

                try {
                    userId = Integer.parseInt(parts[0]);
                } catch(Exception e) {
                    Logger.log.error("parse message user id : ", e);
                }
            }
        }

        return userId;
    }

    /**
     * Moves events from whichever thread raises them onto this handler's Looper. Every event code
     * shares one what value, with the real code stored under EVENT_KEY, while pull results use a
     * second what value.
     */
    static class EventHandler extends Handler {

        static final String EVENT_KEY = "event";

        static final int EVENT_NOTIFY_ARG = 100;
        static final int EVENT_NOTIFY_ARG2 = 101;

        private EventHandler() {
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            XmppManager.getInstance().dispatchToListeners(msg.what, msg.getData());
        }

        public void sendEvent(int event, MessageData data) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(MessageData.class.getName(), data);
            bundle.putInt(EVENT_KEY, event);
            android.os.Message msg = android.os.Message.obtain(this, EVENT_NOTIFY_ARG);
            msg.setData(bundle);
            sendMessage(msg);
        }

        public void sendIq(UserMessagesIQ iq) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserMessagesIQ.class.getName(), iq);
            android.os.Message msg = android.os.Message.obtain(this, EVENT_NOTIFY_ARG2);
            msg.setData(bundle);
            sendMessage(msg);
        }

    }

    /**
     * Persists state for the events: 0 merges an ack into the stored message, 6 marks a failure,
     * and 2 stores a received message; other codes are ignored.
     */
    private MessageListener messageListener = new MessageListener() {

        @Override
        public void onEvent(int event, final MessageData messageData) {
            switch(event) {
                // acknowledgement of a sent message
                case 0: {

                    // An ack with no matching stored message is dropped; a matching row is deleted
                    // before the merged copy is saved.
                    MessageData oldData = MessageData.findById(messageData.requestMessageId);
                    if(oldData != null) {
                        MessageData.deleteById(messageData.requestMessageId);
                        oldData.mergeAck(messageData);
                        MessageData.saveMessage(oldData);
                    }

                    break;
                }

                // sending failed
                case 6: {
                    // Data is null when sendMessage got a null message. A known message is marked
                    // failed (status 1); an unknown one is stored as given.
                    if(messageData != null) {
                        MessageData oldData = MessageData.findById(messageData.requestMessageId);
                        if(oldData != null) {
                            oldData.status = 1;
                            MessageData.saveMessage(oldData);
                        } else {
                            MessageData.saveMessage(messageData);
                        }
                    }

                    break;
                }

                // message received
                case 2: {
                    receiveMessage(messageData);
                }
            }
        }

        @Override
        public void onUserMessages(UserMessagesIQ iq) {
            // Only RESULT replies are saved, with each entry's messages stored in one saveMessage
            // call.
            if(iq != null && iq.getType() == IQ.Type.RESULT) {
                List<UserMessagesIQ.UserEntry> entries = iq.getEntries();
                if(entries != null && !entries.isEmpty()) {
                    for(UserMessagesIQ.UserEntry userEntry : entries) {
                        MessageData.saveMessage(userEntry.messages);
                    }
                }
            }
        }
    };

    /**
     * Saves the message, then updates its chat. A stored chat with a known user is updated and
     * saved at once. Otherwise a new chat is seeded from the message and saved only after its user
     * has loaded asynchronously.
     */
    private void receiveMessage(final MessageData messageData) {
        MessageData.saveMessage(messageData);

        final int chatId = ChatData.getChatID(messageData);
        final ChatData oldChat = ChatData.getChatById(chatId);

        if(oldChat == null || oldChat.user == null) {
            final ChatData newChat = new ChatData();
            newChat.id = chatId;

            ChatData.onReceivedMessage(newChat, messageData);
            ChatUserLoader.load(null, newChat, new ChatUserLoader.ChatUserCallback() {
                @Override
                public void onUserLoaded(ChatData.User user) {
                    ChatData oldData = ChatData.getChatById(newChat.id);
                    if(oldData != null) {
                        // Unread counts add up: a chat stored meanwhile with 3 unread, plus this
                        // chat's 1, gives 4.
                        newChat.unread = oldData.unread + newChat.unread;
                        // A later message stored meanwhile stays the last one.
                        if(oldData.lastMessage != null && oldData.lastMessage.compareTo(newChat.lastMessage) > 0) newChat.lastMessage = oldData.lastMessage;
                    }

                    newChat.user = user;
                    ChatData.saveChat(newChat);
                    // The listeners recounted on event 2, before this save; 3 tells them the chat is stored.
                    handler.sendEvent(3, messageData);

                    notifyMessage(messageData, newChat);
                }
            });
        } else {
            ChatData.onReceivedMessage(oldChat, messageData);
            ChatData.saveChat(oldChat);

            notifyMessage(messageData, oldChat);
        }
    }

    private void notifyMessage(MessageData messageData, ChatData chat) {
        // Notifies only while the app is not in the foreground and the chat is not a system chat;
        // it reads chat.user.nickname, so the chat must carry a user.
        if(!AppEnv.isAppForeground() && !chat.isSystem()) {
            XGLocalMessage msg = new XGLocalMessage();
            msg.setTitle(ResourceUtils.getString(R.string.app_name));
            msg.setContent(String.format("%s: %s", chat.user.nickname, messageData.body));
            msg.setBuilderId(1);

            // Custom content sent with the notification: the chat id, the nickname, action 3 and
            // the time in whole seconds, e.g. 1234567 ms gives 1234.
            HashMap params = new HashMap();
            params.put("srcId", String.valueOf(chat.id));
            params.put("nickname", chat.user.nickname);
            params.put("action", String.valueOf(3));
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            if(params != null) {
                msg.setCustomContent(params);
            }

            XGPushManager.addLocalNotification(AppEnv.getApplication(), msg);
        }
    }

    // Marks messages still pending as failed once the connection is closed
    private void resetPendingMessages() {
        // Posted to the handler so the database work runs on its Looper rather than in Smack's
        // connection callback; pending is status 0, and failed is status 1.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<MessageData> pendingMessages = MessageData.findByStatus(0);
                if(pendingMessages != null) {
                    for(MessageData messageData : pendingMessages) {
                        messageData.status = 1;
                    }
                }

                MessageData.saveMessage(pendingMessages);
            }
        });

    }

}
