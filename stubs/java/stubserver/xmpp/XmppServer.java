// Stand-in for the app's chat server (XMPP): a plain socket server on 127.0.0.1 that speaks the part
// of XMPP that Smack 3.2.1 and the app use: the stream, non-SASL login (jabber:iq:auth, checked by the
// given Auth), the roster query (empty), presence, chat messages (each stored with the server's
// sequence id, acknowledged to the sender with a "sent" extension and delivered to the recipient's
// available sessions, or kept until the recipient's next available presence), pings, and the
// "vallenix:chat" user-msgs query that answers a conversation's history page by page from what it
// stored; the messages a user has seen are given to the chat list pull (ChatRoutes). Stanzas are
// logged to System.out.
package stubserver.xmpp;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmppServer {
    public static final String DOMAIN = "chat.example";
    private static final String CHAT_NS = "vallenix:chat";
    private static final String STANZA_NS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    /** Checks a login: user is the bare user id, password what the client sent. */
    public interface Auth {
        boolean check(String user, String password);
    }

    public static class Stored {
        public long seq;
        public String from;
        public String to;
        public String body;
        public long time;
        Map<String, String> attachment;
        boolean delivered;
    }

    private static class Element {
        String name;
        String ns;
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        final List<Element> children = new ArrayList<Element>();
        final StringBuilder text = new StringBuilder();

        String attr(String key) {
            return attrs.get(key);
        }

        Element child(String childName) {
            for (Element e : children) {
                if (e.name.equals(childName)) {
                    return e;
                }
            }
            return null;
        }

        String childText(String childName) {
            Element e = child(childName);
            return e == null ? null : e.text.toString();
        }

        static Element read(XmlPullParser p) throws Exception {
            Element e = new Element();
            e.name = p.getName();
            e.ns = p.getNamespace();
            for (int i = 0; i < p.getAttributeCount(); i++) {
                e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
            }
            while (true) {
                int event = p.next();
                if (event == XmlPullParser.START_TAG) {
                    e.children.add(read(p));
                } else if (event == XmlPullParser.TEXT) {
                    e.text.append(p.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    return e;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("stream ended inside <" + e.name + ">");
                }
            }
        }
    }

    private class Session {
        final Socket socket;
        final OutputStream out;
        final String streamId = UUID.randomUUID().toString().substring(0, 8);
        String user;
        String resource;
        boolean available;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        String jid() {
            return user + "@" + DOMAIN + "/" + resource;
        }

        synchronized void send(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final ServerSocket serverSocket;
    private final Auth auth;
    private final List<Stored> messages = new ArrayList<Stored>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private long nextSeq = 1;

    private XmppServer(int port, Auth auth) throws IOException {
        this.auth = auth;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts on 127.0.0.1:port (the XMPP client port is 5222). */
    public static XmppServer start(int port, Auth auth) throws IOException {
        final XmppServer server = new XmppServer(port, auth);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                server.accept();
            }
        }, "xmpp-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    /** Stores a message as if it had been sent at the given time; undelivered ones wait for their recipient. */
    public synchronized void store(String from, String to, String body, long time, boolean delivered) {
        Stored m = new Stored();
        m.seq = nextSeq++;
        m.from = from;
        m.to = to;
        m.body = body;
        m.time = time;
        m.delivered = delivered;
        messages.add(m);
    }

    /** The messages that the user sent or was handed, oldest first. */
    public synchronized List<Stored> seenBy(String user) {
        List<Stored> seen = new ArrayList<Stored>();
        for (Stored m : messages) {
            if (m.from.equals(user) || (m.to.equals(user) && m.delivered)) {
                seen.add(m);
            }
        }
        return seen;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            session = new Session(socket);
            sessions.add(session);
            MXParser p = new MXParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            p.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            while (true) {
                int event = p.next();
                if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && p.getDepth() == 1)) {
                    break;
                }
                if (event == XmlPullParser.START_TAG && p.getDepth() == 1) {
                    // The stream features offer only the old non-SASL iq-auth login, with no
                    // STARTTLS and no SASL mechanisms. An XMPP 1.0 server (RFC 6120) must offer
                    // SASL, so a client that insists on SASL or TLS cannot log in here.
                    session.send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'"
                            + " xmlns:stream='http://etherx.jabber.org/streams' id='" + session.streamId
                            + "' from='" + DOMAIN + "' version='1.0'><stream:features>"
                            + "<auth xmlns='http://jabber.org/features/iq-auth'/></stream:features>");
                } else if (event == XmlPullParser.START_TAG && p.getDepth() == 2) {
                    handle(session, Element.read(p));
                }
            }
            session.send("</stream:stream>");
        } catch (Exception e) {
            // the client went away
        } finally {
            if (session != null) {
                sessions.remove(session);
                log(session.user, "disconnected");
                session.close();
            }
        }
    }

    private void handle(Session s, Element stanza) {
        if ("iq".equals(stanza.name)) {
            iq(s, stanza);
        } else if (s.user == null) {
            log(null, "<" + stanza.name + "> before login: not authorized");
            s.send("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
            s.close();
        } else if ("presence".equals(stanza.name)) {
            presence(s, stanza);
        } else if ("message".equals(stanza.name)) {
            message(s, stanza);
        }
    }

    private void iq(Session s, Element iq) {
        String type = iq.attr("type");
        String id = iq.attr("id");
        if ("result".equals(type) || "error".equals(type)) {
            return;
        }
        Element q = iq.children.isEmpty() ? null : iq.children.get(0);
        if (q != null && "jabber:iq:auth".equals(q.ns)) {
            login(s, id, type, q);
        } else if (s.user == null) {
            s.send(iqError(id, "auth", "401", "not-authorized"));
        } else if (q != null && "jabber:iq:roster".equals(q.ns) && "get".equals(type)) {
            // The roster always comes back empty, whatever the user's contacts are, and a roster
            // set falls through to service-unavailable. An RFC 6121 server returns the stored
            // roster items and accepts roster sets.
            s.send("<iq type='result' id='" + esc(id) + "' to='" + esc(s.jid()) + "'><query xmlns='jabber:iq:roster'/></iq>");
        } else if (q != null && "urn:xmpp:ping".equals(q.ns)) {
            log(s.user, "ping");
            s.send("<iq type='result' id='" + esc(id) + "' from='" + DOMAIN + "' to='" + esc(s.jid()) + "'/>");
        } else if (q != null && CHAT_NS.equals(q.ns) && "user-msgs".equals(q.name)) {
            history(s, id, q);
        } else {
            s.send(iqError(id, "cancel", "503", "service-unavailable"));
        }
    }

    /** jabber:iq:auth: a get asks which fields to send (plain password, resource), a set logs in. */
    private void login(Session s, String id, String type, Element q) {
        if ("get".equals(type)) {
            // The login form asks only for username, plain password and resource. XEP-0078 also
            // lets a server offer a digest field, so a client that sends only a digest is refused
            // as not-authorized here.
            s.send("<iq type='result' id='" + esc(id) + "'><query xmlns='jabber:iq:auth'><username>"
                    + esc(q.childText("username")) + "</username><password/><resource/></query></iq>");
            return;
        }
        String user = q.childText("username");
        String password = q.childText("password");
        String resource = q.childText("resource");
        if (user == null || password == null || resource == null || resource.isEmpty() || !auth.check(user, password)) {
            log(user, "login refused");
            s.send(iqError(id, "auth", "401", "not-authorized"));
            return;
        }
        s.user = user;
        s.resource = resource;
        log(user, "logged in as " + s.jid());
        s.send("<iq type='result' id='" + esc(id) + "' to='" + esc(s.jid()) + "'/>");
    }

    /** Available presence makes the session receive messages, first those kept while the user was offline. */
    private void presence(Session s, Element presence) {
        if ("unavailable".equals(presence.attr("type"))) {
            s.available = false;
            log(s.user, "unavailable");
            return;
        }
        // Subscription requests, probes and any other typed presence are silently dropped.
        // Available and unavailable presence are only recorded on this session and never sent to
        // anyone. An RFC 6121 server handles subscriptions and broadcasts presence to subscribers
        // and to the user's other resources.
        if (presence.attr("type") != null) {
            return;
        }
        List<Stored> waiting = new ArrayList<Stored>();
        synchronized (this) {
            s.available = true;
            for (Stored m : messages) {
                if (!m.delivered && m.to.equals(s.user)) {
                    m.delivered = true;
                    waiting.add(m);
                }
            }
        }
        log(s.user, "available, " + waiting.size() + " kept message(s) delivered");
        for (Stored m : waiting) {
            s.send(messageXml(m, "chat", null));
        }
    }

    private void message(Session s, Element message) {
        String to = message.attr("to");
        if (to == null || to.indexOf('@') <= 0) {
            return;
        }
        Stored m = new Stored();
        m.from = s.user;
        // Both the resource and the domain of the address are dropped, so a message goes to every
        // available session of that user name, whatever the message type. Under RFC 6121 a message
        // to a full JID goes only to that resource when it is online, and another domain is routed
        // elsewhere.
        m.to = to.substring(0, to.indexOf('@'));
        m.body = message.childText("body");
        Element attachment = message.child("attachment");
        if (attachment != null && CHAT_NS.equals(attachment.ns)) {
            m.attachment = new LinkedHashMap<String, String>(attachment.attrs);
        }
        m.time = System.currentTimeMillis();
        List<Session> recipients = new ArrayList<Session>();
        synchronized (this) {
            m.seq = nextSeq++;
            messages.add(m);
            for (Session other : sessions) {
                if (other.available && m.to.equals(other.user)) {
                    recipients.add(other);
                }
            }
            m.delivered = !recipients.isEmpty();
        }
        log(s.user, "message " + m.seq + " to " + m.to + (m.attachment != null ? " with attachment" : "")
                + ": " + m.body + (m.delivered ? "" : " (kept: recipient offline)"));
        s.send(messageXml(m, "ack", message.attr("id")));
        for (Session other : recipients) {
            other.send(messageXml(m, "chat", null));
        }
    }

    /**
     * A page of the conversation between the user and each requested peer, oldest first. pull-new
     * gives the newest messages after input-msgid ("0": from the start), pull-old the ones just
     * before it ("0": from the end); pre-msgid names the message before the page ("0" if none), so
     * it equals input-msgid when the page joins up with what the client has.
     */
    private void history(Session s, String id, Element q) {
        String action = q.attr("action");
        StringBuilder page = new StringBuilder();
        for (Element user : q.children) {
            String peer = user.attr("id");
            String input = user.attr("input-msgid") == null ? "0" : user.attr("input-msgid");
            int size = user.attr("size") == null ? 20 : Integer.parseInt(user.attr("size"));
            List<Stored> conversation = new ArrayList<Stored>();
            synchronized (this) {
                for (Stored m : messages) {
                    if ((m.from.equals(s.user) && m.to.equals(peer)) || (m.from.equals(peer) && m.to.equals(s.user))) {
                        conversation.add(m);
                    }
                }
            }
            int anchor = -1;
            for (int i = 0; i < conversation.size(); i++) {
                if (String.valueOf(conversation.get(i).seq).equals(input)) {
                    anchor = i;
                }
            }
            int from;
            int to;
            if ("pull-old".equals(action)) {
                to = anchor < 0 ? conversation.size() : anchor;
                from = Math.max(0, to - size);
            } else {
                to = conversation.size();
                from = Math.max(anchor + 1, to - size);
            }
            String pre = from > 0 ? String.valueOf(conversation.get(from - 1).seq) : "0";
            page.append("<user id='").append(esc(peer)).append("' input-msgid='").append(esc(input))
                    .append("' pre-msgid='").append(pre).append("' size='").append(to - from).append("'>");
            for (int i = from; i < to; i++) {
                page.append(messageXml(conversation.get(i), "chat", null));
            }
            page.append("</user>");
            log(s.user, "user-msgs " + action + " with " + peer + " from " + input + ": " + (to - from)
                    + " message(s), pre-msgid " + pre);
        }
        s.send("<iq type='result' id='" + esc(id) + "' from='" + DOMAIN + "' to='" + esc(s.jid())
                + "'><user-msgs xmlns='" + CHAT_NS + "' action='" + esc(action) + "'>" + page + "</user-msgs></iq>");
    }

    /** A stored message as delivered ("chat") or as the acknowledgement to its sender ("ack"). */
    private static String messageXml(Stored m, String type, String requestId) {
        String seq = String.valueOf(m.seq);
        StringBuilder xml = new StringBuilder("<message type='").append(type).append("' id='")
                .append(esc(requestId != null ? requestId : seq)).append("' seq='").append(seq)
                .append("' from='").append(esc(m.from)).append('@').append(DOMAIN)
                .append("' to='").append(esc(m.to)).append('@').append(DOMAIN).append("'>");
        if (requestId != null) {
            xml.append("<sent xmlns='").append(CHAT_NS).append("' id='").append(esc(requestId))
                    .append("' msgid='").append(seq).append("'/>");
        } else if (m.body != null) {
            xml.append("<body>").append(esc(m.body)).append("</body>");
        }
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
        xml.append("<delay xmlns='").append(CHAT_NS).append("' stamp='").append(stamp.format(new Date(m.time))).append("'/>");
        if (requestId == null && m.attachment != null) {
            xml.append("<attachment xmlns='").append(CHAT_NS).append("'");
            for (Map.Entry<String, String> a : m.attachment.entrySet()) {
                xml.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append("'");
            }
            xml.append("/>");
        }
        return xml.append("</message>").toString();
    }

    private static String iqError(String id, String type, String code, String condition) {
        return "<iq type='error' id='" + esc(id) + "'><error type='" + type + "' code='" + code + "'><"
                + condition + " xmlns='" + STANZA_NS + "'/></error></iq>";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static void log(String user, String what) {
        System.out.println("XMPP " + (user == null ? "-" : user) + " " + what);
    }
}
