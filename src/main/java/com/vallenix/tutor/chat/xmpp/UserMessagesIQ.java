/*
 * Builds and parses the custom IQ used to pull missed chat messages per user. A request is built
 * from an action and a list of UserEntry, and getChildElementXML writes them as a user-msgs
 * element with one user child per entry. Replies are read by UserMessagesIQProvider, which walks
 * the user-msgs element and hands each user child to UserEntry.parse, which in turn collects that
 * user's message children. The IQ and its entries are Serializable so XmppService can receive them
 * as an Intent extra.
 */
package com.vallenix.tutor.chat.xmpp;

import android.text.TextUtils;

import com.vallenix.tutor.chat.data.MessageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

import unnamed.XmppManager;

/**
 * Custom IQ in the "vallenix:chat" namespace for pulling missed messages per user. It is serialized
 * for requests and parsed from replies by UserMessagesIQProvider.
 */
public class UserMessagesIQ extends IQ implements Serializable {
    private PullAction action;
    /**
     * Null when a reply holds no user elements, since the provider creates the list only on the
     * first one.
     */
    private List<UserEntry> entries;

    public UserMessagesIQ(PullAction action, List<UserEntry> entries) {
        this.action = action;
        this.entries = entries;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder builder = new StringBuilder();
        builder.append("<user-msgs");
        builder.append(" xmlns=\"").append("vallenix:chat").append("\"");
        // A null action omits the attribute, while unknown writes action="" because toString maps
        // it to an empty string.
        if (action != null) {
            builder.append(" action=\"").append(PullAction.toString(action)).append("\"");
        }
        builder.append(">");
        if (entries != null) {
            for (UserEntry e : entries) {
                builder.append(e.toXml());
            }
        }
        builder.append("</user-msgs>");
        return builder.toString();
    }

    public List<UserEntry> getEntries() {
        return entries;
    }

    public PullAction getAction() {
        return action;
    }

    public enum PullAction {
        pullNew, pullOld, unknown;
        /**
         * Matching is exact and case-sensitive; anything else, including null, becomes unknown.
         */
        public static PullAction fromString(String strValue) {
            if (TextUtils.equals("pull-old", strValue)) {
                return pullOld;
            }
            if (TextUtils.equals("pull-new", strValue)) {
                return pullNew;
            }
            return unknown;
        }

        /**
         * Inverse of fromString for pullNew and pullOld; callers pass a non-null action, as
         * getChildElementXML checks before calling.
         */
        public static String toString(PullAction action) {
            String strValue = "";
            switch (action) {
                case pullOld:
                    strValue = "pull-old";
                    break;
                case pullNew:
                    strValue = "pull-new";
                    break;
                case unknown:
                    break;
            }
            return strValue;
        }
    }

    /**
     * Represent each user's specific offline message post args
     */
    public static class UserEntry implements Serializable {
        public String id;
        public String inputMsgId;
        public String preMsgId;
        public int size;
        public List<MessageData> messages;

        public UserEntry() {
        }

        /**
         * Writes only id, input-msgid and size; preMsgId and messages are filled from replies but
         * never serialized. Empty ids are left out while size is always written, so an empty entry
         * becomes <user size="0" />.
         */
        public String toXml() {
            StringBuilder builder = new StringBuilder();
            builder.append("<user");
            if (!TextUtils.isEmpty(id)) {
                builder.append(" id=\"").append(id).append("\"");
            }
            if (!TextUtils.isEmpty(inputMsgId)) {
                builder.append(" input-msgid=\"").append(inputMsgId).append("\"");
            }
            builder.append(" size=\"").append(size).append("\" />");
            return builder.toString();
        }

        public static UserEntry parse(XmlPullParser parser) throws Exception {
            UserEntry entry = new UserEntry();
            entry.id = parser.getAttributeValue("", "id");
            entry.inputMsgId = parser.getAttributeValue("", "input-msgid");
            entry.preMsgId = parser.getAttributeValue("", "pre-msgid");

            // size stays 0 unless the attribute is non-empty and all digits, so "-5" or "12a" read
            // as 0; a digit string beyond Integer.MAX_VALUE still reaches parseInt, which throws
            // out of parse.
            String sizeStr = parser.getAttributeValue("", "size");
            if (!TextUtils.isEmpty(sizeStr) && TextUtils.isDigitsOnly(sizeStr)) {
                entry.size = Integer.parseInt(parser.getAttributeValue("", "size"));
            }

            // Reads events until the closing user tag, so on return the parser sits on that end
            // tag and the provider's loop resumes after it.
            boolean done = false;
            while (!done) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("message")) {
                        // parseMessage consumes the whole message element; messages that
                        // toMessageData turns into null are dropped.
                        Message message = (Message) PacketParserUtils.parseMessage(parser);
                        MessageData data = XmppManager.toMessageData(message);
                        if (data != null) {
                            // The list is created on the first kept message, so an entry with none
                            // has null messages.
                            if (entry.messages == null) {
                                entry.messages = new ArrayList<MessageData>();
                            }
                            // Each pulled message is tagged with status 2 before it is stored.
                            data.status = 2;
                            entry.messages.add(data);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("user")) {
                        done = true;
                    }
                }
            }
            return entry;
        }
    }

    public static class UserMessagesIQProvider implements IQProvider {
        public UserMessagesIQProvider() {

        }

        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            // Reads the action from the current start tag, so the parser must be positioned on
            // user-msgs when this is called.
            String actionStr = parser.getAttributeValue("", "action");
            UserMessagesIQ iq = new UserMessagesIQ(PullAction.fromString(actionStr), null);
            boolean done = false;
            // Loops until the user-msgs end tag; start tags other than user are ignored.
            while (!done) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("user")) {
                        UserEntry entry = UserEntry.parse(parser);
                        if (entry != null) {
                            if (iq.entries == null) {
                                iq.entries = new ArrayList<UserEntry>();
                            }
                            iq.entries.add(entry);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("user-msgs")) {
                        done = true;
                    }
                }
            }
            return iq;
        }
    }
}
