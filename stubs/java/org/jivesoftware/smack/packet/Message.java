// Stand-in for the patched aSmack Message that the app was built with: Smack 3.2.1's Message (the
// members the app and the served jar's parser and chat classes call; this class comes before the
// jar's on the class path) plus the chat server's "ack" type and its message sequence id (getSeq,
// the "seq" attribute, which the parser stand-in stubs/shadows/stubserver/ShadowPacketParserUtils reads).
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The members added to Smack 3.2.1's Message, seq and the ack type, also show up in toXML, in
 * equals and in Type.fromString.
 */
public class Message extends Packet {
    private Type type = Type.normal;
    private String thread;
    private String language;
    private String seq;
    private final Set<Subject> subjects = new HashSet<Subject>();
    private final Set<Body> bodies = new HashSet<Body>();

    public Message() {
    }

    public Message(String to) {
        setTo(to);
    }

    public Message(String to, Type type) {
        setTo(to);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        if (type == null) {
            throw new IllegalArgumentException("Type cannot be null.");
        }
        this.type = type;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSubject() {
        return getSubject(null);
    }

    public String getSubject(String language) {
        Subject subject = getMessageSubject(language);
        return subject == null ? null : subject.subject;
    }

    private Subject getMessageSubject(String language) {
        String lang = determineLanguage(language);
        for (Subject subject : subjects) {
            if (lang.equals(subject.language)) {
                return subject;
            }
        }
        return null;
    }

    public void setSubject(String subject) {
        if (subject == null) {
            removeSubject("");
            return;
        }
        addSubject(null, subject);
    }

    public Subject addSubject(String language, String subject) {
        Subject messageSubject = new Subject(determineLanguage(language), subject);
        subjects.remove(messageSubject);
        subjects.add(messageSubject);
        return messageSubject;
    }

    public boolean removeSubject(String language) {
        Subject subject = getMessageSubject(language);
        return subject != null && subjects.remove(subject);
    }

    public String getBody() {
        return getBody(null);
    }

    public String getBody(String language) {
        Body body = getMessageBody(language);
        return body == null ? null : body.message;
    }

    private Body getMessageBody(String language) {
        String lang = determineLanguage(language);
        for (Body body : bodies) {
            if (lang.equals(body.language)) {
                return body;
            }
        }
        return null;
    }

    public void setBody(String body) {
        if (body == null) {
            removeBody("");
            return;
        }
        addBody(null, body);
    }

    public Body addBody(String language, String body) {
        Body messageBody = new Body(determineLanguage(language), body);
        bodies.remove(messageBody);
        bodies.add(messageBody);
        return messageBody;
    }

    public boolean removeBody(String language) {
        Body body = getMessageBody(language);
        return body != null && bodies.remove(body);
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String determineLanguage(String language) {
        language = "".equals(language) ? null : language;
        if (language == null && this.language != null) {
            return this.language;
        }
        return language == null ? getDefaultLanguage() : language;
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder("<message");
        if (getXmlns() != null) {
            buf.append(" xmlns=\"").append(getXmlns()).append('"');
        }
        if (language != null) {
            buf.append(" xml:lang=\"").append(language).append('"');
        }
        attribute(buf, "id", getPacketID());
        attribute(buf, "to", getTo());
        attribute(buf, "from", getFrom());
        if (type != Type.normal) {
            buf.append(" type=\"").append(type).append('"');
        }
        // Smack's Message has no seq attribute; here seq comes after type, is escaped like the
        // other attributes and is left out when null.
        attribute(buf, "seq", seq);
        buf.append('>');
        Subject defaultSubject = getMessageSubject(null);
        if (defaultSubject != null) {
            buf.append("<subject>").append(StringUtils.escapeForXML(defaultSubject.subject)).append("</subject>");
        }
        for (Subject subject : subjects) {
            if (!subject.equals(defaultSubject)) {
                buf.append("<subject xml:lang=\"").append(subject.language).append("\">")
                        .append(StringUtils.escapeForXML(subject.subject)).append("</subject>");
            }
        }
        Body defaultBody = getMessageBody(null);
        if (defaultBody != null) {
            buf.append("<body>").append(StringUtils.escapeForXML(defaultBody.message)).append("</body>");
        }
        for (Body body : bodies) {
            if (!body.equals(defaultBody)) {
                buf.append("<body xml:lang=\"").append(body.language).append("\">")
                        .append(StringUtils.escapeForXML(body.message)).append("</body>");
            }
        }
        if (thread != null) {
            buf.append("<thread>").append(thread).append("</thread>");
        }
        if (type == Type.error && getError() != null) {
            buf.append(getError().toXML());
        }
        buf.append(getExtensionsXML());
        buf.append("</message>");
        return buf.toString();
    }

    private static void attribute(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value)).append('"');
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Message message = (Message) o;
        if (!super.equals(message)) {
            return false;
        }
        // Unlike Smack's Message, two messages here must also have the same seq to be equal;
        // hashCode leaves seq out, so messages that differ only in seq share a hash.
        return bodies.equals(message.bodies) && eq(language, message.language) && subjects.equals(message.subjects)
                && eq(thread, message.thread) && type == message.type && eq(seq, message.seq);
    }

    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + subjects.hashCode();
        result = 31 * result + (thread != null ? thread.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + bodies.hashCode();
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static class Subject {
        private final String subject;
        private final String language;

        private Subject(String language, String subject) {
            if (language == null || subject == null) {
                throw new NullPointerException("Language and subject cannot be null.");
            }
            this.language = language;
            this.subject = subject;
        }

        public String getLanguage() {
            return language;
        }

        public String getSubject() {
            return subject;
        }

        public int hashCode() {
            return 31 * language.hashCode() + subject.hashCode();
        }

        public boolean equals(Object o) {
            if (!(o instanceof Subject)) {
                return false;
            }
            Subject other = (Subject) o;
            return language.equals(other.language) && subject.equals(other.subject);
        }
    }

    public static class Body {
        private final String message;
        private final String language;

        private Body(String language, String message) {
            if (language == null || message == null) {
                throw new NullPointerException("Language and message cannot be null.");
            }
            this.language = language;
            this.message = message;
        }

        public String getLanguage() {
            return language;
        }

        public String getMessage() {
            return message;
        }

        public int hashCode() {
            return 31 * language.hashCode() + message.hashCode();
        }

        public boolean equals(Object o) {
            if (!(o instanceof Body)) {
                return false;
            }
            Body other = (Body) o;
            return language.equals(other.language) && message.equals(other.message);
        }
    }

    public enum Type {
        normal, chat, groupchat, headline, error, ack;

        /**
         * Because ack is one of the constants here, "ack" gives Type.ack; Smack's own fromString
         * has no such constant and gives normal for that name.
         */
        public static Type fromString(String name) {
            try {
                return Type.valueOf(name);
            } catch (Exception e) {
                return normal;
            }
        }
    }
}
