/*
 * Holds the user id of one mic-list entry. It copies the id in from its proto form and writes it
 * back out as a new proto carrying only that id.
 */
package unnamed;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

/**
 * One user on the small-class room's mic list.
 */
public class MicMember {
    private int userId;

    public int getUserId() {
        return userId;
    }

    /**
     * Overwrites the id and returns this, so a new member can be made and filled in one
     * expression.
     */
    public MicMember mergeFrom(UserDatasProto.MicMemberProto proto) {
        userId = proto.getUserId();
        return this;
    }

    public UserDatasProto.MicMemberProto toProto() {
        return UserDatasProto.MicMemberProto.newBuilder().setUserId(userId).build();
    }
}
