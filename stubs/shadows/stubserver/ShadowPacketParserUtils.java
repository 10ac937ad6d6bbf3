// Stands in for the patched aSmack message parser that the app was built with: Smack 3.2.1's
// parseMessage, which also reads the chat server's message sequence id (the "seq" attribute) into
// the Message stand-in.
package stubserver;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.xmlpull.v1.XmlPullParser;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(PacketParserUtils.class)
public class ShadowPacketParserUtils {
    @Implementation
    protected static Packet parseMessage(XmlPullParser parser) throws Exception {
        String seq = parser.getAttributeValue("", "seq");
        Message message = (Message) reflector(Parser.class).parseMessage(parser);
        message.setSeq(seq);
        return message;
    }

    @ForType(PacketParserUtils.class)
    interface Parser {
        @Static
        @Direct
        Packet parseMessage(XmlPullParser parser) throws Exception;
    }
}
