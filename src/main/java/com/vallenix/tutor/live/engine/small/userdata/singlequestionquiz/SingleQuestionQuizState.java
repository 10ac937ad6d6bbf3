/*
 * Keeps a quiz record's elapsed count, a stage from the State enum, an optional Boolean flag and
 * an optional QuizDetail, and converts them to and from
 * UserDatasProto.SingleQuestionQuizStateProto. readFrom parses a stream and passes the message to
 * mergeFrom, which copies only the fields the message carries onto this object. writeTo goes the
 * other way through toProto, which leaves out fields that hold their empty values, so an empty
 * value reads back as absence.
 */
package com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.QuizDetail;
import unnamed.UserData;

public class SingleQuestionQuizState implements UserData {
    /**
     * Tri-state: null means the flag was never set and is left out of toProto, so false and absent
     * stay distinct.
     */
    private Boolean flag = null;
    private QuizDetail detail;
    private long elapsed;
    private State state = State.UNKNOWN;

    @Override
    public UserData readFrom(InputStream inputStream) {
        SingleQuestionQuizState state = null;
        try {
            // mergeFrom fills this instance and returns it, so the result is this object, with any
            // fields from the stream laid over its earlier values.
            state = mergeFrom(UserDatasProto.SingleQuestionQuizStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // malformed input yields null
        }
        return state;
    }

    /**
     * Fields absent from proto keep their current values, so merging into a used object layers the
     * message over the old state rather than resetting it.
     */
    public SingleQuestionQuizState mergeFrom(UserDatasProto.SingleQuestionQuizStateProto proto) {
        if (proto.hasElapsed()) {
            this.elapsed = proto.getElapsed();
        }
        if (proto.hasState()) {
            // A stored number that matches no constant becomes UNKNOWN.
            this.state = State.fromValue(proto.getState());
        }
        if (proto.hasFlag()) {
            this.flag = Boolean.valueOf(proto.getFlag());
        }
        if (proto.hasDetail()) {
            this.detail = new QuizDetail().fromProto(proto.getDetail());
        }
        return this;
    }

    public UserDatasProto.SingleQuestionQuizStateProto toProto() {
        UserDatasProto.SingleQuestionQuizStateProto.Builder builder = UserDatasProto.SingleQuestionQuizStateProto.newBuilder();
        // Only positive values are written; zero or a negative elapsed is dropped and reads back
        // as whatever elapsed the target already held (0 for a new object).
        if (this.elapsed > 0) {
            builder.setElapsed(this.elapsed);
        }
        // UNKNOWN is never written, so it round-trips as an absent field.
        if (this.state != State.UNKNOWN) {
            builder.setState(this.state.getValue());
        }
        if (this.flag != null) {
            builder.setFlag(this.flag.booleanValue());
        }
        if (this.detail != null) {
            builder.setDetail(this.detail.toProto());
        }
        return builder.buildChecked();
    }

    @Override
    public int writeTo(OutputStream outputStream) throws IOException {
        UserDatasProto.SingleQuestionQuizStateProto commonDataProto = toProto();
        commonDataProto.writeTo(outputStream);
        return commonDataProto.getSerializedSize();
    }

    @Override
    public int getTypeId() {
        return 1076;
    }

    public enum State {
        UNKNOWN(-50),
        INIT(0),
        ING(100),
        STOPPED(125),
        SHOW_RANK(150),
        END(200);
        
        private int value;

        State(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Linear scan over the constants; for example 150 gives SHOW_RANK, while 175 matches none
         * and yields UNKNOWN rather than null.
         */
        public static State fromValue(int val) {
            for (State element : values()) {
                if (element.value == val) {
                    return element;
                }
            }
            return UNKNOWN;
        }
    }
}
