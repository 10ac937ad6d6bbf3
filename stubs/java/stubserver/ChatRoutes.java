// Stub server parts of the messages tab: the chat partners' profiles (GET users/{id}), the chat list
// pulled from the chat server's messages (GET chats) and the chat server (stubserver.xmpp.XmppServer)
// with the users and messages of stubs/data/chat.json. A teacher logs in to the chat server with the
// session cookie "persistent" as password, a student with the password in chat.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.xmpp.XmppServer;

class ChatRoutes {
    static final String DATA = "stubs/data/chat.json";

    static void register(final StubServer s) {
        s.route("GET /tutor/android/users/{id}", req -> {
            if (s.currentTeacher(req) == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            JsonObject user = findUser(req.pathVars.get("id"));
            if (user == null) {
                return StubServer.error(404, 0, "no such user");
            }
            return new StubServer.Response(200, profile(user));
        });
        // The teacher's chats whose last message (sent, or handed over by the chat server) came
        // after startCursor, a message sequence id; newest first, unread counting the messages
        // handed over after the teacher's own last one. startCursor answers the newest id seen.
        s.route("GET /tutor/android/chats", req -> {
            StubServer.Teacher t = s.currentTeacher(req);
            if (t == null) {
                return StubServer.error(401, 0, "not logged in");
            }
            String me = String.valueOf(t.id);
            String cursor = req.params.get("startCursor");
            long after = cursor != null && cursor.matches("\\d+") ? Long.parseLong(cursor) : 0;
            long newest = after;
            Map<String, XmppServer.Stored> last = new HashMap<String, XmppServer.Stored>();
            Map<String, Integer> unread = new HashMap<String, Integer>();
            for (XmppServer.Stored m : s.xmpp == null ? new ArrayList<XmppServer.Stored>() : s.xmpp.seenBy(me)) {
                String peer = m.from.equals(me) ? m.to : m.from;
                last.put(peer, m);
                unread.put(peer, m.from.equals(me) ? 0 : unread.getOrDefault(peer, 0) + 1);
                newest = Math.max(newest, m.seq);
            }
            List<XmppServer.Stored> changed = new ArrayList<XmppServer.Stored>();
            for (XmppServer.Stored m : last.values()) {
                if (m.seq > after) {
                    changed.add(m);
                }
            }
            changed.sort((a, b) -> Long.compare(b.time, a.time));
            JsonArray list = new JsonArray();
            for (XmppServer.Stored m : changed) {
                String peer = m.from.equals(me) ? m.to : m.from;
                JsonObject message = new JsonObject();
                message.addProperty("messageId", String.valueOf(m.seq));
                message.addProperty("body", m.body);
                message.addProperty("createdTime", m.time);
                message.addProperty("from", Integer.parseInt(m.from));
                message.addProperty("to", Integer.parseInt(m.to));
                message.addProperty("status", 2);
                JsonObject chat = new JsonObject();
                chat.addProperty("id", Integer.parseInt(peer));
                chat.addProperty("unread", unread.get(peer));
                chat.add("user", findUser(peer) == null ? null : profile(findUser(peer)));
                chat.add("lastMessage", message);
                list.add(chat);
            }
            JsonObject range = new JsonObject();
            range.add("list", list);
            range.addProperty("startCursor", String.valueOf(newest));
            range.addProperty("endCursor", "0");
            return new StubServer.Response(200, range);
        });
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.add("id", user.get("id"));
        profile.add("nickname", user.get("nickname"));
        profile.add("avatar", user.get("avatar"));
        return profile;
    }

    static XmppServer startXmpp(final StubServer s, int port) throws IOException {
        XmppServer xmpp = XmppServer.start(port, (user, password) -> {
            StubServer.Request session = new StubServer.Request();
            session.cookies.put(StubServer.PERSISTENT_COOKIE, password);
            StubServer.Teacher teacher = s.currentTeacher(session);
            if (teacher != null) {
                return String.valueOf(teacher.id).equals(user);
            }
            JsonObject student = findUser(user);
            return student != null && student.has("password") && password.equals(student.get("password").getAsString());
        });
        long now = System.currentTimeMillis();
        for (JsonElement e : data().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            xmpp.store(m.get("from").getAsString(), m.get("to").getAsString(), m.get("body").getAsString(),
                    now - m.get("minutesAgo").getAsLong() * 60000, m.get("delivered").getAsBoolean());
        }
        return xmpp;
    }

    private static JsonObject findUser(String id) {
        for (JsonElement e : data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject data() {
        File file = new File(System.getProperty("stubserver.chat", DATA));
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
