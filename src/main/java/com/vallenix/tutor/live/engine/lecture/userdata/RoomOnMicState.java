/*
 * Holds the room's on-mic state, the user currently on mic and a mode number, encoded as a
 * RoomOnMicStateProto. deserialize parses the stream and hands the message to applyProto, which
 * updates this instance. toProto builds the outgoing message that serialize writes, and serialize
 * returns the written size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;
import unnamed.UserEntry;

public class RoomOnMicState implements UserData {

    /**
     * Starts at 0 and is always serialized, even when no message has set it.
     */
    @MicMode
    private int mode = 0;
    /**
     * Stays null until a message carrying an on-mic user is applied.
     */
    private UserEntry onMicUser;

    @Override
    public UserData deserialize(InputStream inputStream) {
        try {
            return applyProto(UserDatasProto.RoomOnMicStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // A parse failure returns null and leaves the current fields untouched.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.RoomOnMicStateProto proto = toProto();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    /**
     * Only fields present in the message overwrite this object, so applying a message without an
     * on-mic user keeps the previous user rather than clearing it; the method returns this so
     * deserialize can return it directly.
     */
    public RoomOnMicState applyProto(UserDatasProto.RoomOnMicStateProto proto) {
        if (proto.hasOnMicUser()) {
            onMicUser = UserEntry.fromProto(proto.getOnMicUser());
        }
        if (proto.hasMode()) {
            mode = proto.getMode();
        }
        return this;
    }

    public UserDatasProto.RoomOnMicStateProto toProto() {
        UserDatasProto.RoomOnMicStateProto.Builder builder = UserDatasProto.RoomOnMicStateProto.newBuilder();
        // A null user is left out of the message, so a receiver sees no on-mic user field at all.
        if (onMicUser != null) {
            builder.setOnMicUser(onMicUser.toProto());
        }
        builder.setMode(mode);
        return builder.build();
    }

    @Override
    public int getType() {
        // Fixed type code for this payload.
        return 236;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RoomOnMicState{");
        sb.append("onMicUser=").append(onMicUser);
        sb.append(", mode=").append(mode);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Carries no members or retention setting, so it only marks the mode field in source.
     */
    public @interface MicMode {
    }
}
