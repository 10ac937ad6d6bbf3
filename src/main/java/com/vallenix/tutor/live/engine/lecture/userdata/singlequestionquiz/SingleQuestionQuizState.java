/*
 * Holds the server's state for a single-question quiz, plus the user's result, submit time and
 * cached answer, and converts it to and from a protobuf message under type id 302. parseFrom
 * decodes a stream and passes it to mergeFrom, which overwrites only the fields the message
 * carries. toProto writes a field back only when it holds a set value, treating UNKNOWN, null and
 * non-positive numbers as unset. writeTo serializes that result and returns its byte size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.SingleQuestionAnswer;
import unnamed.UserData;

public class SingleQuestionQuizState implements UserData {

    /**
     * 服务器端quiz的id
     */
    private int quizId = 0;

    /**
     * 服务器端quiz的状态
     */
    private State state = State.UNKNOWN;

    /**
     * 根据服务器端情况，决定是否允许用户参加quiz
     */
    @Deprecated
    private Boolean available = null;

    /**
     * 开始做检测时间
     */
    private long startTime;

    /**
     * 是否做对
     */
    private Boolean correct;

    /**
     * 提交时间
     */
    private long submitTime;

    /**
     * 用户答题缓存
     */
    private SingleQuestionAnswer answer;

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            return mergeFrom(UserDatasProto.SingleQuestionQuizStateProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            // ignore
            return null;
        }
    }

    public SingleQuestionQuizState mergeFrom(UserDatasProto.SingleQuestionQuizStateProto proto) {
        if (proto.hasQuizId()) {
            this.quizId = proto.getQuizId();
        }
        if (proto.hasState()) {
            this.state = State.fromValue(proto.getState());
        }
        if (proto.hasAvailable()) {
            this.available = proto.getAvailable();
        }
        if (proto.hasStartTime()) {
            this.startTime = proto.getStartTime();
        }
        if (proto.hasCorrect()) {
            this.correct = proto.getCorrect();
        }
        if (proto.hasSubmitTime()) {
            this.submitTime = proto.getSubmitTime();
        }
        if (proto.hasAnswer()) {
            // A new answer object is built from the nested message, replacing any earlier answer
            // rather than merging into it.
            this.answer = new SingleQuestionAnswer().mergeFrom(proto.getAnswer());
        }
        return this;
    }

    public UserDatasProto.SingleQuestionQuizStateProto toProto() {
        UserDatasProto.SingleQuestionQuizStateProto.Builder builder = UserDatasProto.SingleQuestionQuizStateProto.newBuilder();
        if (quizId > 0) {
            builder.setQuizId(quizId);
        }
        if (state != State.UNKNOWN) {
            builder.setState(state.getValue());
        }
        if (available != null) {
            builder.setAvailable(available);
        }
        // startTime is written only when positive, whereas submitTime below is always written,
        // even as 0.
        if (startTime > 0) {
            builder.setStartTime(startTime);
        }
        if (correct != null) {
            builder.setCorrect(correct);
        }
        builder.setSubmitTime(submitTime);
        if (answer != null) {
            builder.setAnswer(answer.toProto());
        }
        return builder.build();
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.SingleQuestionQuizStateProto proto = toProto();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    @Override
    public int getTypeId() {
        return 302;
    }

    /**
     * state类型, 值必须与服务器端匹配
     */
    public enum State {
        UNKNOWN(-50),
        INIT(0),        // 初始化，未真正开始
        ING(100),       // 已经开始，尚未结束
        SHOW_RANK(150), // 已经结束，正在显示成绩和排名
        END(200);       // 已经结束，并退出

        /** 枚举值 */
        private int value;

        State(int value) {
            this.value = value;
        }

        /**
         * 根据枚举值 {@link #value} 获取枚举类型
         *
         * @param v 枚举值
         */
        public static State fromValue(int v) {
            for (State t : State.values()) {
                if (t.value == v) {
                    return t;
                }
            }
            // Values without a constant map to UNKNOWN, for example 120. toProto then drops the
            // state, so an unrecognized value is not written back.
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }
}
