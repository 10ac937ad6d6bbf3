/*
 * Tracks a ballot card's id and stage, decoded from and encoded to a protobuf message under type
 * id 1066. mergeFrom overwrites both fields from every message it gets, and toBuilder and writeTo
 * encode them back, so a merge must come before the first write.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import android.util.SparseArray;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppLogger;
import unnamed.LiveEvent;
import unnamed.UserData;

public class BallotCardState implements LiveEvent {

    private long ballotId;

    public enum BallotCardStageType {
        NEW(0),
        STARTED(100),
        STOPPED(200),
        PUBLISHED(300),
        ENDED(400);

        private int value;

        BallotCardStageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static BallotCardStageType valueOf(int value) {
            final BallotCardStageType type = VALUE2TYPE.get(value);
            // Values missing from the lookup table fall back to NEW, so for example 250 reads as
            // NEW.
            return type == null ? NEW : type;
        }

        private static final SparseArray<BallotCardStageType> VALUE2TYPE = new SparseArray<>();

        static {
            // Runs at class load after the constants exist, filling the table keyed by each
            // constant's int value.
            for (BallotCardStageType type : BallotCardStageType.values()) {
                VALUE2TYPE.put(type.getValue(), type);
            }
        }
    }

    private BallotCardStageType stage;

    public long getCardId() {
        return ballotId;
    }

    public BallotCardStageType getStage() {
        return stage;
    }


    @Override
    public int getTypeId() {
        return 1066;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            return mergeFrom(UserDatasProto.BallotCardStateProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            // Parse errors are logged and fall through to return null, and the fields are left as
            // they were.
            AppLogger.log(e.toString());
        }

        return null;
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.BallotCardStateProto proto = toBuilder().build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    public BallotCardState mergeFrom(UserDatasProto.BallotCardStateProto serverState) {
        ballotId = serverState.getBallotId();
        stage = BallotCardStageType.valueOf(serverState.getStage());
        return this;
    }

    public UserDatasProto.BallotCardStateProto.Builder toBuilder() {
        UserDatasProto.BallotCardStateProto.Builder builder = UserDatasProto.BallotCardStateProto.newBuilder();
        builder.setBallotId(ballotId);
        // stage is null on a new instance until mergeFrom sets it, and calling getValue on it then
        // throws NullPointerException.
        builder.setStage(stage.getValue());
        return builder;
    }

}
