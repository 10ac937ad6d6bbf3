/*
 * Holds the room's member ids and the teacher-online flag and converts them to and from
 * MembershipProto. parseFrom decodes a proto from a stream and merges it into this same instance,
 * writeTo encodes the current state and returns its byte size, and toString shows both fields.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Room userdata (lecture 130, small 1008): the users in the room and whether the teacher is one of them.
 */
public class Membership implements UserData {
    private boolean teacherOnline;
    private List<Integer> userIds = new ArrayList<>();

    public boolean isTeacherOnline() {
        return teacherOnline;
    }

    /**
     * Returns the same flag as isTeacherOnline.
     */
    public boolean isTeacherInRoom() {
        return teacherOnline;
    }

    public int getUserCount() {
        return userIds.size();
    }

    @Override
    public int getTypeId() {
        return 130;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // Returns this instance filled in, not a new object; on a malformed stream it returns
            // null and mergeFrom never runs, so the fields keep their old values.
            return mergeFrom(UserDatasProto.MembershipProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.MembershipProto proto = toProto();
        proto.writeTo(outStream);
        // The size comes from the same proto that was written, so it matches the bytes just sent.
        return proto.getSerializedSize();
    }

    public Membership mergeFrom(UserDatasProto.MembershipProto proto) {
        teacherOnline = proto.getTeacherOnline();
        // A fresh list replaces the old one, so a merge overwrites the earlier ids rather than
        // appending, and only each entry's user id is kept.
        userIds = new ArrayList<>();
        for (UserDatasProto.UserEntryProto user : proto.getUsersList()) {
            userIds.add(user.getUserId());
        }
        return this;
    }

    public UserDatasProto.MembershipProto toProto() {
        UserDatasProto.MembershipProto.Builder builder = UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(teacherOnline);
        // Each id becomes its own user entry, in list order.
        for (int userId : userIds) {
            builder.addUsers(UserDatasProto.UserEntryProto.newBuilder().setUserId(userId).build());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Membership{teacherOnline=" + teacherOnline + ", userIds=" + userIds + '}';
    }
}
