/*
 * Holds a room's microphone switch, the list of members on the mic and the mic mode, decoded from
 * and encoded to a protobuf message under type id 1040. mergeFrom reads the message into this
 * instance. toBuilder turns the fields back into a builder, which writeTo serializes and measures.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.MicMember;
import unnamed.LiveEvent;
import unnamed.UserData;

public class RoomMicState implements LiveEvent {

    /**
     * 麦克风类型
     */
    public enum MicType {
        MicNormal(1), // 普通连线，申请麦克风
        MicWithVideo(2); // 导播模式，发布小视频后直接上麦

        private int value;

        MicType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 根据值 {@link #value} 获取枚举类型
         *
         * @param v 服务器端的值
         */
        public static MicType fromValue(int v) {
            for (MicType t : values()) {
                if (t.value == v) {
                    return t;
                }
            }
            // Unmatched server values fall back to MicNormal, so for example 3 reads as a normal
            // mic.
            return MicNormal;
        }
    }


    private boolean micOpen;
    /**
     * getMembers hands out this list itself, so callers that change it change this state.
     */
    private List<MicMember> members = new ArrayList<>();
    private MicType micType;

    public boolean isMicOpen() {
        return micOpen;
    }

    public List<MicMember> getMembers() {
        return members;
    }

    @Override
    public int getTypeId() {
        return 1040;
    }


    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            return mergeFrom(UserDatasProto.RoomMicStateProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.RoomMicStateProto proto = toBuilder().build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    public RoomMicState mergeFrom(UserDatasProto.RoomMicStateProto serverState) {
        micOpen = serverState.getMicOpen();
        // Members are appended, not replaced: merging two messages of three members each into the
        // same instance leaves six.
        for (UserDatasProto.MicMemberProto member : serverState.getMembersList()) {
            MicMember micMember = new MicMember().mergeFrom(member);
            members.add(micMember);
        }
        // micType is reset to null when the message lacks it, and toBuilder then omits it, so its
        // presence carries through a round trip.
        micType = serverState.hasMicType() ? MicType.fromValue(serverState.getMicType()) : null;
        return this;
    }

    public UserDatasProto.RoomMicStateProto.Builder toBuilder() {
        UserDatasProto.RoomMicStateProto.Builder builder = UserDatasProto.RoomMicStateProto.newBuilder();
        builder.setMicOpen(micOpen);
        for (MicMember member : members) {
            builder.addMembers(member.toProto());
        }
        if (micType != null) {
            builder.setMicType(micType.getValue());
        }
        return builder;
    }

}
