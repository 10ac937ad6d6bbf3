/*
 * Holds three immutable protobuf lite messages. Each has a stream constructor used by its PARSER,
 * a shared default instance, presence bits in bitField0, memoized sizes and a mutable Builder.
 * Data comes in through parseFrom, which runs PARSER.parsePartialFrom and so the stream
 * constructor, and goes out through writeTo, which writes only fields whose presence bit is set.
 * Builders keep values and presence bits separately, and buildPartial copies both into a fresh
 * message, so a built message can cache its size. Two of the messages carry a single int32 state;
 * the third carries an int64 id, an int32 type and a text message.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lite messages of the userdata shared by every room kind, in the protobuf-java 2.5.0 form that SpeakingProto was generated in.
 */
public final class UserDataProto {
    /**
     * No instances; the class only groups the nested messages.
     */
    private UserDataProto() {
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class FullAttendanceStateProto extends GeneratedMessageLite {
        /**
         * Every parse goes through the stream constructor. The static parseFrom methods below use
         * this parser, whose parseFrom then checks isInitialized, which always passes here.
         */
        public static Parser<FullAttendanceStateProto> PARSER = new AbstractParser<FullAttendanceStateProto>() {
            @Override
            public FullAttendanceStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FullAttendanceStateProto(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-init constructor, so its field value is set by the static block below.
         * It is shared and never has a presence bit set, so hasState is false on it.
         */
        private static final FullAttendanceStateProto DEFAULT_INSTANCE = new FullAttendanceStateProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: bit 1 marks that state was read from the wire or set on a builder, which
         * separates an explicit 0 from an absent field.
         */
        private int bitField0;
        private int state;
        /**
         * Cached isInitialized result: -1 before the first call, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs; the cache stays correct because a built message
         * never changes.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Used only by buildPartial, which fills in the fields and bits after this returns.
         */
        private FullAttendanceStateProto(Builder builder) {
            super(builder);
        }

        private FullAttendanceStateProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in text
            // order; this gives the shared default its zero state.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. Values start from initFields, so
         * an absent state stays 0.
         */
        private FullAttendanceStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutableBitField0 = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unknown fields are skipped. parseUnknownField returns false on an
                            // end-group tag, which also stops the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated
                        // occurrence overwrites the earlier value, so the last one wins.
                        case 8:
                            bitField0 |= 1;
                            state = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception, so Builder.mergeFrom can
                // still merge what arrived before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other IO failure is rethrown as a protobuf parse error carrying the same
                // partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<FullAttendanceStateProto> getParserForType() {
            return PARSER;
        }

        public static FullAttendanceStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public FullAttendanceStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasState() {
            return (bitField0 & 1) == 1;
        }

        /**
         * Returns 0 when the field is absent; use hasState to tell that apart from a 0 that was
         * sent.
         */
        public int getState() {
            return state;
        }

        private void initFields() {
            state = 0;
        }

        @Override
        public final boolean isInitialized() {
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            // No field is required, so the check always succeeds and is cached as 1.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the size before any bytes are written.
            getSerializedSize();
            // A present field is written even when its value is 0. State 5 is written as the two
            // bytes 0x08 0x05.
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, state);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) == 1) {
                // The size is a tag byte plus the varint: 2 for state 0 to 127, 3 for 128 to
                // 16383, and 11 for any negative value, which int32 encodes sign-extended to ten
                // bytes.
                size += CodedOutputStream.computeInt32Size(1, state);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Throws InvalidProtocolBufferException on a malformed body rather than returning null.
         */
        public static FullAttendanceStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FullAttendanceStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(FullAttendanceStateProto prototype) {
            // Starts from a fresh builder and copies only the fields that are present in
            // prototype.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<FullAttendanceStateProto, Builder> {
            /**
             * The builder's own presence bits, which buildPartial copies into the message.
             */
            private int bitField0;
            private int state = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                // Value and bit are reset together, so hasState reads false again after clear.
                state = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                // Copies by building a partial message and merging it into a new builder; the
                // original builder is left untouched.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public FullAttendanceStateProto getDefaultInstanceForType() {
                return FullAttendanceStateProto.getDefaultInstance();
            }

            @Override
            public FullAttendanceStateProto build() {
                FullAttendanceStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    // Never reached for this message, since isInitialized always returns true.
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FullAttendanceStateProto buildPartial() {
                FullAttendanceStateProto result = new FullAttendanceStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    // The bit is copied only if it is set, while the value is always copied; an
                    // unset builder yields state 0 with hasState false.
                    toBitField0 |= 1;
                }
                result.state = state;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(FullAttendanceStateProto other) {
                // Identity test against the shared default, which has no present fields, so
                // merging it would change nothing.
                if (other == FullAttendanceStateProto.getDefaultInstance()) {
                    return this;
                }
                // Fields that are absent in other leave this builder's values as they are.
                if (other.hasState()) {
                    setState(other.getState());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FullAttendanceStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The fields read before the error are merged in the finally block and the
                    // exception is then rethrown, so the builder keeps a partial result.
                    parsedMessage = (FullAttendanceStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasState() {
                return (bitField0 & 1) == 1;
            }

            public Builder setState(int value) {
                // Sets the presence bit, so even a 0 is written after build.
                bitField0 |= 1;
                state = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SignInStateProto extends GeneratedMessageLite {
        /**
         * Same wire layout as the attendance state, one optional int32 in field 1. This parser is
         * the entry point both for parseFrom and for Builder.mergeFrom.
         */
        public static Parser<SignInStateProto> PARSER = new AbstractParser<SignInStateProto>() {
            @Override
            public SignInStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SignInStateProto(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance returned by getDefaultInstance and by getDefaultInstanceForType on
         * both the message and its builder.
         */
        private static final SignInStateProto DEFAULT_INSTANCE = new SignInStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int state;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SignInStateProto(Builder builder) {
            super(builder);
        }

        /**
         * Leaves the fields unset. Only the default instance is made this way, and the static
         * block fills it.
         */
        private SignInStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private SignInStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutableBitField0 = 0;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the stream is exhausted, which ends the message.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Any other tag is skipped rather than rejected, so a body carrying
                            // extra fields still parses.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Field 1 as varint, the only field this message knows.
                        case 8:
                            bitField0 |= 1;
                            state = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<SignInStateProto> getParserForType() {
            return PARSER;
        }

        public static SignInStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SignInStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * True only for a message read with field 1 present, or built after setState.
         */
        public boolean hasState() {
            return (bitField0 & 1) == 1;
        }

        public int getState() {
            return state;
        }

        private void initFields() {
            state = 0;
        }

        @Override
        public final boolean isInitialized() {
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // getSerializedSize is called for its caching side effect; its result is not used
            // here.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, state);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached size is returned as is; the fields cannot change after build, so it stays
            // correct.
            if (size != -1) {
                return size;
            }
            size = 0;
            // An absent state adds nothing, so an empty message has size 0 and writes no bytes.
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, state);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SignInStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the stream to its end as one message; a truncated or malformed body throws
         * InvalidProtocolBufferException.
         */
        public static SignInStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SignInStateProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // Returns a builder holding this message's present fields; changing the builder does
            // not alter this message.
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SignInStateProto, Builder> {
            private int bitField0;
            private int state = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                state = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SignInStateProto getDefaultInstanceForType() {
                return SignInStateProto.getDefaultInstance();
            }

            @Override
            public SignInStateProto build() {
                SignInStateProto result = buildPartial();
                // build throws only when isInitialized is false, which this message never is, so
                // build and buildPartial give equal results.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SignInStateProto buildPartial() {
                // Each call makes a new message, so the builder can keep changing afterwards
                // without affecting earlier results.
                SignInStateProto result = new SignInStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                // After setState(0), bit 1 is set and the built message writes 0x08 0x00; without
                // it, nothing is written.
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.state = state;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SignInStateProto other) {
                if (other == SignInStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasState()) {
                    // A present state in other replaces this builder's value, so the last merge
                    // wins.
                    setState(other.getState());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SignInStateProto parsedMessage = null;
                try {
                    // parsePartialFrom runs without the initialization check; no field here is
                    // required.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Exceptions from the stream constructor carry a partial message, which is
                    // taken here so that the finally block merges it.
                    parsedMessage = (SignInStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasState() {
                return (bitField0 & 1) == 1;
            }

            public Builder setState(int value) {
                // Any int is accepted; a negative value takes ten varint bytes on the wire.
                bitField0 |= 1;
                state = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SystemMessageProto extends GeneratedMessageLite {
        /**
         * Parser for a message with three optional fields: int64 id (field 1), int32 type (field
         * 2) and a text message (field 3).
         */
        public static Parser<SystemMessageProto> PARSER = new AbstractParser<SystemMessageProto>() {
            @Override
            public SystemMessageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SystemMessageProto(input, extensionRegistry);
            }
        };
        private static final SystemMessageProto DEFAULT_INSTANCE = new SystemMessageProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Bits 1, 2 and 4 mark id, type and message as present.
         */
        private int bitField0;
        private long id;
        private int type;
        /**
         * Holds either a String or a ByteString. Parsing stores raw bytes, getMessage swaps in the
         * decoded String when the bytes are valid UTF-8, and getMessageBytes swaps in encoded
         * bytes.
         */
        private Object message;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SystemMessageProto(Builder builder) {
            super(builder);
        }

        private SystemMessageProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private SystemMessageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Starts from id 0, type 0 and an empty message, so absent fields read as those
            // values.
            initFields();
            int mutableBitField0 = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 8: field 1 as varint, read as a 64-bit id.
                        case 8:
                            bitField0 |= 1;
                            id = input.readInt64();
                            break;
                        // Tag 16: field 2 (2 << 3) as varint, read as the type.
                        case 16:
                            bitField0 |= 2;
                            type = input.readInt32();
                            break;
                        // Tag 26: field 3 with length-delimited wire type (3 << 3 | 2). The bytes
                        // stay undecoded until getMessage is called.
                        case 26:
                            bitField0 |= 4;
                            message = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<SystemMessageProto> getParserForType() {
            return PARSER;
        }

        public static SystemMessageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SystemMessageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasId() {
            return (bitField0 & 1) == 1;
        }

        public long getId() {
            // 0 when absent; hasId tells that apart from a 0 that was sent.
            return id;
        }

        public boolean hasType() {
            return (bitField0 & 2) == 2;
        }

        public int getType() {
            return type;
        }

        public boolean hasMessage() {
            return (bitField0 & 4) == 4;
        }

        public String getMessage() {
            Object ref = message;
            if (ref instanceof String) {
                return (String) ref;
            }
            // Anything other than a String means the field still holds the ByteString from
            // parsing.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // The String is cached only for valid UTF-8, so invalid bytes stay as read and are
            // written back unchanged; the String returned for them contains replacement
            // characters.
            if (bs.isValidUtf8()) {
                message = s;
            }
            return s;
        }

        public ByteString getMessageBytes() {
            Object ref = message;
            if (ref instanceof String) {
                // Encodes once and keeps the bytes in the field, so later size and write calls
                // reuse them until getMessage swaps a String back in.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                message = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            id = 0L;
            type = 0;
            // Empty text, so getMessage on an absent field returns "" rather than null.
            message = "";
        }

        @Override
        public final boolean isInitialized() {
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt64(1, id);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, type);
            }
            if ((bitField0 & 4) == 4) {
                // Written through getMessageBytes, so a field holding a String is encoded to UTF-8
                // bytes first.
                output.writeBytes(3, getMessageBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) == 1) {
                // computeInt64Size: id 7 costs 2 bytes, a tag plus one varint byte, while a
                // negative id costs 11.
                size += CodedOutputStream.computeInt64Size(1, id);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if ((bitField0 & 4) == 4) {
                // Tag, length varint and then the bytes: message "hi" costs 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeBytesSize(3, getMessageBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SystemMessageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SystemMessageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SystemMessageProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SystemMessageProto, Builder> {
            private int bitField0;
            private long id = 0L;
            private int type = 0;
            /**
             * Holds a String from setMessage, or whatever form a merged message held.
             */
            private Object message = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                id = 0L;
                type = 0;
                // The reset leaves an empty String, matching the default instance.
                message = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SystemMessageProto getDefaultInstanceForType() {
                return SystemMessageProto.getDefaultInstance();
            }

            @Override
            public SystemMessageProto build() {
                SystemMessageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SystemMessageProto buildPartial() {
                SystemMessageProto result = new SystemMessageProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                // Values are copied even when their bit is clear, so an unset field carries its
                // default, 0 or "", into the result.
                result.id = id;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.type = type;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                // The String or ByteString is shared, not converted; both types are immutable.
                result.message = message;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SystemMessageProto other) {
                if (other == SystemMessageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasId()) {
                    setId(other.getId());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasMessage()) {
                    // The message is copied in its raw form, String or ByteString, without
                    // decoding.
                    bitField0 |= 4;
                    message = other.message;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SystemMessageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SystemMessageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setId(long value) {
                bitField0 |= 1;
                id = value;
                return this;
            }

            public boolean hasType() {
                return (bitField0 & 2) == 2;
            }

            public Builder setType(int value) {
                bitField0 |= 2;
                type = value;
                return this;
            }

            public boolean hasMessage() {
                return (bitField0 & 4) == 4;
            }

            public Builder setMessage(String value) {
                // A null text is rejected with NullPointerException before the bit is set, so a
                // failed call leaves the builder unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                // Stored as a String; it becomes bytes only when the built message is sized or
                // written.
                message = value;
                return this;
            }

        }
    }

}
