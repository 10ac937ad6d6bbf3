/*
 * Keeps a quiz's id, stage, availability and start time, and converts them to and from a protobuf
 * message under type id 243. parseFrom decodes a stream and hands the message to mergeFrom, which
 * copies onto this same instance only the fields the message carries. writeTo builds the outgoing
 * message with toProto and returns its serialized size. Stage values cross the wire as plain ints
 * and are mapped through the nested State enum.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;

/**
 * 课堂检测状态
 */
public class LiveQuizState implements UserData {
    /**
     * state类型, 值必须与服务器端匹配
     */
    public enum State {
        INIT(0),// 初始化，未真正开始
        ING(100),// 已经开始，尚未结束
        SHOW_RANK(150),// 已经结束，正在显示成绩和排名
        END(200);// 已经结束，并退出

        private int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 根据枚举值 {@link #value} 获取枚举类型
         *
         * @param v 枚举值
         */
        public static State fromValue(int v) {
            for (State t : values()) {
                if (t.value == v) {
                    return t;
                }
            }
            // Any value without a matching constant falls back to INIT, so for example 120 reads
            // as not yet started.
            return INIT;
        }
    }

    /**
     * 服务器端quiz的id
     */
    private long quizId;

    /**
     * 服务器端quiz的状态
     */
    private State state;

    /**
     * 根据服务器端情况，决定是否允许用户参加quiz
     */
    private boolean available;

    /**
     * 开始做检测时间
     */
    private long startTime;

    /**
     * The state's value (see State), 0 while none has come.
     */
    public int getState() {
        // state stays null until a merge supplies one, and 0 is INIT's value, so callers can't
        // tell a missing state from INIT.
        return state == null ? 0 : state.getValue();
    }

    @Override
    public int getTypeId() {
        return 243;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // A malformed stream fails inside parseFrom before mergeFrom runs, so the fields stay
            // unchanged and null is returned instead of an exception.
            return mergeFrom(UserDatasProto.LiveQuizStateProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            // ignore
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.LiveQuizStateProto proto = toProto();
        proto.writeTo(outStream);
        // The message is written without a length prefix, so its serialized size is the number of
        // bytes written.
        return proto.getSerializedSize();
    }

    public LiveQuizState mergeFrom(UserDatasProto.LiveQuizStateProto proto) {
        if (proto.hasQuizId()) {
            quizId = proto.getQuizId();
        }
        if (proto.hasState()) {
            state = State.fromValue(proto.getState());
        }
        if (proto.hasAvailable()) {
            available = proto.getAvailable();
        }
        if (proto.hasStartTime()) {
            startTime = proto.getStartTime();
        }

        return this;
    }

    public UserDatasProto.LiveQuizStateProto toProto() {
        UserDatasProto.LiveQuizStateProto.Builder builder = UserDatasProto.LiveQuizStateProto.newBuilder();
        // Ids of zero or below are left out, so a reader sees quizId as absent. available and
        // startTime below are always written, even when false or 0.
        if (quizId > 0) {
            builder.setQuizId(quizId);
        }
        if (state != null) {
            builder.setState(state.getValue());
        }

        builder.setAvailable(available);

        builder.setStartTime(startTime);

        return builder.build();
    }

    @Override
    public String toString() {
        return "LiveQuizState{" +
                "id=" + quizId +
                ", state=" + state +
                ", available=" + available +
                ", startTime=" + startTime +
                '}';
    }
}
