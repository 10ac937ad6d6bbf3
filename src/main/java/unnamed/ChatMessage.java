/*
 * Carries one chat line between the room's protobuf bytes and plain fields. parseFrom fills every
 * field from a SendMessageProto, and writeTo builds the same proto from those fields, so a parsed
 * message writes back the values it read.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A chat line of the room (small-class userdata 1013, the lecture's SendMessage 142): who sent it,
 * in what role, and the text. The client id lets a sender recognise the room's echo of its own line.
 */
public class ChatMessage implements LiveEvent {
    private int senderId;
    /**
     * Nickname and content start empty rather than null, so writeTo can hand them to the protobuf
     * builder, whose string setters reject null.
     */
    private String nickname = "";
    private String content = "";
    /**
     * Role has no setter, so only parseFrom sets it; a message built in code keeps 0.
     */
    private int role;
    private int clientId;

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    /**
     * Gives the same value as getSenderId.
     */
    public int getUserId() {
        return senderId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The stored int is turned into a Role only when it is read.
     */
    public Role getRole() {
        return Role.fromInt(role);
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public int getTypeId() {
        // The type id that tells this userdata apart from the room's others.
        return 1013;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // When the bytes are not a valid proto, the exception comes before any assignment, so the
        // fields keep their old values and null is returned.
        try {
            UserDatasProto.SendMessageProto proto = UserDatasProto.SendMessageProto.parseFrom(inStream);
            senderId = proto.getSenderId();
            nickname = proto.getSenderName();
            content = proto.getContent();
            role = proto.getRole();
            clientId = proto.getClientId();
            // Returns this same object, now filled, rather than a new one.
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.SendMessageProto proto = UserDatasProto.SendMessageProto.newBuilder().setSenderId(senderId)
                .setSenderName(nickname).setContent(content).setRole(role).setClientId(clientId).build();
        proto.writeTo(outStream);
        // The returned count is the number of bytes written for this message.
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{senderId=" + senderId + ", nickname='" + nickname + "', content='" + content
                + "', role=" + getRole() + ", clientId=" + clientId + '}';
    }
}
