/*
 * Models a receipt element with two ids. XmppManager copies msgid into MessageData.messageId and
 * id into requestMessageId, which lets the receipt be matched to the stored outgoing message.
 * SentProvider builds an instance from the attributes, and toXML writes the same two attributes.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class SentExtension implements PacketExtension {

    private String sentMsgId;
    private String requestId;

    @Override
    public String getElementName() {
        return "sent";
    }

    @Override
    public String getNamespace() {
        return "vallenix:chat";
    }

    @Override
    public String toXML() {
        // String.format renders a null id as the text null, e.g. msgid="null".
        return String.format("<%s xmlns=\"%s\" msgid=\"%s\" id=\"%s\"/>", getElementName(), getNamespace(), sentMsgId, requestId);
    }

    public String getSentMsgId() {
        return sentMsgId;
    }

    public void setSentMsgId(String sentMsgId) {
        this.sentMsgId = sentMsgId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Registered in XmppManager for "sent" in "vallenix:chat". Missing attributes leave the ids null.
     */
    public static class SentProvider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) {
            SentExtension sentExtension = new SentExtension();
            sentExtension.setRequestId(parser.getAttributeValue("", "id"));
            sentExtension.setSentMsgId(parser.getAttributeValue("", "msgid"));
            return sentExtension;
        }
    }

}
