package com.vallenix.tutor.live.engine.small.userdata;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import unnamed.LiveEvent;

/**
 * Small-class userdata 1045: the lecture room's StageInfo with small-class Stages. The two rooms'
 * StageProto share their field numbers, so a stage is read and written through its bytes.
 */
public class StageInfo extends unnamed.StageInfo implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1045;
    }

    @Override
    protected Object stageFrom(UserDatasProto.StageProto proto) throws InvalidProtocolBufferException {
        return new Stage().mergeFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.StageProto.parseFrom(proto.toByteArray()));
    }

    @Override
    protected UserDatasProto.StageProto stageTo(Object stage) throws InvalidProtocolBufferException {
        return UserDatasProto.StageProto.parseFrom(((Stage) stage).toBuilder().build().toByteArray());
    }
}
