/*
 * Lets Smack's delay parsing serve a custom element. DelayProvider lets the inherited parser read
 * the stamp, sender and reason, then copies them into a new DelayExtension. XmppManager casts the
 * delay extension it finds to this type and reads only its stamp.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reuses Smack's delay parsing but under its own element and namespace, so the provider registered
 * for "delay"/"vallenix:chat" produces this type.
 */
public class DelayExtension extends DelayInformation  {

    private DelayInformation delayInfo;

    public DelayExtension(Date stamp) {
        super(stamp);
    }

    @Override
    public String getElementName() {
        return "delay";
    }

    @Override
    public String getNamespace() {
        return "vallenix:chat";
    }

    public static class DelayProvider extends DelayInformationProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // The cast holds because the parent provider builds a DelayInformation; any exception
            // it throws propagates to Smack's parser through the declared throws clause.
            DelayInformation delayInfo = (DelayInformation)super.parseExtension(parser);
            DelayExtension delayExtension = new DelayExtension(delayInfo.getStamp());
            delayExtension.delayInfo = delayInfo;
            delayExtension.setFrom(delayInfo.getFrom());
            delayExtension.setReason(delayInfo.getReason());
            return delayExtension;
        }
    }
}
