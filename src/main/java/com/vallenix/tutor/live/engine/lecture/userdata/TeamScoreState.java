/*
 * Holds a team score switch, either open or closed, plus a rank id, encoded as a
 * TeamScoreStateProto. deserialize parses the stream and passes it to applyProto, which replaces
 * both fields. toProto writes back only the values that hold data. The -1 rank id and the null
 * state serve as "absent" markers between the two directions.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;

public class TeamScoreState implements UserData {
    /**
     * -1 after applying a message without a rank id; only values above 0 are serialized.
     */
    private long rankId;
    /**
     * Null when the last applied message had no state field.
     */
    private TeamScoreState.ScoreState state;

    @Override
    public UserData deserialize(InputStream inputStream) {
        try {
            UserDatasProto.TeamScoreStateProto proto = UserDatasProto.TeamScoreStateProto.parseFrom(inputStream);
            return applyProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public TeamScoreState applyProto(UserDatasProto.TeamScoreStateProto proto) {
        // Unlike RoomOnMicState, both fields are reset on every apply: a missing state becomes
        // null and a missing rank becomes -1.
        this.state = proto.hasState() ? TeamScoreState.ScoreState.fromValue(proto.getState()) : null;
        this.rankId = proto.hasRankId() ? proto.getRankId() : -1L;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.TeamScoreStateProto proto = toProto();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public UserDatasProto.TeamScoreStateProto toProto() {
        UserDatasProto.TeamScoreStateProto.Builder builder = UserDatasProto.TeamScoreStateProto.newBuilder();
        if (this.state != null) {
            // Writes the raw number, 0 for CLOSE or 100 for OPEN, not the ordinal.
            builder.setState(this.state.value);
        }

        // Zero and negative ids are omitted, so a received rankId of 0 is dropped on the way out
        // and reads back as -1 on the next apply.
        if (this.rankId > 0L) {
            builder.setRankId(this.rankId);
        }

        return builder.build();
    }

    @Override
    public int getType() {
        return 280;
    }

    @Override
    public String toString() {
        return "TeamScoreState{state=" + this.state + ", rankId=" + this.rankId + "}";
    }

    /**
     * The numbers 0 and 100 are the wire values; fromValue matches on them, not on ordinal.
     */
    public static enum ScoreState {
        CLOSE(0),
        OPEN(100);

        private int value;

        private ScoreState(int value) {
            this.value = value;
        }

        /**
         * Scans the constants linearly; an unmatched value such as 50 yields CLOSE, so an unknown
         * state reads as closed.
         */
        public static TeamScoreState.ScoreState fromValue(int v) {
            TeamScoreState.ScoreState[] states = values();

            int length = states.length;

            for(int index = 0; index < length; ++index) {
                TeamScoreState.ScoreState state = states[index];
                if (state.value == v) {
                    return state;
                }
            }

            return CLOSE;
        }
    }
}
