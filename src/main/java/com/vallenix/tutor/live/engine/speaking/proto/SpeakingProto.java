/*
 * Defines two protobuf-lite messages with their builders: a downstream one with a type, a double
 * score, two text-or-bytes fields and a 64-bit timestamp, and an upstream one with a type,
 * text-or-bytes data, a raw byte payload and a 32-bit sequence. Each message and builder tracks
 * which fields are present in a bitField0 mask. Setters and the parsing constructor set bits, and
 * buildUnchecked copies values and bits into a new message. Type is the only required field, so
 * buildChecked fails while its bit is clear. Serialized size is computed once and cached, and
 * writeTo emits only fields whose bit is set.
 */
package com.vallenix.tutor.live.engine.speaking.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

import unnamed.DownstreamMessageParser;
import unnamed.DownstreamMessageTypeMap;
import unnamed.ProtoAccessMarker;
import unnamed.UpstreamMessageParser;
import unnamed.UpstreamMessageTypeMap;

public final class SpeakingProto {
    public interface DownstreamMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public interface UpstreamMessageOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class DownstreamMessageProto extends GeneratedMessageLite implements DownstreamMessageOrBuilder {
        /**
         * Shared parser: the builder's stream merge calls its parsePartialFrom, and
         * getParserForType hands out this same object.
         */
        public static Parser<DownstreamMessageProto> PARSER = new DownstreamMessageParser();
        /**
         * Built with the no-init constructor and given default values by the static block below;
         * its bitField0 stays 0, so no field reads as present and isInitialized is false for it.
         */
        private static final DownstreamMessageProto DEFAULT_INSTANCE = new DownstreamMessageProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Holds either a String (defaults, or values copied from a builder) or a ByteString (after
         * parsing, or after getContentBytes converts and caches it); extra follows the same rule.
         */
        private Object content;
        private Object extra;
        /**
         * Presence mask: bit 1 type, 2 score, 4 content, 8 extra, 16 timestamp. A field may hold
         * its default value while its bit is clear, so the bit, not the value, decides whether it
         * counts as set and is written.
         */
        private int bitField0;
        private DownstreamMessageType type;
        private double score;
        private long timestamp;
        /**
         * -1 means not yet computed, 1 initialized, 0 not initialized.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 until getSerializedSize first runs; afterwards it holds the byte count that later
         * calls return.
         */
        private int memoizedSerializedSize;

        public enum DownstreamMessageType implements Internal.EnumLite {
            /**
             * The first constructor argument is ignored; 1 is the wire number written and read for
             * this constant.
             */
            SCORE(0, 1);

            public static final int SCORE_VALUE = 1;
            private static Internal.EnumLiteMap<DownstreamMessageType> internalValueMap = new DownstreamMessageTypeMap();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Any number other than 1 gives null, which the parsing constructor treats as leaving
             * type unset.
             */
            public static DownstreamMessageType valueOf(int i) {
                switch (i) {
                    case 1:
                        return SCORE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<DownstreamMessageType> internalGetValueMap() {
                return internalValueMap;
            }

            private DownstreamMessageType(int i, int i2) {
                this.value = i2;
            }
        }

        public static final class DownstreamMessageBuilder extends GeneratedMessageLite.Builder implements DownstreamMessageOrBuilder {
            private Object content;
            private Object extra;
            private int bitField0;
            private DownstreamMessageType type;
            private double score;
            private long timestamp;

            private static DownstreamMessageBuilder create() {
                return new DownstreamMessageBuilder();
            }

            /**
             * type starts as SCORE, but its presence bit is clear, so a fresh builder still fails
             * buildChecked until setType is called.
             */
            private DownstreamMessageBuilder() {
                this.type = DownstreamMessageType.SCORE;
                this.content = "";
                this.extra = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public DownstreamMessageBuilder clear() {
                super.clear();
                this.type = DownstreamMessageType.SCORE;
                // Each mask is the complement of one presence bit: -2 is ~1 and clears type, -3 is
                // ~2 for score, -5 is ~4 for content, -9 is ~8 for extra and -17 is ~16 for
                // timestamp. The values go back to their defaults alongside.
                this.bitField0 &= -2;
                this.score = 0.0d;
                this.bitField0 &= -3;
                this.content = "";
                this.bitField0 &= -5;
                this.extra = "";
                this.bitField0 &= -9;
                this.timestamp = 0;
                this.bitField0 &= -17;
                return this;
            }

            @Override
            public DownstreamMessageBuilder clone() {
                // Goes through buildUnchecked so a builder still missing type can be cloned; only
                // fields whose bits are set reach the copy.
                return create().mergeFromMessage(buildUnchecked());
            }

            @Override
            public DownstreamMessageProto getDefaultInstanceForType() {
                return DownstreamMessageProto.getDefaultInstance();
            }

            @Override
            public MessageLite build() {
                return buildChecked();
            }

            @Override
            public MessageLite buildPartial() {
                return buildUnchecked();
            }

            /**
             * Fails with the library's uninitialized-message exception when type has not been set;
             * buildUnchecked gives the partial message instead.
             */
            public DownstreamMessageProto buildChecked() {
                DownstreamMessageProto result = buildUnchecked();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public DownstreamMessageProto buildUnchecked() {
                // i doubles as bit 1: it stays 1 when type's bit is set and drops to 0 otherwise,
                // and is then ORed into the result mask.
                int i = 1;
                DownstreamMessageProto result = new DownstreamMessageProto(this);
                int to_bitField0_ = 0;
                int from_bitField0_ = this.bitField0;
                if ((from_bitField0_ & 1) != 1) {
                    i = 0;
                }
                to_bitField0_ |= i;
                // Values are copied whether or not their bit is set; only the copied bits decide
                // presence in the result. The builder is not reset, so it can be built again.
                result.type = this.type;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.score = this.score;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.content = this.content;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.extra = this.extra;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.timestamp = this.timestamp;
                result.bitField0 = to_bitField0_;
                return result;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                return mergeFromMessage((DownstreamMessageProto) other);
            }

            public DownstreamMessageBuilder mergeFromMessage(DownstreamMessageProto other) {
                // Identity check against the shared default, which has no bits set, so merging it
                // would change nothing anyway.
                if (other != DownstreamMessageProto.getDefaultInstance()) {
                    if (other.hasType()) {
                        setType(other.getType());
                    }
                    if (other.hasScore()) {
                        setScore(other.getScore());
                    }
                    if (other.hasContent()) {
                        // content and extra have no builder setters, so merging is the only way
                        // the builder gets them; the raw Object, String or ByteString, is copied
                        // without conversion.
                        this.bitField0 |= 4;
                        this.content = other.content;
                    }
                    if (other.hasExtra()) {
                        this.bitField0 |= 8;
                        this.extra = other.extra;
                    }
                    if (other.hasTimestamp()) {
                        setTimestamp(other.getTimestamp());
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Only type is required; score, content, extra and timestamp may be absent.
                return hasType();
            }

            @Override
            public DownstreamMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    DownstreamMessageProto downstreamMessageProto = null;
                    DownstreamMessageProto parsedMessage;
                    try {
                        try {
                            // A partial parse does not check for the required type, so a message
                            // without it is still merged here.
                            parsedMessage = DownstreamMessageProto.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            // On bad input, the fields read before the error are kept and merged
                            // in the catch below before the exception is rethrown, so the builder
                            // holds everything parsed up to the failure.
                            downstreamMessageProto = (DownstreamMessageProto) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (downstreamMessageProto != null) {
                            mergeFromMessage(downstreamMessageProto);
                        }
                        throw th;
                    }
                    if (parsedMessage != null) {
                        mergeFromMessage(parsedMessage);
                    }
                    return this;
                } catch (Throwable th) {
                    // The method declares no checked exceptions, so InvalidProtocolBufferException
                    // passes out through sneakyThrow unchanged.
                    throw sneakyThrow(th);
                }
            }

            public boolean hasType() {
                return (this.bitField0 & 1) == 1;
            }

            public DownstreamMessageBuilder setType(DownstreamMessageType value) {
                // null is rejected before the presence bit or the value changes, so a failed call
                // leaves the builder as it was.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 1;
                this.type = value;
                return this;
            }

            public DownstreamMessageBuilder setScore(double value) {
                this.bitField0 |= 2;
                this.score = value;
                return this;
            }

            public DownstreamMessageBuilder setTimestamp(long value) {
                this.bitField0 |= 16;
                this.timestamp = value;
                return this;
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public static DownstreamMessageBuilder newBuilder() {
            return DownstreamMessageBuilder.create();
        }

        public DownstreamMessageBuilder createBuilder() {
            return newBuilder();
        }

        /**
         * Starts a builder filled only from the fields present in prototype.
         */
        public static DownstreamMessageBuilder newBuilder(DownstreamMessageProto prototype) {
            return newBuilder().mergeFromMessage(prototype);
        }

        public DownstreamMessageBuilder toBuilderImpl() {
            return newBuilder(this);
        }

        @Override
        public MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public MessageLite.Builder toBuilder() {
            return toBuilderImpl();
        }

        private DownstreamMessageProto(DownstreamMessageBuilder builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
        }

        private DownstreamMessageProto(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
        }

        static {
            // Runs after DEFAULT_INSTANCE is created above, because static initialisers run in
            // textual order; this gives it default values while its presence bits stay clear.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Parsing constructor: starts from the defaults, then reads tags until tag 0 (end of
         * input) or a tag the unknown-field handler refuses. Each tag is the field number shifted
         * left by three plus the wire type, so 8 is field 1 as a varint.
         */
        public DownstreamMessageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ProtoAccessMarker unused) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // A number with no matching constant leaves type and its bit
                                    // untouched, so the message fails isInitialized unless another
                                    // tag 8 brings a known value; a later valid tag for the same
                                    // field overwrites an earlier one.
                                    DownstreamMessageType value = DownstreamMessageType.valueOf(input.readEnum());
                                    if (value != null) {
                                        this.bitField0 |= 1;
                                        this.type = value;
                                        break;
                                    }
                                    break;
                                // 17 is field 2 with wire type 1, the fixed eight-byte encoding a
                                // double uses.
                                case 17:
                                    this.bitField0 |= 2;
                                    this.score = input.readDouble();
                                    break;
                                // 26 and 34 are fields 3 and 4, length-delimited; they are stored
                                // as ByteString and turned into text only by callers.
                                case 26:
                                    this.bitField0 |= 4;
                                    this.content = input.readBytes();
                                    break;
                                case 34:
                                    this.bitField0 |= 8;
                                    this.extra = input.readBytes();
                                    break;
                                // 40 is field 5, a varint int64.
                                case 40:
                                    this.bitField0 |= 16;
                                    this.timestamp = input.readInt64();
                                    break;
                                default:
                                    // Unrecognised fields are skipped through the library; when it
                                    // returns false, as for an end-group tag, reading stops with
                                    // what has been parsed so far.
                                    if (parseUnknownField(input, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled message so a builder merge can recover
                            // the fields read before the failure.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            // Other I/O errors are wrapped the same way, so callers only see
                            // InvalidProtocolBufferException carrying the unfinished message.
                            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // Runs on the error path here and on the normal path below, so the object
                        // is finished either way.
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public Parser<DownstreamMessageProto> getParserForType() {
            return PARSER;
        }

        public static DownstreamMessageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public DownstreamMessageProto defaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return defaultInstanceForType();
        }

        public boolean hasType() {
            return (this.bitField0 & 1) == 1;
        }

        public DownstreamMessageType getType() {
            return this.type;
        }

        public boolean hasScore() {
            return (this.bitField0 & 2) == 2;
        }

        public double getScore() {
            return this.score;
        }

        public boolean hasContent() {
            return (this.bitField0 & 4) == 4;
        }

        public ByteString getContentBytes() {
            // A String value is encoded as UTF-8 once and stored back into the field, so later
            // calls and serialization reuse the ByteString; a parsed message already holds one.
            // getExtraBytes does the same for extra.
            Object ref = this.content;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.content = b;
            return b;
        }

        public boolean hasExtra() {
            return (this.bitField0 & 8) == 8;
        }

        public ByteString getExtraBytes() {
            Object ref = this.extra;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.extra = b;
            return b;
        }

        public boolean hasTimestamp() {
            return (this.bitField0 & 16) == 16;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        private void initFields() {
            this.type = DownstreamMessageType.SCORE;
            this.score = 0.0d;
            this.content = "";
            this.extra = "";
            this.timestamp = 0;
        }

        @Override
        public final boolean isInitialized() {
            // No shown method changes the presence bits after construction, so the first answer
            // stays valid and is cached here.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) -1) {
                if (hasType()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                }
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (isInitialized == (byte) 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Called first so the byte count is cached and content and extra are converted to
            // ByteString before anything is written.
            getSerializedSize();
            // Fields go out in field-number order, each only when its presence bit is set.
            if ((this.bitField0 & 1) == 1) {
                output.writeEnum(1, this.type.getNumber());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeDouble(2, this.score);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeBytes(3, getContentBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeBytes(4, getExtraBytes());
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeInt64(5, this.timestamp);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: with only type SCORE and score set, the enum takes 1 tag byte plus 1 varint
            // byte and the double 1 tag byte plus 8, so the size is 11 and is cached. A negative
            // timestamp would take a full 10-byte varint plus its tag.
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.type.getNumber());
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeDoubleSize(2, this.score);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getContentBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getExtraBytes());
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(5, this.timestamp);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class UpstreamMessageProto extends GeneratedMessageLite implements UpstreamMessageOrBuilder {
        public static Parser<UpstreamMessageProto> PARSER = new UpstreamMessageParser();
        private static final UpstreamMessageProto DEFAULT_INSTANCE = new UpstreamMessageProto(true);
        private static final long serialVersionUID = 0;
        /**
         * A String until getDataBytes caches its UTF-8 ByteString, or a ByteString straight from
         * parsing.
         */
        private Object data;
        /**
         * Unlike data, it is always a ByteString, is never converted from text, and is rejected as
         * null by the builder's setPayload.
         */
        private ByteString payload;
        /**
         * Presence mask: bit 1 type, 2 data, 4 payload, 8 sequence.
         */
        private int bitField0;
        private UpstreamMessageType type;
        private int sequence;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        public enum UpstreamMessageType implements Internal.EnumLite {
            /**
             * The wire numbers are the second argument, INIT 1, DATA 2 and STOP 3; the first
             * argument is ignored.
             */
            INIT(0, 1),
            DATA(1, 2),
            STOP(2, 3);

            public static final int INIT_VALUE = 1;
            public static final int DATA_VALUE = 2;
            public static final int STOP_VALUE = 3;
            private static Internal.EnumLiteMap<UpstreamMessageType> internalValueMap = new UpstreamMessageTypeMap();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Numbers outside 1 to 3 give null, so the parser drops them and leaves type unset.
             */
            public static UpstreamMessageType valueOf(int i) {
                switch (i) {
                    case 1:
                        return INIT;
                    case 2:
                        return DATA;
                    case 3:
                        return STOP;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<UpstreamMessageType> internalGetValueMap() {
                return internalValueMap;
            }

            private UpstreamMessageType(int i, int i2) {
                this.value = i2;
            }
        }

        public static final class UpstreamMessageBuilder extends GeneratedMessageLite.Builder implements UpstreamMessageOrBuilder {
            private Object data;
            private ByteString payload;
            private int bitField0;
            private UpstreamMessageType type;
            private int sequence;

            private static UpstreamMessageBuilder create() {
                return new UpstreamMessageBuilder();
            }

            private UpstreamMessageBuilder() {
                // INIT is only the default value; hasType stays false until setType is called, so
                // buildChecked fails without it.
                this.type = UpstreamMessageType.INIT;
                this.data = "";
                this.payload = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public UpstreamMessageBuilder clear() {
                super.clear();
                this.type = UpstreamMessageType.INIT;
                // The masks are complements of the presence bits: -2, -3, -5 and -9 clear the
                // type, data, payload and sequence bits.
                this.bitField0 &= -2;
                this.data = "";
                this.bitField0 &= -3;
                this.payload = ByteString.EMPTY;
                this.bitField0 &= -5;
                this.sequence = 0;
                this.bitField0 &= -9;
                return this;
            }

            @Override
            public UpstreamMessageBuilder clone() {
                return create().mergeFromMessage(buildUnchecked());
            }

            @Override
            public UpstreamMessageProto getDefaultInstanceForType() {
                return UpstreamMessageProto.getDefaultInstance();
            }

            @Override
            public MessageLite build() {
                return buildChecked();
            }

            @Override
            public MessageLite buildPartial() {
                return buildUnchecked();
            }

            public UpstreamMessageProto buildChecked() {
                UpstreamMessageProto result = buildUnchecked();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public UpstreamMessageProto buildUnchecked() {
                // i stays 1 only when type's bit is set and supplies that bit of the result mask;
                // the other bits are copied one by one below.
                int i = 1;
                UpstreamMessageProto result = new UpstreamMessageProto(this);
                int to_bitField0_ = 0;
                int from_bitField0_ = this.bitField0;
                if ((from_bitField0_ & 1) != 1) {
                    i = 0;
                }
                to_bitField0_ |= i;
                result.type = this.type;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.data = this.data;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.payload = this.payload;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.sequence = this.sequence;
                result.bitField0 = to_bitField0_;
                return result;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                return mergeFromMessage((UpstreamMessageProto) other);
            }

            public UpstreamMessageBuilder mergeFromMessage(UpstreamMessageProto other) {
                if (other != UpstreamMessageProto.getDefaultInstance()) {
                    if (other.hasType()) {
                        setType(other.getType());
                    }
                    if (other.hasData()) {
                        // data has no builder setter, so it is carried over here as the raw String
                        // or ByteString.
                        this.bitField0 |= 2;
                        this.data = other.data;
                    }
                    if (other.hasPayload()) {
                        setPayload(other.getPayload());
                    }
                    if (other.hasSequence()) {
                        setSequence(other.getSequence());
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return hasType();
            }

            @Override
            public UpstreamMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    UpstreamMessageProto upstreamMessageProto = null;
                    UpstreamMessageProto parsedMessage;
                    try {
                        try {
                            parsedMessage = UpstreamMessageProto.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            // Fields parsed before a failure are merged in the catch below before
                            // the exception is rethrown.
                            upstreamMessageProto = (UpstreamMessageProto) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (upstreamMessageProto != null) {
                            mergeFromMessage(upstreamMessageProto);
                        }
                        throw th;
                    }
                    if (parsedMessage != null) {
                        mergeFromMessage(parsedMessage);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public boolean hasType() {
                return (this.bitField0 & 1) == 1;
            }

            public UpstreamMessageBuilder setType(UpstreamMessageType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 1;
                this.type = value;
                return this;
            }

            public UpstreamMessageBuilder setPayload(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4;
                this.payload = value;
                return this;
            }

            public UpstreamMessageBuilder setSequence(int value) {
                this.bitField0 |= 8;
                this.sequence = value;
                return this;
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public static UpstreamMessageBuilder newBuilder() {
            return UpstreamMessageBuilder.create();
        }

        public UpstreamMessageBuilder createBuilder() {
            return newBuilder();
        }

        public static UpstreamMessageBuilder newBuilder(UpstreamMessageProto prototype) {
            return newBuilder().mergeFromMessage(prototype);
        }

        public UpstreamMessageBuilder toBuilderImpl() {
            return newBuilder(this);
        }

        @Override
        public MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public MessageLite.Builder toBuilder() {
            return toBuilderImpl();
        }

        private UpstreamMessageProto(UpstreamMessageBuilder builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
        }

        private UpstreamMessageProto(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags read here: 8 is type (varint), 18 is data and 26 is payload (length-delimited), and
         * 32 is sequence (varint int32).
         */
        public UpstreamMessageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ProtoAccessMarker unused) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    UpstreamMessageType value = UpstreamMessageType.valueOf(input.readEnum());
                                    // An unknown type number leaves type and its bit unchanged, so
                                    // the result fails isInitialized unless a later tag 8 is
                                    // valid.
                                    if (value != null) {
                                        this.bitField0 |= 1;
                                        this.type = value;
                                        break;
                                    }
                                    break;
                                case 18:
                                    this.bitField0 |= 2;
                                    this.data = input.readBytes();
                                    break;
                                case 26:
                                    this.bitField0 |= 4;
                                    this.payload = input.readBytes();
                                    break;
                                case 32:
                                    this.bitField0 |= 8;
                                    // A negative sequence read here is written back later as a
                                    // 10-byte varint, because int32 negatives are sign-extended to
                                    // 64 bits.
                                    this.sequence = input.readInt32();
                                    break;
                                default:
                                    if (parseUnknownField(input, extensionRegistry, tag)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public Parser<UpstreamMessageProto> getParserForType() {
            return PARSER;
        }

        public static UpstreamMessageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public UpstreamMessageProto defaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return defaultInstanceForType();
        }

        public boolean hasType() {
            return (this.bitField0 & 1) == 1;
        }

        public UpstreamMessageType getType() {
            return this.type;
        }

        public boolean hasData() {
            return (this.bitField0 & 2) == 2;
        }

        public ByteString getDataBytes() {
            Object ref = this.data;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.data = b;
            return b;
        }

        public boolean hasPayload() {
            return (this.bitField0 & 4) == 4;
        }

        public ByteString getPayload() {
            return this.payload;
        }

        public boolean hasSequence() {
            return (this.bitField0 & 8) == 8;
        }

        public int getSequence() {
            return this.sequence;
        }

        private void initFields() {
            this.type = UpstreamMessageType.INIT;
            this.data = "";
            this.payload = ByteString.EMPTY;
            this.sequence = 0;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) -1) {
                if (hasType()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                }
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (isInitialized == (byte) 1) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches the size and converts data to a ByteString before the fields are written.
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeEnum(1, this.type.getNumber());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, getDataBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                // The payload bytes are written as held, with no conversion.
                output.writeBytes(3, this.payload);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeInt32(4, this.sequence);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: type DATA, a 5-byte payload and sequence 300 give 2 bytes for the enum, 1
            // tag plus 1 length plus 5 for the payload and 1 tag plus 2 varint bytes for 300, 12
            // in all, which is then cached.
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.type.getNumber());
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getDataBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, this.payload);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, this.sequence);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
