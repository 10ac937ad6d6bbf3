/*
 * A user-data record that holds one full-attendance state. readFrom parses a protobuf message from
 * a stream and fills this instance through fromProto. writeTo builds the message with toProto,
 * writes it and returns its size. The state field is the only data, and it is shared by both
 * directions.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;
import unnamed.UserDataProto;

/**
 * 全勤状态信息
 */
public class FullAttendanceState implements UserData {

    public enum State {
        INIT(0),

        SHOW_RANK(100),

        END(200);

        /**
         * Numeric code written to and read from the protobuf state field.
         */
        private int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to INIT, so a present wire value never yields null; for example,
         * 150 gives INIT.
         */
        public static State fromValue(int value) {
            State[] states = values();
            for (State state : states) {
                if (state.value == value) {
                    return state;
                }
            }
            return INIT;
        }
    }

    private State state;

    /**
     * Returns this same instance once filled in, or null when the bytes are not a valid message.
     */
    @Override
    public UserData readFrom(InputStream inputStream) {
        try {
            UserDataProto.FullAttendanceStateProto fullAttendanceStateProto =
                    UserDataProto.FullAttendanceStateProto.parseFrom(inputStream);
            return fromProto(fullAttendanceStateProto);
        } catch (InvalidProtocolBufferException e) {
            // malformed data yields null
        }
        return null;
    }

    @Override
    public int writeTo(OutputStream outputStream) throws IOException {
        UserDataProto.FullAttendanceStateProto fullAttendanceStateProto = toProto();
        fullAttendanceStateProto.writeTo(outputStream);
        // The reported size matches the bytes just written, because the built message is
        // immutable.
        return fullAttendanceStateProto.getSerializedSize();
    }

    public UserDataProto.FullAttendanceStateProto toProto() {
        UserDataProto.FullAttendanceStateProto.Builder builder = UserDataProto.FullAttendanceStateProto.newBuilder();
        // A null state leaves the field unset, so fromProto on the result restores null rather
        // than INIT.
        if (state != null) {
            builder.setState(state.getValue());
        }
        return builder.build();
    }

    @Override
    public int getTypeId() {
        // Fixed type id 290 identifies this record kind.
        return 290;
    }

    public FullAttendanceState fromProto(UserDataProto.FullAttendanceStateProto proto) {
        // An absent field becomes null, while a present value goes through fromValue, so a present
        // 0 becomes INIT and is kept distinct from "not sent".
        state = proto.hasState() ? State.fromValue(proto.getState()) : null;
        return this;
    }

    @Override
    public String toString() {
        return "FullAttendanceState{" +
            "state=" + state +
            '}';
    }
}
