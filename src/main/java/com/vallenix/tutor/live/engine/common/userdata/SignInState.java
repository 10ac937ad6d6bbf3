/*
 * A user-data record that holds one sign-in state and converts it to and from its protobuf
 * message. readFrom parses a stream and fills this instance through fromProto. writeTo serializes
 * the output of toProto and returns its size. The state field is the only data.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;
import unnamed.UserDataProto;

public class SignInState implements UserData {

    public enum State {
        INIT(0),

        /**
         * The codes step by 100 from INIT at 0 to END at 400.
         */
        ING(100),

        SHOW_RANK(200),

        NO_RANK(300),

        END(400);

        private int value;

        State(int value) {
            this.value = value;
        }

        /**
         * Any code not listed above returns INIT; for example, 250 maps to INIT instead of null.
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
     * Gives back this instance after filling it, or null when parsing fails.
     */
    @Override
    public UserData readFrom(InputStream inputStream) {
        try {
            UserDataProto.SignInStateProto signInStateProto = UserDataProto.SignInStateProto.parseFrom(inputStream);
            return fromProto(signInStateProto);
        } catch (InvalidProtocolBufferException e) {
            // malformed data yields null
        }
        return null;
    }

    @Override
    public int writeTo(OutputStream outputStream) throws IOException {
        UserDataProto.SignInStateProto signInStateProto = toProto();
        signInStateProto.writeTo(outputStream);
        // The size of the immutable built message equals the number of bytes just written.
        return signInStateProto.getSerializedSize();
    }

    public UserDataProto.SignInStateProto toProto() {
        UserDataProto.SignInStateProto.Builder builder = UserDataProto.SignInStateProto.newBuilder();
        if (state != null) {
            // State has no getter, so its private code is read directly here. A null state writes
            // nothing.
            builder.setState(state.value);
        }
        return builder.build();
    }

    @Override
    public int getTypeId() {
        // Fixed type id 270 identifies this record kind.
        return 270;
    }

    public SignInState fromProto(UserDataProto.SignInStateProto proto) {
        // A missing field gives null, and a present unknown code gives INIT, so callers can tell
        // "not sent" apart from a state that was sent.
        state = proto.hasState() ? State.fromValue(proto.getState()) : null;
        return this;
    }

    @Override
    public String toString() {
        return "SignInState{" +
                "state=" + state +
                '}';
    }
}
