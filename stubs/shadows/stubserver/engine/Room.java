// Stands in for the live room server that the native media engine talks to. A userdata frame is
// a 4-byte big-endian type id followed by the message; the room keeps the latest frame of each
// type as its state and hands every frame it takes to the other members (not back to its sender).
// A room is of the kind of the first member whose engine callback names one (its live type:
// lecture, small or tutorial); while none does, it speaks the tutorial form. When a member joins
// or leaves, the room sends the members its Membership in its kind's form (lecture 130, small
// 1008, tutorial 130: the user ids of the members' tickets, and for lecture and small whether the
// teacher is in, i.e. a member is the teacher a member's ticket names, or the room's latest
// RoomInfo or Membership says so), after a RoomInfo (lecture 128, small 1002, tutorial 128: class
// not started) if a room of a named kind has none yet.
package stubserver.engine;

import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl.LiveType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.LectureUserDataParser;
import unnamed.Membership;
import unnamed.MembershipMessage;
import unnamed.SmallUserDataParser;
import unnamed.UserData;

public class Room {
    static final Map<Integer, Room> rooms = new HashMap<>();

    final int id;
    final Map<Integer, byte[]> state = new LinkedHashMap<>();
    final List<ShadowLiveEngine> members = new ArrayList<>();
    LiveType kind;

    Room(int id) {
        this.id = id;
    }

    static Room of(int id) {
        return rooms.computeIfAbsent(id, Room::new);
    }

    static int typeOf(byte[] frame) {
        return frame.length >= 4 ? ByteBuffer.wrap(frame, 0, 4).getInt() : -1;
    }

    List<byte[]> snapshot() {
        return new ArrayList<>(state.values());
    }

    void apply(byte[] frame, ShadowLiveEngine sender) {
        state.remove(typeOf(frame));
        state.put(typeOf(frame), frame);
        for (ShadowLiveEngine member : new ArrayList<>(members)) {
            if (member != sender) {
                member.deliverUserData(frame);
            }
        }
    }

    void join(ShadowLiveEngine member) {
        members.add(member);
        if (kind == null) {
            kind = member.liveType();
        }
        sendMembership();
    }

    void leave(ShadowLiveEngine member) {
        if (members.remove(member)) {
            sendMembership();
        }
    }

    private void sendMembership() {
        try {
            List<Integer> userIds = new ArrayList<>();
            for (ShadowLiveEngine m : members) {
                if (m.ticket.userId > 0) {
                    userIds.add(m.ticket.userId);
                }
            }
            if (kind == null || kind == LiveType.TUTORIAL) {
                if (kind != null && !state.containsKey(128)) {
                    apply(new RoomInfo().toByteArray(), null);
                }
                MembershipMessage membership = new MembershipMessage();
                membership.setMembers(userIds);
                apply(membership.toByteArray(), null);
                return;
            }
            boolean small = kind == LiveType.SMALL;
            UserDatasProto.MembershipProto.Builder proto = UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(teacherOnline(small));
            for (int userId : userIds) {
                proto.addUsers(UserDatasProto.UserEntryProto.newBuilder().setUserId(userId).build());
            }
            Membership membership = (small ? new com.vallenix.tutor.live.engine.small.userdata.Membership() : new Membership()).mergeFrom(proto.build());
            if (!state.containsKey(small ? 1002 : 128)) {
                unnamed.RoomInfo roomInfo = small ? new com.vallenix.tutor.live.engine.small.userdata.RoomInfo() : new unnamed.RoomInfo();
                roomInfo.setMembership(membership);
                apply(frame(roomInfo), null);
            }
            apply(frame(membership), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean teacherOnline(boolean small) {
        for (ShadowLiveEngine m : members) {
            for (ShadowLiveEngine t : members) {
                if (m.ticket.userId > 0 && m.ticket.userId == t.ticket.teacherId) {
                    return true;
                }
            }
        }
        boolean online = false;
        for (byte[] frame : state.values()) {
            Object data;
            try {
                data = small ? SmallUserDataParser.parse(new ByteArrayInputStream(frame)) : LectureUserDataParser.parse(new ByteArrayInputStream(frame));
            } catch (Exception e) {
                continue;
            }
            if (data instanceof unnamed.RoomInfo && ((unnamed.RoomInfo) data).getMembership() != null) {
                online = ((unnamed.RoomInfo) data).getMembership().isTeacherOnline();
            } else if (data instanceof Membership) {
                online = ((Membership) data).isTeacherOnline();
            }
        }
        return online;
    }

    private static byte[] frame(UserData data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).putInt(data.getTypeId()).array());
        data.writeTo(out);
        return out.toByteArray();
    }
}
