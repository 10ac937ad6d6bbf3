/*
 * Carries image metadata on a chat stanza as a Smack packet extension. The sender fills the fields
 * through setters, and toXML writes them as attributes of one self-closing element. On receipt,
 * the nested AttachmentProvider reads the same attributes back into a new instance. A missing or
 * non-numeric width, height or file-size becomes 0.
 */
package unnamed;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Image metadata sent as <attachment xmlns="vallenix:chat" .../>. The attribute names in toXML must
 * stay identical to those AttachmentProvider reads.
 */
public class AttachmentExtension implements PacketExtension {

    private String mimeType;
    private int width;
    private int height;
    private String fileName;
    private int fileSize;
    private String resId;

    @Override
    public String getElementName() {
        return "attachment";
    }

    @Override
    public String getNamespace() {
        return "vallenix:chat";
    }

    @Override
    public String toXML() {

        // Every attribute is followed by a space, so the element ends with a space before the
        // slash. A null string field passes through escapeAttr unchanged, and StringBuilder
        // appends it as the text null, e.g. mime-type="null".
        StringBuilder xml = new StringBuilder();
        xml.append("<").append(getElementName());
        xml.append(" xmlns=\"").append(getNamespace()).append("\" ");
        xml.append("mime-type=\"").append(escapeAttr(mimeType)).append("\" ");
        xml.append("width=\"").append(width).append("\" ");
        xml.append("height=\"").append(height).append("\" ");
        xml.append("filename=\"").append(escapeAttr(fileName)).append("\" ");
        xml.append("file-size=\"").append(fileSize).append("\" ");
        xml.append("resid=\"").append(escapeAttr(resId)).append("\" ");
        xml.append("/>");

        return xml.toString();
    }

    /**
     * The ampersand is replaced first so the entities added by the later replacements are not
     * escaped again: a<b becomes a&lt;b, not a&amp;lt;b.
     */
    private static String escapeAttr(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String downloadId) {
        this.resId = downloadId;
    }

    /**
     * Registered in XmppManager for "attachment" in "vallenix:chat". It reads only attributes, never
     * child elements.
     */
    public static class AttachmentProvider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) {
            AttachmentExtension attachmentExtension = new AttachmentExtension();
            // The empty namespace selects unprefixed attributes; an absent attribute gives null.
            attachmentExtension.setMimeType(parser.getAttributeValue("", "mime-type"));
            attachmentExtension.setFileName(parser.getAttributeValue("", "filename"));
            attachmentExtension.setResId(parser.getAttributeValue("", "resid"));
            attachmentExtension.setWidth(parseIntAttribute(parser, "width"));
            attachmentExtension.setHeight(parseIntAttribute(parser, "height"));
            attachmentExtension.setFileSize(parseIntAttribute(parser, "file-size"));
            return attachmentExtension;
        }

        private int parseIntAttribute(XmlPullParser parser, String name) {

            String value = parser.getAttributeValue("", name);

            try {
                // A null from a missing attribute and text such as 12px both throw here and end as
                // 0, so a stored 0 cannot be told apart from an absent value.
                return Integer.parseInt(value);
            } catch(Exception e) {
                e.printStackTrace();
                return 0;
            }

        }
    }
}
