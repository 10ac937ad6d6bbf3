/*
 * Holds the answer sent to a student entering a small class: the room's state and the student's
 * own chat-ban flag. Both come from the StudentEnterResultProto message and are written back to
 * it. Each part is kept only when the message has it. A missing part is null, and writeTo then
 * leaves that field out, so absence survives a round trip.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small-class userdata 1005: the answer to a student entering, with the room's state.
 */
public class StudentEnterResult implements LiveEvent {
    private RoomInfo roomInfo;
    private UserState userState;

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * The entering user's own state (whether they are banned from the chat); null when the room
     * sends none.
     */
    public UserState getUserState() {
        return userState;
    }

    public static class UserState {
        private boolean banned;

        /**
         * The constructor is package-private, so a state comes from parsing and is not built by
         * callers.
         */
        UserState(boolean banned) {
            this.banned = banned;
        }

        public boolean isBanned() {
            return banned;
        }
    }

    @Override
    public int getTypeId() {
        return 1005;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.StudentEnterResultProto proto = UserDatasProto.StudentEnterResultProto.parseFrom(inStream);
            // The room info is parsed through the small-class RoomInfo. When the message has none,
            // it is null.
            roomInfo = proto.hasRoomInfo()
                    ? new com.vallenix.tutor.live.engine.small.userdata.RoomInfo().mergeFrom(proto.getRoomInfo()) : null;
            // hasBanned tells an absent flag from false. An absent flag gives a null state, and a
            // false flag gives a state reporting not banned.
            userState = proto.hasBanned() ? new UserState(proto.getBanned()) : null;
            return this;
        } catch (InvalidProtocolBufferException e) {
            // A malformed message returns null, and both earlier values stay as they were.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.StudentEnterResultProto.Builder builder = UserDatasProto.StudentEnterResultProto.newBuilder();
        if (roomInfo != null) {
            builder.setRoomInfo(roomInfo.toProto());
        }
        if (userState != null) {
            // The flag is written only when a state exists, so a null state stays absent rather
            // than becoming false.
            builder.setBanned(userState.isBanned());
        }
        UserDatasProto.StudentEnterResultProto proto = builder.build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "StudentEnterResult{roomInfo=" + roomInfo + '}';
    }
}
