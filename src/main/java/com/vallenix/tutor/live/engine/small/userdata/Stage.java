/*
 * Holds one class stage (id, sequence, type, active and paused flags, duration), decoded from and
 * encoded to a protobuf message under type id 1044. parseFrom hands the decoded message to
 * mergeFrom, which fills this instance. toBuilder turns every field back into a builder for
 * writeTo, which serializes it and returns its size.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.UserData;

public class Stage implements UserData {

    public enum StageType {
        UNKNOWN(0),
        PRE_CLASS(1),
        LESSON(2),
        RECESS(3),
        QA(4),
        POST_CLASS(5),
        ;

        private int value;

        StageType(int value) {
            this.value = value;
        }

        public static StageType valueOf(int v) {
            // Unmatched values fall back to UNKNOWN, so for example 9 reads as UNKNOWN.
            if (VALUE2TYPE.containsKey(v)) {
                return VALUE2TYPE.get(v);
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }

        private static final Map<Integer, StageType> VALUE2TYPE = new HashMap<>();

        static {
            for (StageType type : StageType.values()) {
                // Filled at class load from every constant, keyed by its int value.
                VALUE2TYPE.put(type.getValue(), type);
            }
        }
    }

    private long stageId;
    private long sequence;
    private StageType type = StageType.UNKNOWN;
    private boolean active;
    private boolean paused;
    private long duration;

    /**
     * Changes only the local value, and the next mergeFrom overwrites it with the message's flag.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public StageType getStageType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getTypeId() {
        return 1044;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            return mergeFrom(UserDatasProto.StageProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            AppLogger.log(e.toString());
        }
        return null;
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.StageProto proto = toBuilder().build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    public Stage mergeFrom(UserDatasProto.StageProto serverState) {
        stageId = serverState.getStageId();
        sequence = serverState.getSequence();
        active = serverState.getActive();
        // Every field except type is overwritten on each merge, and type keeps its previous value
        // when the message lacks it.
        if (serverState.hasType()) {
            type = StageType.valueOf(serverState.getType().getNumber());
        }
        paused = serverState.getPaused();
        duration = serverState.getDuration();
        return this;
    }

    public UserDatasProto.StageProto.Builder toBuilder() {
        UserDatasProto.StageProto.Builder builder = UserDatasProto.StageProto.newBuilder();
        builder.setStageId(stageId);
        builder.setSequence(sequence);
        builder.setActive(active);
        // The local value is mapped back to the generated enum by number, so both enums must use
        // the same numbers.
        builder.setType(UserDatasProto.StageProto.StageType.valueOf(type.getValue()));
        builder.setPaused(paused);
        builder.setDuration(duration);
        return builder;
    }

}
