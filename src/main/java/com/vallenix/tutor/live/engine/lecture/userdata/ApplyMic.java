/*
 * Carries a mic application as a UserData payload: a user entry plus a mic type, encoded as an
 * ApplyMicProto. deserialize fills this instance from the stream and returns it, or null when
 * parsing fails. serialize writes the message to the stream and returns its byte size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.UserData;
import unnamed.UserEntry;

public class ApplyMic implements UserData {
    /**
     * Defaults to 1 and keeps that value when an incoming message has no mic type field.
     */
    @MicType
    private int micType = 1;
    /**
     * Must be set, either by deserialize or by other code, before serialize runs, because
     * serialize calls toProto on it without a null check.
     */
    private UserEntry userEntry;

    @Override
    public String toString() {
        return "ApplyMic{" +
                "userEntry=" + userEntry +
                '}';
    }

    @Override
    public UserData deserialize(InputStream inputStream) {
        try {
            // The user entry is read unconditionally, while the mic type is copied only when
            // present.
            UserDatasProto.ApplyMicProto applyMic = UserDatasProto.ApplyMicProto.parseFrom(inputStream);
            userEntry = UserEntry.fromProto(applyMic.getUserEntry());
            if(applyMic.hasMicType()) {
                micType = applyMic.getMicType();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input is reported by returning null, and the partially read state is left
            // on this object.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ApplyMicProto.Builder applyBuilder = UserDatasProto.ApplyMicProto.newBuilder();
        applyBuilder.setUserEntry(userEntry.toProto());
        // micType is always written, so the default of 1 is sent even when it was never changed.
        applyBuilder.setMicType(micType);
        UserDatasProto.ApplyMicProto apply = applyBuilder.build();
        apply.writeTo(outputStream);
        // The returned count equals the number of bytes just written to the stream.
        return apply.getSerializedSize();
    }

    @Override
    public int getType() {
        // A fixed type code; the other UserData classes here return 236 and 280.
        return 186;
    }

    /**
     * With SOURCE retention and no members, this annotation is dropped at compile time and imposes
     * no runtime check on micType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicType {
    }
}
