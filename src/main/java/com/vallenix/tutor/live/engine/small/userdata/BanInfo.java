/*
 * Reads and writes a user's ban state as a BanInfoProto message. parseFrom fills this object's two
 * ints from the stream and returns it, and writeTo builds a message from them and reports its
 * encoded length.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BanInfoEvent;
import unnamed.UserData;

/**
 * Small-class userdata 1035: a user's ban state (1 banned, 2 no longer banned).
 */
public class BanInfo implements BanInfoEvent {
    private int userId;
    private int state;

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getTypeId() {
        return 1035;
    }

    /**
     * Both fields are assigned only after the whole message has parsed, so a malformed message
     * returns null and leaves the earlier values untouched.
     */
    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.BanInfoProto proto = UserDatasProto.BanInfoProto.parseFrom(inStream);
            userId = proto.getUserId();
            state = proto.getState();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.BanInfoProto proto = UserDatasProto.BanInfoProto.newBuilder().setUserId(userId).setState(state).build();
        proto.writeTo(outStream);
        // The count returned is the message's encoded size, which matches the bytes just written
        // because no length prefix is added.
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "BanInfo{userId=" + userId + ", state=" + state + '}';
    }
}
