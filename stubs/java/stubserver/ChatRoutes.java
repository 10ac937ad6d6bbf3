// Stub server parts of the messages tab: the chat partners' profiles (GET users/{id}) and the chat
// server (stubserver.xmpp.XmppServer) with the users and messages of stubs/data/chat.json. A teacher
// logs in to the chat server with the session cookie "persistent" as password, a student with the
// password in chat.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
            JsonObject profile = new JsonObject();
            profile.add("id", user.get("id"));
            profile.add("nickname", user.get("nickname"));
            profile.add("avatar", user.get("avatar"));
            return new StubServer.Response(200, profile);
        });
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
