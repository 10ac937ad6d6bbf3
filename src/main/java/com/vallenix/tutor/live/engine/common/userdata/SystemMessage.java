/*
 * A user-data record for a system message that carries an id, a type and text. readFrom parses a
 * protobuf message from a stream into this instance through fromProto. writeTo serializes the
 * output of toProto and returns its byte count. fromProto and toProto share the three fields:
 * missing values are stored as sentinels that toProto then omits.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.UserData;
import unnamed.UserDataProto;

public class  SystemMessage implements UserData {

    public enum Type {
        UNKNOWN(0);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * UNKNOWN is the only constant, so every code, including 0, returns UNKNOWN.
         */
        public static Type fromValue(int value) {
            Type[] types = values();
            for (Type type : types) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private long messageId;
    private Type type;
    private String message;

    /**
     * Returns this instance after it is filled, or null when the stream does not hold a valid
     * message.
     */
    @Override
    public UserData readFrom(InputStream inputStream) {
        try {
            UserDataProto.SystemMessageProto systemMessageProto = UserDataProto.SystemMessageProto.parseFrom(inputStream);
            return fromProto(systemMessageProto);
        } catch (InvalidProtocolBufferException e) {
            // malformed data yields null
        }
        return null;
    }

    @Override
    public int writeTo(OutputStream outputStream) throws IOException {
        UserDataProto.SystemMessageProto systemMessageProto = toProto();
        systemMessageProto.writeTo(outputStream);
        // Because the built message is immutable, this size matches what was written.
        return systemMessageProto.getSerializedSize();
    }

    public UserDataProto.SystemMessageProto toProto() {
        UserDataProto.SystemMessageProto.Builder builder = UserDataProto.SystemMessageProto.newBuilder();
        // Only positive ids are written. The -1 that fromProto stores for a missing id leaves the
        // field unset, and so does 0.
        if (messageId > 0) {
            builder.setId(messageId);
        }
        if (type != null) {
            builder.setType(type.getValue());
        }
        if (message != null) {
            builder.setMessage(message);
        }
        return builder.build();
    }

    @Override
    public int getTypeId() {
        // Fixed type id 10000 identifies this record kind.
        return 10000;
    }

    public UserData fromProto(UserDataProto.SystemMessageProto proto) {
        // A missing id becomes -1, and a missing type or message becomes null; toProto skips each
        // of these, so a parse followed by a write keeps absent fields absent.
        messageId = proto.hasId() ? proto.getId() : -1;
        type = proto.hasType() ? Type.fromValue(proto.getType()) : null;
        message = proto.hasMessage() ? proto.getMessage() : null;
        return this;
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "id=" + messageId +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
