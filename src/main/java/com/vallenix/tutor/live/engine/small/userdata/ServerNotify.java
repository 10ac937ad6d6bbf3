/*
 * Decodes a server notice made of a kind, a text and a timestamp from a protobuf message under
 * type id 1049, and encodes it back. parseFrom fills this instance directly and returns it, or
 * logs the error and returns null. writeTo rebuilds the message from the fields.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppLogger;
import unnamed.UserData;

/**
 * 服务端通知消息
 */
public class ServerNotify implements UserData {

    public enum ServerNotifyType {
        // 未知类型
        UNKNOWN(0),
        // 销毁房间提醒
        DESTROY_ROOM_ALERT(1);
        private int value;

        ServerNotifyType(int value) {
            this.value = value;
        }


        public static ServerNotifyType valueOf(int v) {
            // Only 1 maps to DESTROY_ROOM_ALERT; any other value, including 0, gives UNKNOWN.
            if (v == 1) {
                return DESTROY_ROOM_ALERT;
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    private ServerNotifyType type = ServerNotifyType.UNKNOWN;

    /**
     * 提示消息内容
     */
    private String message;

    /**
     * 时间戳
     */
    private long timestamp;

    @Override
    public int getTypeId() {
        return 1049;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.ServerNotifyProto proto = UserDatasProto.ServerNotifyProto.parseFrom(inStream);
            if (proto.hasType()) {
                // The generated enum is converted through its number, so its numbers must match
                // this enum's values.
                type = ServerNotifyType.valueOf(proto.getType().getNumber());
            }
            if (proto.hasMessage()) {
                message = proto.getMessage();
            }
            // type and message keep earlier values when absent, but timestamp is always
            // overwritten.
            timestamp = proto.getTimestamp();
            return this;
        } catch (InvalidProtocolBufferException e) {
            AppLogger.log(e.toString());
        }

        return null;
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.ServerNotifyProto.Builder builder = UserDatasProto.ServerNotifyProto.newBuilder();
        builder.setType(UserDatasProto.ServerNotifyProto.ServerNotifyType.valueOf(type.getValue()));
        // A null message is left out of the output.
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setTimestamp(timestamp);
        UserDatasProto.ServerNotifyProto proto = builder.build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }
}
