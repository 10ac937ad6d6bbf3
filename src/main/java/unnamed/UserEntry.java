package unnamed;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

/**
 * A user as the lecture room names one in its userdata (the mic applicant, the user on the mic).
 */
public class UserEntry {
    private int userId;

    public static UserEntry fromProto(UserDatasProto.UserEntryProto proto) {
        UserEntry entry = new UserEntry();
        entry.userId = proto.getUserId();
        return entry;
    }

    public UserDatasProto.UserEntryProto toProto() {
        return UserDatasProto.UserEntryProto.newBuilder().setUserId(userId).build();
    }

    @Override
    public String toString() {
        return "UserEntry{userId=" + userId + '}';
    }
}
