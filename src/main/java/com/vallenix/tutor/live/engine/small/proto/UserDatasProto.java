/*
 * Defines the small-class room's userdata as protobuf lite messages: stages and stage lists,
 * server notices, ballot card and quiz state, mic and ban entries, teacher camera flags, reward
 * events, and a keynote built as a tree of sections that hold pages. Each message type pairs an
 * immutable message with a nested Builder. Bytes come in through the type's static PARSER, whose
 * private stream constructor reads tag after tag into fields and sets a presence bit in bitField0
 * for each singular field it sees, and they go out through writeTo, which writes only fields whose
 * bit is set. Builders gather values through setters or mergeFrom and hand them to a new message
 * in buildPartial; after that the message's field values do not change, which is what lets it
 * memoize its serialized size. Repeated fields are unmodifiable lists that a message and a Builder
 * may share, and a Builder copies a shared list into a fresh ArrayList before its first add.
 */
package com.vallenix.tutor.live.engine.small.proto;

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
 * Lite messages of the small-class room's userdata, in the protobuf-java 2.5.0 form that SpeakingProto was generated in.
 */
public final class UserDatasProto {
    /**
     * The outer class only groups the nested message types, so the private constructor keeps it
     * from being instantiated.
     */
    private UserDatasProto() {
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StageProto extends GeneratedMessageLite {
        /**
         * Every parse path ends here: the static parseFrom helpers call it, and so does
         * Builder.mergeFrom(CodedInputStream). AbstractParser's parseFrom wraps parsePartialFrom
         * and then checks isInitialized, which always passes for this message.
         */
        public static Parser<StageProto> PARSER = new AbstractParser<StageProto>() {
            @Override
            public StageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Builds the message straight from the stream instead of through a Builder; on
                // failure the stream constructor throws InvalidProtocolBufferException with the
                // fields read so far attached.
                return new StageProto(input, extensionRegistry);
            }
        };
        /**
         * Made with the no-init constructor so nothing is computed while the class is still
         * loading; the static block below gives it the proto defaults. Its bitField0 stays 0, so
         * every has-method answers false and it serializes to zero bytes.
         */
        private static final StageProto DEFAULT_INSTANCE = new StageProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits, one per field in field-number order: 1 stageId, 2 sequence, 4 active, 8
         * type, 16 paused, 32 duration. Getters return the stored value whether or not its bit is
         * set; only the has-methods, writeTo and getSerializedSize consult the bits.
         */
        private int bitField0;
        private long stageId;
        private long sequence;
        private boolean active;
        /**
         * Not null on a parsed or built message: initFields sets UNKNOWN, the parser assigns only
         * recognized constants, and the Builder's setter rejects null. writeTo relies on this when
         * it calls type.getNumber().
         */
        private StageType type;
        private boolean paused;
        private long duration;
        /**
         * Cache for isInitialized: -1 means not yet checked and 1 means initialized. With no
         * required field it can only ever become 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize, -1 until the first call. It stays valid because the field
         * values are not changed once the parsing constructor or buildPartial has returned.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Stage kinds as written on the wire; getNumber returns the second constructor argument,
         * and that number is what writeTo and getSerializedSize emit for field 4.
         */
        public enum StageType implements Internal.EnumLite {
            UNKNOWN(0, 0),
            PRE_CLASS(1, 1),
            LESSON(2, 2),
            RECESS(3, 3),
            QA(4, 4),
            POST_CLASS(5, 5);

            public static final int UNKNOWN_VALUE = 0;
            public static final int PRE_CLASS_VALUE = 1;
            public static final int LESSON_VALUE = 2;
            public static final int RECESS_VALUE = 3;
            public static final int QA_VALUE = 4;
            public static final int POST_CLASS_VALUE = 5;

            /**
             * The map the protobuf runtime uses to turn a wire number into a constant; it
             * delegates to valueOf, so both paths agree on which numbers are known.
             */
            private static Internal.EnumLiteMap<StageType> internalValueMap = new Internal.EnumLiteMap<StageType>() {
                @Override
                public StageType findValueByNumber(int number) {
                    return StageType.valueOf(number);
                }
            };
            /**
             * The wire number, fixed per constant and returned by getNumber.
             */
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Unknown numbers give null, which the parser treats as an absent field.
             */
            public static StageType valueOf(int value) {
                // A switch rather than an index into values(), so any int, including negatives and
                // numbers past the last constant, is handled without an exception. For example 3
                // returns RECESS, while 6 or -1 fall through to the default branch.
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return PRE_CLASS;
                    case 2:
                        return LESSON;
                    case 3:
                        return RECESS;
                    case 4:
                        return QA;
                    case 5:
                        return POST_CLASS;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the shared lookup map for runtime code that needs to resolve numbers of this
             * enum.
             */
            public static Internal.EnumLiteMap<StageType> internalGetValueMap() {
                return internalValueMap;
            }

            private StageType(int index, int value) {
                this.value = value;
            }
        }

        /**
         * Used only by Builder.buildPartial, which afterwards assigns every field and the presence
         * bits of the new message directly.
         */
        private StageProto(Builder builder) {
            super(builder);
        }

        /**
         * Leaves every field at its Java default, so type is null until initFields runs; only the
         * default instance is created this way.
         */
        private StageProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE has been assigned because static initializers execute in
            // textual order; without it the default instance would report a null type and writeTo
            // could not be called on a copy of it.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Reads until tag 0, which CodedInputStream returns at end of input. A tag is the field
         * number shifted left three bits plus the wire type, so field 1 as a varint is 1<<3|0 = 8,
         * field 4 is 32 and field 6 is 48.
         */
        private StageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Proto defaults first, so any field absent from the input reads back as 0, false or
            // UNKNOWN rather than a Java default.
            initFields();
            int mutableBitField0 = 0;
            try {
                boolean done = false;
                while (!done) {
                    // Each iteration consumes one tag and then exactly the value that belongs to
                    // it, keeping the stream aligned on the next tag.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Any tag not listed below, including a known field number with an
                            // unexpected wire type, is skipped by parseUnknownField; a false
                            // return, as for an end-group tag, ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // If the same field occurs twice on the wire, the later value overwrites
                        // the earlier one, so the last occurrence wins.
                        case 8:
                            bitField0 |= 1;
                            stageId = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            sequence = input.readInt64();
                            break;
                        // Any nonzero varint reads as true, so the wire value 2 gives active ==
                        // true just like 1.
                        case 24:
                            bitField0 |= 4;
                            active = input.readBool();
                            break;
                        case 32: {
                            // An unrecognized number leaves both the presence bit and the UNKNOWN
                            // default untouched; for example a wire value of 9 makes hasType false
                            // and getType UNKNOWN, and the number is not kept for
                            // re-serialization.
                            StageType value = StageType.valueOf(input.readEnum());
                            if (value != null) {
                                bitField0 |= 8;
                                type = value;
                            }
                            break;
                        }
                        case 40:
                            bitField0 |= 16;
                            paused = input.readBool();
                            break;
                        // duration is read as a plain int64 varint, so a negative value on the
                        // wire arrives as the same negative long.
                        case 48:
                            bitField0 |= 32;
                            duration = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this half-filled message lets Builder.mergeFrom recover the fields
                // read before the error, then the exception continues to the caller.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are converted so callers only ever see
                // InvalidProtocolBufferException, still carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // In finally so the message is sealed the same way whether the loop finished
                // normally or threw.
                makeExtensionsImmutable();
            }
        }

        /**
         * Lets generic code reach the static PARSER through an instance, for example when this
         * type is parsed as a nested field.
         */
        @Override
        public Parser<StageProto> getParserForType() {
            return PARSER;
        }

        /**
         * The shared default instance; callers compare against it by identity, as
         * Builder.mergeFrom does.
         */
        public static StageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Presence is independent of the value: stageId explicitly set to 0 answers true here,
         * while a message where it was never set answers false with the same 0 from getStageId.
         */
        public boolean hasStageId() {
            return (bitField0 & 1) == 1;
        }

        public long getStageId() {
            return stageId;
        }

        public boolean hasSequence() {
            return (bitField0 & 2) == 2;
        }

        public long getSequence() {
            return sequence;
        }

        public boolean hasActive() {
            return (bitField0 & 4) == 4;
        }

        public boolean getActive() {
            return active;
        }

        /**
         * The only enum field; false both when field 4 was absent and when it carried a number
         * valueOf did not recognize.
         */
        public boolean hasType() {
            return (bitField0 & 8) == 8;
        }

        public StageType getType() {
            return type;
        }

        public boolean hasPaused() {
            return (bitField0 & 16) == 16;
        }

        public boolean getPaused() {
            return paused;
        }

        public boolean hasDuration() {
            return (bitField0 & 32) == 32;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Proto defaults for all six fields; the parsing constructor calls it first, and the
         * default instance receives it from the static block.
         */
        private void initFields() {
            stageId = 0L;
            sequence = 0L;
            active = false;
            // Uses the UNKNOWN constant, not null, so getType never returns null even on an empty
            // message.
            type = StageType.UNKNOWN;
            paused = false;
            duration = 0L;
        }

        /**
         * No field is required, so the check reduces to caching 1 on the first call and returning
         * true.
         */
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
            // Called for its side effect: it fills memoizedSerializedSize before any byte is
            // written, and the returned value is discarded.
            getSerializedSize();
            // Fields go out in field-number order and only if their presence bit is set, so a
            // field explicitly set to its default value, such as active false, is still written.
            if ((bitField0 & 1) == 1) {
                output.writeInt64(1, stageId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt64(2, sequence);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, active);
            }
            // Writes the enum's wire number, which is why type must be non-null whenever bit 8 is
            // set.
            if ((bitField0 & 8) == 8) {
                output.writeEnum(4, type.getNumber());
            }
            if ((bitField0 & 16) == 16) {
                output.writeBool(5, paused);
            }
            if ((bitField0 & 32) == 32) {
                output.writeInt64(6, duration);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total when present; the first call computes and stores it.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Sums tag and value bytes for each present field. Example: stageId 5 and type LESSON
            // set: computeInt64Size(1, 5) is 1 tag byte plus 1 varint byte = 2, computeEnumSize(4,
            // 2) is also 2, so the total is 4. A negative int64 takes 10 varint bytes, so stageId
            // -1 alone gives 11.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, stageId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, sequence);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(3, active);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeEnumSize(4, type.getNumber());
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeBoolSize(5, paused);
            }
            if ((bitField0 & 32) == 32) {
                size += CodedOutputStream.computeInt64Size(6, duration);
            }
            // Cached only after the full sum, so a partly computed total is never seen.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization of the message goes through the base class's replacement form instead
         * of writing these fields as object state.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array as one message; truncated or malformed input throws
         * InvalidProtocolBufferException, while an empty array gives a message with no presence
         * bit set.
         */
        public static StageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads until the stream ends, so every byte left in the stream is treated as part of this
         * one message.
         */
        public static StageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        /**
         * Every Builder starts with no presence bits and the proto defaults.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only the fields whose presence bit is set in prototype; the rest keep the Builder
         * defaults, so unset fields stay unset.
         */
        public static Builder newBuilder(StageProto prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Turns this immutable message into an editable copy; changing the Builder never changes
         * this message.
         */
        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * The mutable side of StageProto. It keeps its own copy of each field plus presence bits
         * with the same layout as the message; buildPartial copies them into a new message, so the
         * Builder can keep being changed and reused after a build.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<StageProto, Builder> {
            /**
             * Same bit layout as the message: 1 stageId, 2 sequence, 4 active, 8 type, 16 paused,
             * 32 duration.
             */
            private int bitField0;
            private long stageId = 0L;
            private long sequence = 0L;
            private boolean active = false;
            private StageType type = StageType.UNKNOWN;
            private boolean paused = false;
            private long duration = 0L;

            /**
             * Private, so Builders are made only through newBuilder, toBuilder or
             * newBuilderForType.
             */
            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores every value to the proto default and clears all presence bits; messages
             * already built keep their own copies and are unaffected.
             */
            @Override
            public Builder clear() {
                super.clear();
                stageId = 0L;
                sequence = 0L;
                active = false;
                type = StageType.UNKNOWN;
                paused = false;
                duration = 0L;
                // Clearing the bits is what makes the reset fields count as absent again, so
                // writeTo on the next build omits them.
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots the current state as a partial message and merges it into a fresh Builder;
             * because only set fields carry presence bits, every set field is carried over and the
             * two Builders share nothing mutable.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StageProto getDefaultInstanceForType() {
                return StageProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true for this message, so build never throws and returns the
             * same result as buildPartial.
             */
            @Override
            public StageProto build() {
                StageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message and copies values and bits field by field; values are copied
             * even when unset, so the message holds the defaults for absent fields.
             */
            @Override
            public StageProto buildPartial() {
                StageProto result = new StageProto(this);
                // The bit mapping from Builder to message is one to one here, assembled into a
                // local first and stored once at the end.
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.stageId = stageId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.sequence = sequence;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.active = active;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.type = type;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.paused = paused;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                result.duration = duration;
                // Set last, after all values are in place, so the finished message's has-methods
                // describe exactly what the Builder had set.
                result.bitField0 = toBitField0;
                return result;
            }

            /**
             * Merge rule for singular fields: a field set in other overwrites this Builder's
             * value, an unset one leaves it as it is.
             */
            @Override
            public Builder mergeFrom(StageProto other) {
                // Identity shortcut: the default instance has no presence bits, so merging it
                // would change nothing.
                if (other == StageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStageId()) {
                    setStageId(other.getStageId());
                }
                if (other.hasSequence()) {
                    setSequence(other.getSequence());
                }
                if (other.hasActive()) {
                    setActive(other.getActive());
                }
                // Goes through setType, whose null check cannot fail here because a set type is
                // never null.
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasPaused()) {
                    setPaused(other.getPaused());
                }
                if (other.hasDuration()) {
                    setDuration(other.getDuration());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one whole message from the stream and merges it over the current values with
             * the same overwrite rule as mergeFrom(StageProto).
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StageProto parsedMessage = null;
                try {
                    // Parsing into a separate message first means a failure cannot leave a single
                    // field half-read in this Builder.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keeps the partial message carried by the exception so the finally block can
                    // still merge the fields read before the error.
                    parsedMessage = (StageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs on both success and failure; after a failure the Builder therefore
                    // holds the fields read before the bad byte, and the exception still
                    // propagates.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStageId() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Sets the presence bit along with the value, so even 0 is written by writeTo.
             */
            public Builder setStageId(long value) {
                bitField0 |= 1;
                stageId = value;
                return this;
            }

            public boolean hasSequence() {
                return (bitField0 & 2) == 2;
            }

            public Builder setSequence(long value) {
                bitField0 |= 2;
                sequence = value;
                return this;
            }

            public boolean hasActive() {
                return (bitField0 & 4) == 4;
            }

            public Builder setActive(boolean value) {
                bitField0 |= 4;
                active = value;
                return this;
            }

            public boolean hasType() {
                return (bitField0 & 8) == 8;
            }

            /**
             * Accepts only the declared constants; a number from elsewhere has to go through
             * StageType.valueOf first, which yields null for unknown numbers.
             */
            public Builder setType(StageType value) {
                // Rejecting null keeps writeTo and getSerializedSize from failing later when they
                // call type.getNumber() on a set field.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                type = value;
                return this;
            }

            public boolean hasPaused() {
                return (bitField0 & 16) == 16;
            }

            public Builder setPaused(boolean value) {
                bitField0 |= 16;
                paused = value;
                return this;
            }

            public boolean hasDuration() {
                return (bitField0 & 32) == 32;
            }

            public Builder setDuration(long value) {
                bitField0 |= 32;
                duration = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class ServerNotifyProto extends GeneratedMessageLite {
        /**
         * Parse entry point for this message; parseFrom and Builder.mergeFrom(CodedInputStream)
         * both run the stream constructor through it.
         */
        public static Parser<ServerNotifyProto> PARSER = new AbstractParser<ServerNotifyProto>() {
            @Override
            public ServerNotifyProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ServerNotifyProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits; the static block sets its defaults after
         * assignment.
         */
        private static final ServerNotifyProto DEFAULT_INSTANCE = new ServerNotifyProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 type, 2 message, 4 timestamp.
         */
        private int bitField0;
        /**
         * Never null on a parsed or built message, for the same reasons as in StageProto: UNKNOWN
         * default, recognized values only and a null-checking setter.
         */
        private ServerNotifyType type;
        /**
         * Holds either a String or a ByteString. Parsing stores raw bytes, setMessage stores a
         * String, and getMessage and getMessageBytes swap in whichever form they last produced, so
         * every reader must handle both types.
         */
        private Object message;
        /**
         * Plain int64 from field 3; nothing in the message checks its range or unit.
         */
        private long timestamp;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Notice kinds as written on field 1; getNumber returns the wire number given as the
         * second constructor argument.
         */
        public enum ServerNotifyType implements Internal.EnumLite {
            UNKNOWN(0, 0),
            DESTROY_ROOM_ALERT(1, 1);

            public static final int UNKNOWN_VALUE = 0;
            public static final int DESTROY_ROOM_ALERT_VALUE = 1;

            /**
             * Runtime lookup from wire number to constant; it defers to valueOf so both agree on
             * which numbers are known.
             */
            private static Internal.EnumLiteMap<ServerNotifyType> internalValueMap = new Internal.EnumLiteMap<ServerNotifyType>() {
                @Override
                public ServerNotifyType findValueByNumber(int number) {
                    return ServerNotifyType.valueOf(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Unknown numbers give null, which the parser treats as an absent field.
             */
            public static ServerNotifyType valueOf(int value) {
                // Only 0 and 1 map to constants; for example a wire value of 2 falls through to
                // the default branch.
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return DESTROY_ROOM_ALERT;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<ServerNotifyType> internalGetValueMap() {
                return internalValueMap;
            }

            private ServerNotifyType(int index, int value) {
                this.value = value;
            }
        }

        private ServerNotifyProto(Builder builder) {
            super(builder);
        }

        /**
         * Leaves type null and message null until initFields runs; only the default instance is
         * created this way.
         */
        private ServerNotifyProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in
            // textual order, so the default instance never holds a null type or message.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags handled: 8 is field 1 as a varint, 18 is field 2 length-delimited (2<<3|2) and 24
         * is field 3 as a varint. Tag 0 at end of input stops the loop.
         */
        private ServerNotifyProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Skips any unlisted tag; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8: {
                            // An unrecognized notice number leaves type at UNKNOWN with its
                            // presence bit clear, so hasType cannot tell it apart from an absent
                            // field.
                            ServerNotifyType value = ServerNotifyType.valueOf(input.readEnum());
                            if (value != null) {
                                bitField0 |= 1;
                                type = value;
                            }
                            break;
                        }
                        case 18:
                            bitField0 |= 2;
                            // Keeps the raw bytes undecoded, so malformed UTF-8 does not fail the
                            // parse; decoding waits until getMessage is called.
                            message = input.readBytes();
                            break;
                        case 24:
                            bitField0 |= 4;
                            timestamp = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception so a Builder can keep what was
                // read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException, again with the partial
                // message attached.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // In finally so the message ends in the same state on success and on failure.
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<ServerNotifyProto> getParserForType() {
            return PARSER;
        }

        public static ServerNotifyProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ServerNotifyProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Answers false both when field 1 was missing and when it held an unknown number.
         */
        public boolean hasType() {
            return (bitField0 & 1) == 1;
        }

        public ServerNotifyType getType() {
            return type;
        }

        /**
         * Presence of field 2 only; a message that was set to a zero-length text still answers
         * true.
         */
        public boolean hasMessage() {
            return (bitField0 & 2) == 2;
        }

        /**
         * Decodes lazily. The decoded String replaces the stored bytes only when they are valid
         * UTF-8; otherwise the bytes stay so writeTo re-emits them unchanged, and every call
         * decodes again, returning a String in which malformed sequences have been replaced.
         */
        public String getMessage() {
            Object ref = message;
            if (ref instanceof String) {
                return (String) ref;
            }
            // Anything not a String is a ByteString, because parsing, the setter, the merge and
            // initFields store only those two types.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                message = s;
            }
            return s;
        }

        /**
         * The reverse conversion: a stored String is encoded to UTF-8 once and the ByteString
         * cached, so writeTo after getSerializedSize does not encode it twice.
         */
        public ByteString getMessageBytes() {
            Object ref = message;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                message = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasTimestamp() {
            return (bitField0 & 4) == 4;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Proto defaults; message starts as a String, so getMessage on an absent field needs no
         * decoding.
         */
        private void initFields() {
            type = ServerNotifyType.UNKNOWN;
            message = "";
            timestamp = 0L;
        }

        /**
         * No required fields, so the cached answer is always 1 and the method always returns true.
         */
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
            // Fills the size cache first; the call may also leave message in ByteString form
            // through getMessageBytes.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                // Writes only fields with their presence bit set, in field order 1, 2, 3.
                output.writeEnum(1, type.getNumber());
            }
            if ((bitField0 & 2) == 2) {
                // Uses getMessageBytes rather than encoding inline, so a String is encoded at most
                // once and invalid raw bytes from the wire go out exactly as received.
                output.writeBytes(2, getMessageBytes());
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt64(3, timestamp);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when one exists; otherwise computes and caches it.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeEnumSize(1, type.getNumber());
            }
            // Example: type DESTROY_ROOM_ALERT and message "hi": the enum costs 1 tag byte plus 1
            // value byte = 2, the bytes field 1 tag + 1 length + 2 data bytes = 4, so the total is
            // 6 before any timestamp.
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMessageBytes());
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, timestamp);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization goes through the base class's replacement form.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a complete array; truncated or malformed input throws
         * InvalidProtocolBufferException instead of returning a partial message.
         */
        public static ServerNotifyProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Consumes the stream to its end, treating everything left in it as this message.
         */
        public static ServerNotifyProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only fields set in prototype, including message in whatever String or ByteString
         * form it currently holds.
         */
        public static Builder newBuilder(ServerNotifyProto prototype) {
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

        /**
         * Mutable side of ServerNotifyProto with its own copies of the three fields and the same
         * presence bit layout, 1 type, 2 message, 4 timestamp.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ServerNotifyProto, Builder> {
            private int bitField0;
            private ServerNotifyType type = ServerNotifyType.UNKNOWN;
            /**
             * Same String-or-ByteString rule as the message field; buildPartial passes the object
             * on as it is.
             */
            private Object message = "";
            private long timestamp = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every value and clears all presence bits; built messages keep their own
             * copies.
             */
            @Override
            public Builder clear() {
                super.clear();
                type = ServerNotifyType.UNKNOWN;
                message = "";
                timestamp = 0L;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots the current state through buildPartial and merges it into a fresh Builder,
             * so set fields, and only those, carry over.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public ServerNotifyProto getDefaultInstanceForType() {
                return ServerNotifyProto.getDefaultInstance();
            }

            /**
             * Never throws here because isInitialized is always true.
             */
            @Override
            public ServerNotifyProto build() {
                ServerNotifyProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value and maps each Builder bit one to one onto the message bits.
             */
            @Override
            public ServerNotifyProto buildPartial() {
                ServerNotifyProto result = new ServerNotifyProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.type = type;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                // Passes the stored object unchanged; the String or ByteString is immutable, so
                // sharing it between Builder and message is harmless.
                result.message = message;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.timestamp = timestamp;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(ServerNotifyProto other) {
                // The default instance has no presence bits, so merging it is skipped by identity
                // check.
                if (other == ServerNotifyProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                // Copies the stored object directly, String or ByteString, so merging neither
                // decodes nor encodes; setMessage is not used because it accepts only a String.
                if (other.hasMessage()) {
                    bitField0 |= 2;
                    message = other.message;
                }
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message and merges it over the current values; on a parse error the
             * fields read before it are still merged and the exception is rethrown.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ServerNotifyProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception for the finally block.
                    parsedMessage = (ServerNotifyProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs whether parsing succeeded or failed; a null here means nothing usable
                    // was produced.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasType() {
                return (bitField0 & 1) == 1;
            }

            public Builder setType(ServerNotifyType value) {
                // Null is rejected so writeTo can call type.getNumber() whenever bit 1 is set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                type = value;
                return this;
            }

            public boolean hasMessage() {
                return (bitField0 & 2) == 2;
            }

            /**
             * Rejects null so the getters' casts always see a String or a ByteString; no UTF-8
             * check happens here because a Java String always encodes.
             */
            public Builder setMessage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                message = value;
                return this;
            }

            public boolean hasTimestamp() {
                return (bitField0 & 4) == 4;
            }

            /**
             * Sets the bit together with the value, so a timestamp of 0 is still written.
             */
            public Builder setTimestamp(long value) {
                bitField0 |= 4;
                timestamp = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class BallotCardStateProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the ballot card state; all parseFrom helpers and
         * Builder.mergeFrom(CodedInputStream) go through it.
         */
        public static Parser<BallotCardStateProto> PARSER = new AbstractParser<BallotCardStateProto>() {
            @Override
            public BallotCardStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new BallotCardStateProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits, filled with defaults by the static block.
         */
        private static final BallotCardStateProto DEFAULT_INSTANCE = new BallotCardStateProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 ballotId, 2 stage.
         */
        private int bitField0;
        private long ballotId;
        /**
         * Plain int32 from field 2; the message imposes no range on it.
         */
        private int stage;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private BallotCardStateProto(Builder builder) {
            super(builder);
        }

        private BallotCardStateProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned because static initializers run in textual
            // order.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tag 8 is field 1 and tag 16 field 2, both varints; tag 0 ends the loop.
         */
        private BallotCardStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            ballotId = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            // readInt32 keeps the low 32 bits of the varint, so a value written as
                            // int64 is truncated rather than rejected.
                            stage = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can keep the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Converts other I/O errors into InvalidProtocolBufferException with the partial
                // message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<BallotCardStateProto> getParserForType() {
            return PARSER;
        }

        public static BallotCardStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public BallotCardStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * True only when field 1 was read or set; getBallotId returns 0 either way when it was
         * not.
         */
        public boolean hasBallotId() {
            return (bitField0 & 1) == 1;
        }

        public long getBallotId() {
            return ballotId;
        }

        public boolean hasStage() {
            return (bitField0 & 2) == 2;
        }

        public int getStage() {
            return stage;
        }

        /**
         * Proto defaults; the parsing constructor calls it before reading.
         */
        private void initFields() {
            ballotId = 0L;
            stage = 0;
        }

        /**
         * No required fields, so the result is always true after the first cached call.
         */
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
            // Fills the size cache before writing; the returned value is unused here.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt64(1, ballotId);
            }
            if ((bitField0 & 2) == 2) {
                // A negative stage is sign-extended to 64 bits on the wire, so it costs 10 value
                // bytes.
                output.writeInt32(2, stage);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size if already computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: ballotId 300 and stage -1: field 1 costs 1 tag + 2 varint bytes = 3, field
            // 2 costs 1 tag + 10 bytes = 11, total 14.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, ballotId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, stage);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; malformed or truncated input throws.
         */
        public static BallotCardStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads to end of stream and treats all of it as this message.
         */
        public static BallotCardStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only the fields set in prototype.
         */
        public static Builder newBuilder(BallotCardStateProto prototype) {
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

        /**
         * Mutable side of BallotCardStateProto with its own field copies and the presence layout 1
         * ballotId, 2 stage.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<BallotCardStateProto, Builder> {
            private int bitField0;
            private long ballotId = 0L;
            private int stage = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets both values and clears both presence bits.
             */
            @Override
            public Builder clear() {
                super.clear();
                ballotId = 0L;
                stage = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new Builder, carrying over exactly
             * the set fields.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public BallotCardStateProto getDefaultInstanceForType() {
                return BallotCardStateProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build never throws.
             */
            @Override
            public BallotCardStateProto build() {
                BallotCardStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and maps the two presence bits one to one.
             */
            @Override
            public BallotCardStateProto buildPartial() {
                BallotCardStateProto result = new BallotCardStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.ballotId = ballotId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.stage = stage;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(BallotCardStateProto other) {
                // Merging the default instance would change nothing, so it returns at once.
                if (other == BallotCardStateProto.getDefaultInstance()) {
                    return this;
                }
                // Overwrite-if-present: fields set in other replace this Builder's values, unset
                // ones leave them.
                if (other.hasBallotId()) {
                    setBallotId(other.getBallotId());
                }
                if (other.hasStage()) {
                    setStage(other.getStage());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it in; on failure the fields read before the error are
             * still merged before the exception propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BallotCardStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the partial message from the exception for the finally block.
                    parsedMessage = (BallotCardStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasBallotId() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Marks the field present even for 0, so writeTo will emit it.
             */
            public Builder setBallotId(long value) {
                bitField0 |= 1;
                ballotId = value;
                return this;
            }

            public boolean hasStage() {
                return (bitField0 & 2) == 2;
            }

            public Builder setStage(int value) {
                bitField0 |= 2;
                stage = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class MicMemberProto extends GeneratedMessageLite {
        /**
         * Parse entry point for a single mic member; RoomMicStateProto's parser also uses it for
         * each entry of its members list.
         */
        public static Parser<MicMemberProto> PARSER = new AbstractParser<MicMemberProto>() {
            @Override
            public MicMemberProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MicMemberProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bit, given its defaults in the static block.
         */
        private static final MicMemberProto DEFAULT_INSTANCE = new MicMemberProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: only 1, for userId.
         */
        private int bitField0;
        private int userId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private MicMemberProto(Builder builder) {
            super(builder);
        }

        private MicMemberProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned because static initializers execute in
            // textual order.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Only tag 8, field 1 as a varint, is read; tag 0 ends the loop.
         */
        private MicMemberProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            // If userId appears more than once, the last value read wins.
                            userId = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message travels with the exception so a Builder can merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are converted so callers only see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<MicMemberProto> getParserForType() {
            return PARSER;
        }

        public static MicMemberProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public MicMemberProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * True only when field 1 was on the wire or set through the Builder.
         */
        public boolean hasUserId() {
            return (bitField0 & 1) == 1;
        }

        public int getUserId() {
            return userId;
        }

        private void initFields() {
            userId = 0;
        }

        /**
         * No required fields, so this always returns true after caching 1.
         */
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
            // Fills the size cache before writing anything.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, userId);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size when available; otherwise computed once and stored.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: userId 7 gives 1 tag byte plus 1 value byte = 2; a message without userId
            // has size 0, which RoomMicStateProto still frames as an entry of 1 tag byte plus a
            // zero length.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, userId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; malformed input throws InvalidProtocolBufferException.
         */
        public static MicMemberProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the stream to its end as a single message.
         */
        public static MicMemberProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies userId only if it is set in prototype.
         */
        public static Builder newBuilder(MicMemberProto prototype) {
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

        /**
         * Mutable side of MicMemberProto; presence bit 1 marks userId as set.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MicMemberProto, Builder> {
            private int bitField0;
            private int userId = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets userId and clears its presence bit.
             */
            @Override
            public Builder clear() {
                super.clear();
                userId = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public MicMemberProto getDefaultInstanceForType() {
                return MicMemberProto.getDefaultInstance();
            }

            /**
             * Never throws because isInitialized is always true.
             */
            @Override
            public MicMemberProto build() {
                MicMemberProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the value and maps presence bit 1 one to one.
             */
            @Override
            public MicMemberProto buildPartial() {
                MicMemberProto result = new MicMemberProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.userId = userId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(MicMemberProto other) {
                // The default instance has nothing set, so merging it returns at once.
                if (other == MicMemberProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserId()) {
                    setUserId(other.getUserId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; after a parse error the part read before it is
             * still merged and the exception rethrown.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MicMemberProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Partial message taken from the exception for the finally block.
                    parsedMessage = (MicMemberProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasUserId() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Sets the presence bit with the value, so a userId of 0 is still written.
             */
            public Builder setUserId(int value) {
                bitField0 |= 1;
                userId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class BanInfoProto extends GeneratedMessageLite {
        /**
         * Parse entry point for a ban entry; parseFrom and Builder.mergeFrom(CodedInputStream)
         * both reach the stream constructor through it.
         */
        public static Parser<BanInfoProto> PARSER = new AbstractParser<BanInfoProto>() {
            @Override
            public BanInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new BanInfoProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance without presence bits, filled by the static block.
         */
        private static final BanInfoProto DEFAULT_INSTANCE = new BanInfoProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 userId, 2 state.
         */
        private int bitField0;
        private int userId;
        /**
         * Plain int32 from field 2; nothing here limits which numbers it may hold.
         */
        private int state;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private BanInfoProto(Builder builder) {
            super(builder);
        }

        private BanInfoProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, following textual order of static
            // initializers.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints; tag 0 at end of input stops the loop.
         */
        private BanInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            userId = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            state = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches what was read before the error so a Builder can recover it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException carrying the partial
                // message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<BanInfoProto> getParserForType() {
            return PARSER;
        }

        public static BanInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public BanInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasUserId() {
            return (bitField0 & 1) == 1;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Distinguishes a state explicitly set to 0 from an absent state; getState returns 0 in
         * both cases.
         */
        public boolean hasState() {
            return (bitField0 & 2) == 2;
        }

        public int getState() {
            return state;
        }

        /**
         * Proto defaults, set before the parser reads any tag.
         */
        private void initFields() {
            userId = 0;
            state = 0;
        }

        /**
         * No required fields, so this always ends true.
         */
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
            // Fills the size cache first; the result is discarded.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, userId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, state);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when one has been computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: userId 12 and state 1: each field costs 1 tag byte plus 1 value byte, total
            // 4; a negative state alone would cost 11.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, userId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, state);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; truncated or malformed input throws.
         */
        public static BanInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Treats everything up to the end of the stream as this message.
         */
        public static BanInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only the fields set in prototype.
         */
        public static Builder newBuilder(BanInfoProto prototype) {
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

        /**
         * Mutable side of BanInfoProto with presence bits 1 userId and 2 state, the same layout as
         * the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<BanInfoProto, Builder> {
            private int bitField0;
            private int userId = 0;
            private int state = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets both values and clears both presence bits.
             */
            @Override
            public Builder clear() {
                super.clear();
                userId = 0;
                state = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges the result into a new Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public BanInfoProto getDefaultInstanceForType() {
                return BanInfoProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build returns the partial result unchanged.
             */
            @Override
            public BanInfoProto build() {
                BanInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and maps each presence bit one to one.
             */
            @Override
            public BanInfoProto buildPartial() {
                BanInfoProto result = new BanInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.userId = userId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.state = state;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(BanInfoProto other) {
                // Merging the default instance would change nothing, so it is skipped by identity.
                if (other == BanInfoProto.getDefaultInstance()) {
                    return this;
                }
                // Fields set in other overwrite this Builder's values; unset ones leave them
                // unchanged.
                if (other.hasUserId()) {
                    setUserId(other.getUserId());
                }
                if (other.hasState()) {
                    setState(other.getState());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; on error the fields read before it are still
             * merged before the exception propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                BanInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (BanInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasUserId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setUserId(int value) {
                bitField0 |= 1;
                userId = value;
                return this;
            }

            /**
             * Sets presence bit 2 with the value, so a state of 0 is still written.
             */
            public Builder setState(int value) {
                bitField0 |= 2;
                state = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class RoomMicStateProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the room mic state, whose members entries are parsed one by one
         * through MicMemberProto.PARSER.
         */
        public static Parser<RoomMicStateProto> PARSER = new AbstractParser<RoomMicStateProto>() {
            @Override
            public RoomMicStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RoomMicStateProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits and an empty members list after the static block
         * runs.
         */
        private static final RoomMicStateProto DEFAULT_INSTANCE = new RoomMicStateProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Message presence bits: 1 micOpen and 4 micType. Bit 2 belongs to the repeated members
         * field, which has no presence, so the message never sets it.
         */
        private int bitField0;
        private boolean micOpen;
        /**
         * Always an unmodifiable list once parsing or buildPartial returns: the empty list from
         * initFields, a wrapped parse result, or the Builder's wrapped list.
         */
        private List<MicMemberProto> members;
        private int micType;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RoomMicStateProto(Builder builder) {
            super(builder);
        }

        private RoomMicStateProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned; it gives the default instance a non-null
            // empty members list.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 8 is micOpen, 18 is one members entry (field 2, length-delimited) and 24 is
         * micType. Each members entry on the wire adds one element, in wire order.
         */
        private RoomMicStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Local flag for whether the parser has replaced the shared empty list with its own
            // ArrayList; bit 2 mirrors field 2.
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
                        case 8:
                            bitField0 |= 1;
                            micOpen = input.readBool();
                            break;
                        case 18:
                            // The first entry swaps the shared empty list for a fresh ArrayList,
                            // since the empty list cannot be added to; later entries reuse it.
                            if ((mutableBitField0 & 2) != 2) {
                                members = new ArrayList<MicMemberProto>();
                                mutableBitField0 |= 2;
                            }
                            // readMessage reads the length prefix and parses exactly that many
                            // bytes as a MicMemberProto, so a damaged entry throws instead of
                            // running into the next field.
                            members.add(input.readMessage(MicMemberProto.PARSER, extensionRegistry));
                            break;
                        case 24:
                            bitField0 |= 4;
                            micType = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps the list only if the parser created it, so the shared empty list is left
                // as it is; this runs even after an error, so a partial message attached to the
                // exception also holds an unmodifiable list.
                if ((mutableBitField0 & 2) == 2) {
                    members = Collections.unmodifiableList(members);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<RoomMicStateProto> getParserForType() {
            return PARSER;
        }

        public static RoomMicStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RoomMicStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Covers only micOpen; the members list has no presence and is read through its size.
         */
        public boolean hasMicOpen() {
            return (bitField0 & 1) == 1;
        }

        public boolean getMicOpen() {
            return micOpen;
        }

        /**
         * Returns the unmodifiable list itself, so callers can read it but any add or remove
         * throws UnsupportedOperationException.
         */
        public List<MicMemberProto> getMembersList() {
            return members;
        }

        /**
         * Zero both when field 2 never appeared and on the default instance.
         */
        public int getMembersCount() {
            return members.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getMembersCount() - 1.
         */
        public MicMemberProto getMembers(int index) {
            return members.get(index);
        }

        public boolean hasMicType() {
            return (bitField0 & 4) == 4;
        }

        public int getMicType() {
            return micType;
        }

        /**
         * Proto defaults, including the shared empty list so members is never null.
         */
        private void initFields() {
            micOpen = false;
            members = Collections.emptyList();
            micType = 0;
        }

        /**
         * No required fields, so this always ends true.
         */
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
            // Fills the size caches of this message and of every member before writing;
            // writeMessage needs each member's size for its length prefix.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeBool(1, micOpen);
            }
            // Each member is written as its own field-2 entry in list order, so the receiver
            // rebuilds the same order.
            for (int i = 0; i < members.size(); i++) {
                output.writeMessage(2, members.get(i));
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt32(3, micType);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when already computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: micOpen true and two members with userId 7: micOpen costs 2, each member
            // costs 1 tag + 1 length + 2 body bytes = 4, so the total is 10.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeBoolSize(1, micOpen);
            }
            // computeMessageSize asks each member for its own size, which that member caches in
            // turn.
            for (int i = 0; i < members.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, members.get(i));
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, micType);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; a truncated members entry makes it throw.
         */
        public static RoomMicStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Treats the rest of the stream as this one message.
         */
        public static RoomMicStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies micOpen and micType if set and takes prototype's members as described in
         * mergeFrom.
         */
        public static Builder newBuilder(RoomMicStateProto prototype) {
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

        /**
         * Mutable side of RoomMicStateProto. Its bitField0 reuses bit 2 as a flag meaning the
         * members list is this Builder's own ArrayList; when clear, the list may be shared and
         * must be copied before any add.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<RoomMicStateProto, Builder> {
            private int bitField0;
            private boolean micOpen = false;
            /**
             * Starts as the shared empty list; ensureMembersIsMutable replaces it with an
             * ArrayList before the first add.
             */
            private List<MicMemberProto> members = Collections.emptyList();
            private int micType = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets to the shared empty list and clears bit 2, so the next add copies again
             * instead of touching a list a built message may hold.
             */
            @Override
            public Builder clear() {
                super.clear();
                micOpen = false;
                members = Collections.emptyList();
                micType = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * Goes through buildPartial, which wraps and shares the members list; the clone
             * receives that shared list and copies it before its own first add.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public RoomMicStateProto getDefaultInstanceForType() {
                return RoomMicStateProto.getDefaultInstance();
            }

            /**
             * Never throws because isInitialized is always true.
             */
            @Override
            public RoomMicStateProto build() {
                RoomMicStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RoomMicStateProto buildPartial() {
                RoomMicStateProto result = new RoomMicStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.micOpen = micOpen;
                // Bit 2 here is the Builder's own-list flag, not a presence bit. Wrapping the list
                // and clearing the flag means the message and Builder now share one unmodifiable
                // list, and a later add on the Builder copies it first, leaving the built message
                // unchanged.
                if ((bitField0 & 2) == 2) {
                    members = Collections.unmodifiableList(members);
                    bitField0 &= ~2;
                }
                result.members = members;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.micType = micType;
                // Bit 2 is never copied into the message's bits; only micOpen and micType carry
                // presence.
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(RoomMicStateProto other) {
                // Merging the default instance would add nothing, so it returns by identity check.
                if (other == RoomMicStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasMicOpen()) {
                    setMicOpen(other.getMicOpen());
                }
                // Repeated fields concatenate: other's members are appended after this Builder's.
                // Example: members [a] merged with other's [b, c] gives [a, b, c].
                if (!other.members.isEmpty()) {
                    if (members.isEmpty()) {
                        // With nothing to append to, the Builder adopts other's unmodifiable list
                        // directly and clears bit 2, so a later add copies it rather than changing
                        // other.
                        members = other.members;
                        bitField0 &= ~2;
                    } else {
                        // Copies a shared list into a private ArrayList before appending, if that
                        // has not happened already.
                        ensureMembersIsMutable();
                        members.addAll(other.members);
                    }
                }
                if (other.hasMicType()) {
                    setMicType(other.getMicType());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it, appending its members; after a parse error the
             * entries read before it are still appended.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RoomMicStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception for the finally block.
                    parsedMessage = (RoomMicStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasMicOpen() {
                return (bitField0 & 1) == 1;
            }

            public Builder setMicOpen(boolean value) {
                bitField0 |= 1;
                micOpen = value;
                return this;
            }

            /**
             * Copy-on-first-write: when bit 2 is clear the list may be the shared empty list,
             * other's list or one a built message holds, so it is copied into a new ArrayList and
             * bit 2 is set.
             */
            private void ensureMembersIsMutable() {
                if ((bitField0 & 2) != 2) {
                    members = new ArrayList<MicMemberProto>(members);
                    bitField0 |= 2;
                }
            }

            /**
             * Rejects null so writeTo never meets a null entry.
             */
            public Builder addMembers(MicMemberProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMembersIsMutable();
                members.add(value);
                return this;
            }

            /**
             * Adds in iteration order through addMembers, so a null element throws
             * NullPointerException after the elements before it have already been added.
             */
            public Builder addAllMembers(Iterable<? extends MicMemberProto> values) {
                ensureMembersIsMutable();
                for (MicMemberProto value : values) {
                    addMembers(value);
                }
                return this;
            }

            public boolean hasMicType() {
                return (bitField0 & 4) == 4;
            }

            /**
             * Sets the presence bit along with the value, so a micType of 0 is still written.
             */
            public Builder setMicType(int value) {
                bitField0 |= 4;
                micType = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class QuizDetailProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the quiz detail, also used by SingleQuestionQuizStateProto's
         * parser for its field 4.
         */
        public static Parser<QuizDetailProto> PARSER = new AbstractParser<QuizDetailProto>() {
            @Override
            public QuizDetailProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new QuizDetailProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits; SingleQuestionQuizStateProto uses it as its
         * default detail and compares against it by identity.
         */
        private static final QuizDetailProto DEFAULT_INSTANCE = new QuizDetailProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 quizId only.
         */
        private int bitField0;
        private long quizId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private QuizDetailProto(Builder builder) {
            super(builder);
        }

        private QuizDetailProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, following textual order of static
            // initializers.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Only tag 8, field 1 as a varint, is read; tag 0 ends the loop.
         */
        private QuizDetailProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Skips unlisted tags; a false return, as for an end-group tag, stops
                            // parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            // If quizId occurs more than once the last value wins, which is also
                            // what makes merging two encoded details give the later id.
                            quizId = input.readInt64();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can keep it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<QuizDetailProto> getParserForType() {
            return PARSER;
        }

        public static QuizDetailProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public QuizDetailProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * True only when field 1 was read or set; getQuizId returns 0 otherwise.
         */
        public boolean hasQuizId() {
            return (bitField0 & 1) == 1;
        }

        public long getQuizId() {
            return quizId;
        }

        private void initFields() {
            quizId = 0L;
        }

        /**
         * No required fields, so this always returns true.
         */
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
            // Fills the size cache before writing; an enclosing message's writeMessage also relies
            // on that cached size for the length prefix.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt64(1, quizId);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when available.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: quizId 1000 costs 1 tag byte plus 2 varint bytes = 3; an empty detail costs
            // 0.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, quizId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; malformed input throws InvalidProtocolBufferException.
         */
        public static QuizDetailProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static QuizDetailProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies quizId only if prototype has it set; SingleQuestionQuizStateProto's mergeDetail
         * relies on this.
         */
        public static Builder newBuilder(QuizDetailProto prototype) {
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

        /**
         * Mutable side of QuizDetailProto; presence bit 1 marks quizId as set.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QuizDetailProto, Builder> {
            private int bitField0;
            private long quizId = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets quizId and clears its presence bit.
             */
            @Override
            public Builder clear() {
                super.clear();
                quizId = 0L;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public QuizDetailProto getDefaultInstanceForType() {
                return QuizDetailProto.getDefaultInstance();
            }

            /**
             * Never throws because isInitialized is always true.
             */
            @Override
            public QuizDetailProto build() {
                QuizDetailProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies quizId and maps its presence bit one to one.
             */
            @Override
            public QuizDetailProto buildPartial() {
                QuizDetailProto result = new QuizDetailProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.quizId = quizId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(QuizDetailProto other) {
                // Merging the default instance would change nothing, so it is skipped by identity.
                if (other == QuizDetailProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasQuizId()) {
                    setQuizId(other.getQuizId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; on error the part read so far is still merged
             * before the exception propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                QuizDetailProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (QuizDetailProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasQuizId() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Sets the presence bit with the value, so quizId 0 is still written.
             */
            public Builder setQuizId(long value) {
                bitField0 |= 1;
                quizId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SingleQuestionQuizStateProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the single-question quiz state; its nested detail is parsed
         * through QuizDetailProto.PARSER.
         */
        public static Parser<SingleQuestionQuizStateProto> PARSER = new AbstractParser<SingleQuestionQuizStateProto>() {
            @Override
            public SingleQuestionQuizStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SingleQuestionQuizStateProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits; after the static block its detail is
         * QuizDetailProto's default instance.
         */
        private static final SingleQuestionQuizStateProto DEFAULT_INSTANCE = new SingleQuestionQuizStateProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 elapsed, 2 state, 4 flag, 8 detail.
         */
        private int bitField0;
        private long elapsed;
        private int state;
        private boolean flag;
        /**
         * Never null on a parsed or built message: initFields sets QuizDetailProto's default
         * instance, and the Builder's message-taking setter rejects null.
         */
        private QuizDetailProto detail;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SingleQuestionQuizStateProto(Builder builder) {
            super(builder);
        }

        private SingleQuestionQuizStateProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned; it also forces QuizDetailProto to load,
            // because initFields reads its default instance.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 8 elapsed, 16 state, 24 flag as varints, and 34 detail as field 4 length-delimited
         * (4<<3|2). Tag 0 at end of input stops the loop.
         */
        private SingleQuestionQuizStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            elapsed = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            // Plain int32; the message does not check it against any set of
                            // states.
                            state = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            flag = input.readBool();
                            break;
                        case 34: {
                            QuizDetailProto.Builder subBuilder = null;
                            // A second occurrence of field 4 is merged into the first rather than
                            // replacing it, following the protobuf rule for embedded messages; the
                            // earlier detail is turned into a Builder for that.
                            if ((bitField0 & 8) == 8) {
                                subBuilder = detail.toBuilder();
                            }
                            // readMessage limits parsing to the length prefix, so a damaged detail
                            // throws instead of consuming the following fields.
                            detail = input.readMessage(QuizDetailProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                // The newer detail overwrites only the fields it sets; for example
                                // a first detail with quizId 5 and a second without quizId leave 5
                                // in place.
                                subBuilder.mergeFrom(detail);
                                detail = subBuilder.buildPartial();
                            }
                            // Set after the read so a failure inside the nested message does not
                            // mark detail as present.
                            bitField0 |= 8;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can recover what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<SingleQuestionQuizStateProto> getParserForType() {
            return PARSER;
        }

        public static SingleQuestionQuizStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SingleQuestionQuizStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasElapsed() {
            return (bitField0 & 1) == 1;
        }

        public long getElapsed() {
            return elapsed;
        }

        public boolean hasState() {
            return (bitField0 & 2) == 2;
        }

        public int getState() {
            return state;
        }

        public boolean hasFlag() {
            return (bitField0 & 4) == 4;
        }

        public boolean getFlag() {
            return flag;
        }

        /**
         * False when field 4 never appeared; getDetail then returns QuizDetailProto's default
         * instance, not null.
         */
        public boolean hasDetail() {
            return (bitField0 & 8) == 8;
        }

        public QuizDetailProto getDetail() {
            return detail;
        }

        /**
         * Proto defaults, with the default detail instance instead of null.
         */
        private void initFields() {
            elapsed = 0L;
            state = 0;
            flag = false;
            detail = QuizDetailProto.getDefaultInstance();
        }

        /**
         * No required fields here or in the detail, so this always ends true.
         */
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
            // Fills this message's size cache and, through computeMessageSize, the detail's,
            // before writing.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt64(1, elapsed);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, state);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, flag);
            }
            // writeMessage writes tag 34, the detail's cached size as a length prefix, then its
            // fields.
            if ((bitField0 & 8) == 8) {
                output.writeMessage(4, detail);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when one exists.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: state 2 and a detail with quizId 1000: state costs 1 + 1 = 2, detail costs
            // 1 tag + 1 length + 3 body bytes = 5, so the total is 7.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, elapsed);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, state);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(3, flag);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeMessageSize(4, detail);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array, nested detail included; malformed input throws.
         */
        public static SingleQuestionQuizStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Consumes the rest of the stream as this message.
         */
        public static SingleQuestionQuizStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies the set scalars and merges the detail through mergeDetail if prototype has one
         * set.
         */
        public static Builder newBuilder(SingleQuestionQuizStateProto prototype) {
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

        /**
         * Mutable side of SingleQuestionQuizStateProto with the same presence layout: 1 elapsed, 2
         * state, 4 flag, 8 detail.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SingleQuestionQuizStateProto, Builder> {
            private int bitField0;
            private long elapsed = 0L;
            private int state = 0;
            private boolean flag = false;
            /**
             * Holds a built QuizDetailProto, not a nested Builder, so each change to the detail
             * produces a new message.
             */
            private QuizDetailProto detail = QuizDetailProto.getDefaultInstance();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets the scalars, puts back the default detail and clears all presence bits.
             */
            @Override
            public Builder clear() {
                super.clear();
                elapsed = 0L;
                state = 0;
                flag = false;
                detail = QuizDetailProto.getDefaultInstance();
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new Builder; the detail message is
             * immutable, so sharing it is harmless.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SingleQuestionQuizStateProto getDefaultInstanceForType() {
                return SingleQuestionQuizStateProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build returns the partial result.
             */
            @Override
            public SingleQuestionQuizStateProto build() {
                SingleQuestionQuizStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same result as build, which here never throws.
             */
            public SingleQuestionQuizStateProto buildChecked() {
                return build();
            }

            /**
             * Copies each value and maps each presence bit one to one; the detail reference is
             * shared with the new message.
             */
            @Override
            public SingleQuestionQuizStateProto buildPartial() {
                SingleQuestionQuizStateProto result = new SingleQuestionQuizStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.elapsed = elapsed;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.state = state;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.flag = flag;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.detail = detail;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SingleQuestionQuizStateProto other) {
                // Merging the default instance would change nothing, so it is skipped by identity.
                if (other == SingleQuestionQuizStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasElapsed()) {
                    setElapsed(other.getElapsed());
                }
                if (other.hasState()) {
                    setState(other.getState());
                }
                if (other.hasFlag()) {
                    setFlag(other.getFlag());
                }
                // The detail is merged field by field, not replaced, matching how the parser
                // treats a repeated field 4.
                if (other.hasDetail()) {
                    mergeDetail(other.getDetail());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; after an error the part read before it is still
             * merged and the exception rethrown.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SingleQuestionQuizStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (SingleQuestionQuizStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasElapsed() {
                return (bitField0 & 1) == 1;
            }

            public Builder setElapsed(long value) {
                bitField0 |= 1;
                elapsed = value;
                return this;
            }

            public boolean hasState() {
                return (bitField0 & 2) == 2;
            }

            public Builder setState(int value) {
                bitField0 |= 2;
                state = value;
                return this;
            }

            public boolean hasFlag() {
                return (bitField0 & 4) == 4;
            }

            public Builder setFlag(boolean value) {
                bitField0 |= 4;
                flag = value;
                return this;
            }

            public boolean hasDetail() {
                return (bitField0 & 8) == 8;
            }

            /**
             * Replaces the whole detail; use mergeDetail to keep fields the new value does not
             * set.
             */
            public Builder setDetail(QuizDetailProto value) {
                // Null is rejected so writeTo never calls writeMessage with a null detail.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                detail = value;
                return this;
            }

            /**
             * Builds the given Builder at once, so later changes to that Builder do not reach this
             * one.
             */
            public Builder setDetail(QuizDetailProto.Builder builderForValue) {
                detail = builderForValue.build();
                bitField0 |= 8;
                return this;
            }

            /**
             * Merges when a real detail is already held; otherwise value simply replaces the
             * default. Example: current detail quizId 5 merged with an empty detail keeps 5.
             */
            public Builder mergeDetail(QuizDetailProto value) {
                // The identity check against the default instance skips an unnecessary merge when
                // only the default is held, even if bit 8 was set.
                if ((bitField0 & 8) == 8 && detail != QuizDetailProto.getDefaultInstance()) {
                    detail = QuizDetailProto.newBuilder(detail).mergeFrom(value).buildPartial();
                } else {
                    detail = value;
                }
                // Marks the detail present in both branches, so writeTo emits field 4 even for an
                // empty detail.
                bitField0 |= 8;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class TeacherInfoProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the teacher's camera flags.
         */
        public static Parser<TeacherInfoProto> PARSER = new AbstractParser<TeacherInfoProto>() {
            @Override
            public TeacherInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TeacherInfoProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits, filled by the static block.
         */
        private static final TeacherInfoProto DEFAULT_INSTANCE = new TeacherInfoProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 for the hasCamera field, 2 for cameraOpen.
         */
        private int bitField0;
        /**
         * Holds field 1's value; hasHasCamera reports whether that field was present, while
         * getHasCamera returns the value itself.
         */
        private boolean hasCamera;
        private boolean cameraOpen;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private TeacherInfoProto(Builder builder) {
            super(builder);
        }

        private TeacherInfoProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in
            // textual order.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints; tag 0 ends the loop.
         */
        private TeacherInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            // Any nonzero varint reads as true.
                            hasCamera = input.readBool();
                            break;
                        case 16:
                            bitField0 |= 2;
                            cameraOpen = input.readBool();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<TeacherInfoProto> getParserForType() {
            return PARSER;
        }

        public static TeacherInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public TeacherInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Presence of field 1, not the value: false here with getHasCamera false means absent,
         * true with false means explicitly false.
         */
        public boolean hasHasCamera() {
            return (bitField0 & 1) == 1;
        }

        public boolean getHasCamera() {
            return hasCamera;
        }

        /**
         * Presence of field 2; getCameraOpen returns false both when absent and when set to false.
         */
        public boolean hasCameraOpen() {
            return (bitField0 & 2) == 2;
        }

        public boolean getCameraOpen() {
            return cameraOpen;
        }

        private void initFields() {
            hasCamera = false;
            cameraOpen = false;
        }

        /**
         * No required fields, so this always returns true.
         */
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
            // Fills the size cache before writing.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeBool(1, hasCamera);
            }
            if ((bitField0 & 2) == 2) {
                output.writeBool(2, cameraOpen);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when available.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each present boolean costs 1 tag byte plus 1 value byte, so both set gives 4 and
            // neither gives 0.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeBoolSize(1, hasCamera);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBoolSize(2, cameraOpen);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; malformed input throws.
         */
        public static TeacherInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static TeacherInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only the flags set in prototype.
         */
        public static Builder newBuilder(TeacherInfoProto prototype) {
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

        /**
         * Mutable side of TeacherInfoProto; presence bits 1 and 2 follow the message's layout.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<TeacherInfoProto, Builder> {
            private int bitField0;
            private boolean hasCamera = false;
            private boolean cameraOpen = false;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets both flags and clears both presence bits.
             */
            @Override
            public Builder clear() {
                super.clear();
                hasCamera = false;
                cameraOpen = false;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public TeacherInfoProto getDefaultInstanceForType() {
                return TeacherInfoProto.getDefaultInstance();
            }

            /**
             * Never throws, since isInitialized is always true.
             */
            @Override
            public TeacherInfoProto build() {
                TeacherInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both flags and maps each presence bit one to one.
             */
            @Override
            public TeacherInfoProto buildPartial() {
                TeacherInfoProto result = new TeacherInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.hasCamera = hasCamera;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.cameraOpen = cameraOpen;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(TeacherInfoProto other) {
                // Merging the default instance would change nothing, so it is skipped.
                if (other == TeacherInfoProto.getDefaultInstance()) {
                    return this;
                }
                // A flag set in other overwrites this Builder's value even when it is false.
                if (other.hasHasCamera()) {
                    setHasCamera(other.getHasCamera());
                }
                if (other.hasCameraOpen()) {
                    setCameraOpen(other.getCameraOpen());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; after an error the flags read before it are still
             * merged.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TeacherInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (TeacherInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasHasCamera() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Marks field 1 present even when set to false, so writeTo still emits it.
             */
            public Builder setHasCamera(boolean value) {
                bitField0 |= 1;
                hasCamera = value;
                return this;
            }

            public boolean hasCameraOpen() {
                return (bitField0 & 2) == 2;
            }

            public Builder setCameraOpen(boolean value) {
                bitField0 |= 2;
                cameraOpen = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class UserRewardEventProto extends GeneratedMessageLite {
        /**
         * Parse entry point for a reward event.
         */
        public static Parser<UserRewardEventProto> PARSER = new AbstractParser<UserRewardEventProto>() {
            @Override
            public UserRewardEventProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UserRewardEventProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits, given its defaults in the static block.
         */
        private static final UserRewardEventProto DEFAULT_INSTANCE = new UserRewardEventProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 rewardType, 2 targetId, 4 score.
         */
        private int bitField0;
        private int rewardType;
        /**
         * int64 on the wire, unlike the int32 rewardType and score.
         */
        private long targetId;
        private int score;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private UserRewardEventProto(Builder builder) {
            super(builder);
        }

        private UserRewardEventProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, in textual order of static initializers.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints; tag 0 ends the loop.
         */
        private UserRewardEventProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            rewardType = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            targetId = input.readInt64();
                            break;
                        case 24:
                            bitField0 |= 4;
                            // readInt32 keeps the low 32 bits of the varint, so an oversized score
                            // is truncated, not rejected.
                            score = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<UserRewardEventProto> getParserForType() {
            return PARSER;
        }

        public static UserRewardEventProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public UserRewardEventProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasRewardType() {
            return (bitField0 & 1) == 1;
        }

        public int getRewardType() {
            return rewardType;
        }

        public boolean hasTargetId() {
            return (bitField0 & 2) == 2;
        }

        public long getTargetId() {
            return targetId;
        }

        /**
         * True only when field 3 was read or set; a score of 0 that was set still answers true.
         */
        public boolean hasScore() {
            return (bitField0 & 4) == 4;
        }

        public int getScore() {
            return score;
        }

        /**
         * Proto defaults, applied before any tag is read.
         */
        private void initFields() {
            rewardType = 0;
            targetId = 0L;
            score = 0;
        }

        /**
         * No required fields, so this always ends true.
         */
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
            // Fills the size cache before writing.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, rewardType);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt64(2, targetId);
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt32(3, score);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when one exists.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: rewardType 1, targetId 123456 and score -5: 2 bytes, then 1 tag + 3 varint
            // bytes = 4, then 1 tag + 10 bytes = 11 since negative int32 is sign-extended, total
            // 17.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, rewardType);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, targetId);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, score);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; truncated input throws.
         */
        public static UserRewardEventProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Treats the rest of the stream as this message.
         */
        public static UserRewardEventProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only fields set in prototype.
         */
        public static Builder newBuilder(UserRewardEventProto prototype) {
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

        /**
         * Mutable side of UserRewardEventProto with presence bits 1 rewardType, 2 targetId, 4
         * score.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UserRewardEventProto, Builder> {
            private int bitField0;
            private int rewardType = 0;
            private long targetId = 0L;
            private int score = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all three values and clears every presence bit.
             */
            @Override
            public Builder clear() {
                super.clear();
                rewardType = 0;
                targetId = 0L;
                score = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a new Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public UserRewardEventProto getDefaultInstanceForType() {
                return UserRewardEventProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build never throws.
             */
            @Override
            public UserRewardEventProto build() {
                UserRewardEventProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value and maps each presence bit one to one.
             */
            @Override
            public UserRewardEventProto buildPartial() {
                UserRewardEventProto result = new UserRewardEventProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.rewardType = rewardType;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.targetId = targetId;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.score = score;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(UserRewardEventProto other) {
                // Merging the default instance would change nothing, so it returns at once.
                if (other == UserRewardEventProto.getDefaultInstance()) {
                    return this;
                }
                // Set fields in other overwrite, unset ones leave this Builder's values; scores
                // are replaced, not added.
                if (other.hasRewardType()) {
                    setRewardType(other.getRewardType());
                }
                if (other.hasTargetId()) {
                    setTargetId(other.getTargetId());
                }
                if (other.hasScore()) {
                    setScore(other.getScore());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; on error the fields read before it are still
             * merged before rethrowing.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UserRewardEventProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (UserRewardEventProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRewardType() {
                return (bitField0 & 1) == 1;
            }

            public Builder setRewardType(int value) {
                bitField0 |= 1;
                rewardType = value;
                return this;
            }

            public boolean hasTargetId() {
                return (bitField0 & 2) == 2;
            }

            public Builder setTargetId(long value) {
                bitField0 |= 2;
                targetId = value;
                return this;
            }

            public boolean hasScore() {
                return (bitField0 & 4) == 4;
            }

            /**
             * Marks the score present even when 0.
             */
            public Builder setScore(int value) {
                bitField0 |= 4;
                score = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StageInfoProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the stage list; each entry is parsed through StageProto.PARSER.
         */
        public static Parser<StageInfoProto> PARSER = new AbstractParser<StageInfoProto>() {
            @Override
            public StageInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StageInfoProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits and an empty stages list after the static block.
         */
        private static final StageInfoProto DEFAULT_INSTANCE = new StageInfoProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Message presence bits: only 2, for currentStageIndex. Bit 1 would belong to the repeated
         * stages field, which has no presence, so the message never sets it.
         */
        private int bitField0;
        /**
         * Unmodifiable once parsing or buildPartial returns: the shared empty list, a wrapped
         * parse result or the Builder's wrapped list.
         */
        private List<StageProto> stages;
        private int currentStageIndex;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private StageInfoProto(Builder builder) {
            super(builder);
        }

        private StageInfoProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, leaving the default instance with a
            // non-null empty list.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 10 is one stages entry (field 1, length-delimited, 1<<3|2) and 16 is
         * currentStageIndex as a varint. Entries are appended in wire order.
         */
        private StageInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Local flag, bit 1, recording whether the parser replaced the shared empty list with
            // its own ArrayList.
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            // The first entry swaps the empty list for a fresh ArrayList; later
                            // entries append to it.
                            if ((mutableBitField0 & 1) != 1) {
                                stages = new ArrayList<StageProto>();
                                mutableBitField0 |= 1;
                            }
                            // Each entry is read within its length prefix, so a damaged stage
                            // throws rather than spilling into the next field.
                            stages.add(input.readMessage(StageProto.PARSER, extensionRegistry));
                            break;
                        case 16:
                            bitField0 |= 2;
                            // Read as a plain int32; nothing here checks it against the size of
                            // stages.
                            currentStageIndex = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only a list the parser created; also runs after an error, so the partial
                // message's list is unmodifiable too.
                if ((mutableBitField0 & 1) == 1) {
                    stages = Collections.unmodifiableList(stages);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<StageInfoProto> getParserForType() {
            return PARSER;
        }

        public static StageInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StageInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the unmodifiable list; callers can read it, but add or remove throws
         * UnsupportedOperationException.
         */
        public List<StageProto> getStagesList() {
            return stages;
        }

        public int getStagesCount() {
            return stages.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getStagesCount() - 1.
         */
        public StageProto getStages(int index) {
            return stages.get(index);
        }

        /**
         * The only has-method; stages has none, and its size is the way to tell whether any were
         * sent.
         */
        public boolean hasCurrentStageIndex() {
            return (bitField0 & 2) == 2;
        }

        public int getCurrentStageIndex() {
            return currentStageIndex;
        }

        /**
         * Proto defaults, with the shared empty list so stages is never null.
         */
        private void initFields() {
            stages = Collections.emptyList();
            currentStageIndex = 0;
        }

        /**
         * No required fields, here or in StageProto, so this always ends true.
         */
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
            // Fills the size caches of this message and of each stage before any length prefix is
            // written.
            getSerializedSize();
            // Each stage is written as its own field-1 entry, in list order.
            for (int i = 0; i < stages.size(); i++) {
                output.writeMessage(1, stages.get(i));
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, currentStageIndex);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when already computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: two stages each holding only stageId 5 (2 bytes): each entry costs 1 tag +
            // 1 length + 2 = 4, plus currentStageIndex 1 at 2 bytes, total 10.
            size = 0;
            for (int i = 0; i < stages.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, stages.get(i));
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, currentStageIndex);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; a truncated stage entry makes it throw.
         */
        public static StageInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads to end of stream as one message.
         */
        public static StageInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies currentStageIndex if set and takes prototype's stages as mergeFrom describes.
         */
        public static Builder newBuilder(StageInfoProto prototype) {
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

        /**
         * Mutable side of StageInfoProto. Its bitField0 uses bit 1 as a flag that stages is this
         * Builder's own ArrayList, and bit 2 as the presence bit of currentStageIndex.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<StageInfoProto, Builder> {
            private int bitField0;
            /**
             * Starts as the shared empty list and is copied into an ArrayList before the first
             * add.
             */
            private List<StageProto> stages = Collections.emptyList();
            private int currentStageIndex = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Back to the shared empty list with bit 1 cleared, so the next add copies again.
             */
            @Override
            public Builder clear() {
                super.clear();
                stages = Collections.emptyList();
                currentStageIndex = 0;
                bitField0 = 0;
                return this;
            }

            /**
             * buildPartial wraps and shares the list, so the clone and this Builder each copy it
             * before their next add.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StageInfoProto getDefaultInstanceForType() {
                return StageInfoProto.getDefaultInstance();
            }

            /**
             * Never throws because isInitialized is always true.
             */
            @Override
            public StageInfoProto build() {
                StageInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StageInfoProto buildPartial() {
                StageInfoProto result = new StageInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                // Bit 1 is the own-list flag, not presence. After wrapping, the message and
                // Builder share one unmodifiable list, and clearing the flag makes a later add on
                // the Builder copy first, leaving the built message's stages unchanged.
                if ((bitField0 & 1) == 1) {
                    stages = Collections.unmodifiableList(stages);
                    bitField0 &= ~1;
                }
                result.stages = stages;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.currentStageIndex = currentStageIndex;
                // Only bit 2 reaches the message; the stages flag stays on the Builder side.
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StageInfoProto other) {
                // Merging the default instance would add nothing, so it is skipped by identity.
                if (other == StageInfoProto.getDefaultInstance()) {
                    return this;
                }
                // Stages concatenate: other's entries go after this Builder's, for example [s1]
                // merged with [s2, s3] gives [s1, s2, s3].
                if (!other.stages.isEmpty()) {
                    if (stages.isEmpty()) {
                        // An empty Builder adopts other's unmodifiable list directly and clears
                        // bit 1, so a later add copies it instead of changing other.
                        stages = other.stages;
                        bitField0 &= ~1;
                    } else {
                        ensureStagesIsMutable();
                        stages.addAll(other.stages);
                    }
                }
                // The index is overwritten, not adjusted for the appended stages.
                if (other.hasCurrentStageIndex()) {
                    setCurrentStageIndex(other.getCurrentStageIndex());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it, appending its stages; after an error the stages
             * read before it are still appended.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StageInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (StageInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-first-write: when bit 1 is clear the list may be shared with a message or be
             * the empty list, so it is copied into a new ArrayList and bit 1 is set.
             */
            private void ensureStagesIsMutable() {
                if ((bitField0 & 1) != 1) {
                    stages = new ArrayList<StageProto>(stages);
                    bitField0 |= 1;
                }
            }

            /**
             * Rejects null so writeTo never meets a null entry.
             */
            public Builder addStages(StageProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStagesIsMutable();
                stages.add(value);
                return this;
            }

            /**
             * Adds through addStages one at a time, so a null element throws after the earlier
             * elements are already in.
             */
            public Builder addAllStages(Iterable<? extends StageProto> values) {
                ensureStagesIsMutable();
                for (StageProto value : values) {
                    addStages(value);
                }
                return this;
            }

            public boolean hasCurrentStageIndex() {
                return (bitField0 & 2) == 2;
            }

            /**
             * Sets presence bit 2, so an index of 0 is still written.
             */
            public Builder setCurrentStageIndex(int value) {
                bitField0 |= 2;
                currentStageIndex = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class PageProto extends GeneratedMessageLite {
        /**
         * Parse entry point for one keynote page; SectionProto's parser uses it for each pages
         * entry.
         */
        public static Parser<PageProto> PARSER = new AbstractParser<PageProto>() {
            @Override
            public PageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits, filled by the static block.
         */
        private static final PageProto DEFAULT_INSTANCE = new PageProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 pageId, 2 index, 4 type, 8 url.
         */
        private int bitField0;
        private int pageId;
        private int index;
        /**
         * A plain int32 here, not an enum, so any number is kept as it arrived.
         */
        private int type;
        /**
         * Holds either a String or a ByteString: parsing stores raw bytes and setUrl a String, and
         * getUrl and getUrlBytes swap in the form they last produced.
         */
        private Object url;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private PageProto(Builder builder) {
            super(builder);
        }

        private PageProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in
            // textual order.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 8 pageId, 16 index, 24 type as varints and 34 url as field 4 length-delimited. Tag
         * 0 ends the loop.
         */
        private PageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            pageId = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            index = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            type = input.readInt32();
                            break;
                        case 34:
                            bitField0 |= 8;
                            // Stores the raw bytes without decoding, so malformed UTF-8 does not
                            // fail the parse.
                            url = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can keep the fields read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<PageProto> getParserForType() {
            return PARSER;
        }

        public static PageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public PageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getPageId() {
            return pageId;
        }

        public boolean hasIndex() {
            return (bitField0 & 2) == 2;
        }

        public int getIndex() {
            return index;
        }

        public boolean hasType() {
            return (bitField0 & 4) == 4;
        }

        public int getType() {
            return type;
        }

        public boolean hasUrl() {
            return (bitField0 & 8) == 8;
        }

        /**
         * Decodes lazily and caches the String only when the bytes are valid UTF-8; otherwise the
         * bytes are kept for exact re-serialization, and each call decodes again with malformed
         * sequences replaced.
         */
        public String getUrl() {
            Object ref = url;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                url = s;
            }
            return s;
        }

        /**
         * Encodes a stored String to UTF-8 once and caches the ByteString, so writeTo after
         * getSerializedSize encodes only once.
         */
        public ByteString getUrlBytes() {
            Object ref = url;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                url = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Proto defaults; url starts as a String, so reading an absent url needs no decoding.
         */
        private void initFields() {
            pageId = 0;
            index = 0;
            type = 0;
            url = "";
        }

        /**
         * No required fields, so this always ends true.
         */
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
            // Fills the size cache first; through getUrlBytes it may also leave url in ByteString
            // form.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, pageId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, index);
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt32(3, type);
            }
            if ((bitField0 & 8) == 8) {
                // Uses getUrlBytes so raw bytes from the wire go out unchanged and a String is
                // encoded once.
                output.writeBytes(4, getUrlBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when available.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: pageId 3, index 0 and a 20-byte url: pageId costs 2, index costs 2 since
            // its bit is set even at 0, url costs 1 tag + 1 length + 20 = 22, total 26.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, pageId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, index);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, type);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getUrlBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array; malformed input throws.
         */
        public static PageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the rest of the stream as this one message.
         */
        public static PageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies only fields set in prototype, url in its current String or ByteString form.
         */
        public static Builder newBuilder(PageProto prototype) {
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

        /**
         * Mutable side of PageProto with presence bits 1 pageId, 2 index, 4 type, 8 url.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PageProto, Builder> {
            private int bitField0;
            private int pageId = 0;
            private int index = 0;
            private int type = 0;
            private Object url = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every value and clears all presence bits.
             */
            @Override
            public Builder clear() {
                super.clear();
                pageId = 0;
                index = 0;
                type = 0;
                url = "";
                bitField0 = 0;
                return this;
            }

            /**
             * Snapshots through buildPartial and merges into a fresh Builder.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public PageProto getDefaultInstanceForType() {
                return PageProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build never throws.
             */
            @Override
            public PageProto build() {
                PageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value and maps each presence bit one to one; url is passed on in
             * whatever form it holds.
             */
            @Override
            public PageProto buildPartial() {
                PageProto result = new PageProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.pageId = pageId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.index = index;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.type = type;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.url = url;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(PageProto other) {
                // Merging the default instance would change nothing, so it is skipped by identity.
                if (other == PageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPageId()) {
                    setPageId(other.getPageId());
                }
                if (other.hasIndex()) {
                    setIndex(other.getIndex());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                // Copies the stored url object directly, so merging neither decodes nor encodes;
                // setUrl takes only a String.
                if (other.hasUrl()) {
                    bitField0 |= 8;
                    url = other.url;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it; after an error the fields read before it are still
             * merged.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (PageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasPageId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setPageId(int value) {
                bitField0 |= 1;
                pageId = value;
                return this;
            }

            public boolean hasIndex() {
                return (bitField0 & 2) == 2;
            }

            public Builder setIndex(int value) {
                bitField0 |= 2;
                index = value;
                return this;
            }

            public boolean hasType() {
                return (bitField0 & 4) == 4;
            }

            public Builder setType(int value) {
                bitField0 |= 4;
                type = value;
                return this;
            }

            public boolean hasUrl() {
                return (bitField0 & 8) == 8;
            }

            /**
             * Null is rejected so getUrl and getUrlBytes always see a String or ByteString.
             */
            public Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                url = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SectionProto extends GeneratedMessageLite {
        /**
         * Parse entry point for a keynote section; it parses pages through PageProto.PARSER and
         * child sections through itself, so sections form a tree.
         */
        public static Parser<SectionProto> PARSER = new AbstractParser<SectionProto>() {
            @Override
            public SectionProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SectionProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits and both lists empty after the static block.
         */
        private static final SectionProto DEFAULT_INSTANCE = new SectionProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Message presence bits: only 1, for sectionId. Bits 2 and 4 would belong to the repeated
         * pages and children fields, which have no presence.
         */
        private int bitField0;
        private int sectionId;
        private List<PageProto> pages;
        /**
         * Nested sections of the same type; each child may hold its own pages and children.
         */
        private List<SectionProto> children;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SectionProto(Builder builder) {
            super(builder);
        }

        private SectionProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, giving the default instance non-null empty
            // lists.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 8 sectionId, 18 one pages entry (field 2) and 26 one children entry (field 3,
         * 3<<3|2). Entries of each list are appended in wire order, even when the two fields are
         * interleaved.
         */
        private SectionProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Local flags: bit 2 for a parser-created pages list, bit 4 for a parser-created
            // children list.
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // stops parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            sectionId = input.readInt32();
                            break;
                        case 18:
                            // The first page swaps the shared empty list for a fresh ArrayList;
                            // later pages append.
                            if ((mutableBitField0 & 2) != 2) {
                                pages = new ArrayList<PageProto>();
                                mutableBitField0 |= 2;
                            }
                            pages.add(input.readMessage(PageProto.PARSER, extensionRegistry));
                            break;
                        case 26:
                            if ((mutableBitField0 & 4) != 4) {
                                children = new ArrayList<SectionProto>();
                                mutableBitField0 |= 4;
                            }
                            // Parses a child section recursively; readMessage counts nesting depth
                            // against the stream's recursion limit, so a tree nested deeper than
                            // that limit throws InvalidProtocolBufferException.
                            children.add(input.readMessage(SectionProto.PARSER, extensionRegistry));
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can merge what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only the lists the parser created, and does so on failure as well, so a
                // partial message's lists are unmodifiable too.
                if ((mutableBitField0 & 2) == 2) {
                    pages = Collections.unmodifiableList(pages);
                }
                if ((mutableBitField0 & 4) == 4) {
                    children = Collections.unmodifiableList(children);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<SectionProto> getParserForType() {
            return PARSER;
        }

        public static SectionProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SectionProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSectionId() {
            return (bitField0 & 1) == 1;
        }

        public int getSectionId() {
            return sectionId;
        }

        /**
         * Returns the unmodifiable pages list; add or remove on it throws
         * UnsupportedOperationException.
         */
        public List<PageProto> getPagesList() {
            return pages;
        }

        public int getPagesCount() {
            return pages.size();
        }

        public PageProto getPages(int index) {
            return pages.get(index);
        }

        /**
         * Direct children only; deeper sections are reached through each child's own
         * getChildrenList.
         */
        public List<SectionProto> getChildrenList() {
            return children;
        }

        public int getChildrenCount() {
            return children.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getChildrenCount() - 1.
         */
        public SectionProto getChildren(int index) {
            return children.get(index);
        }

        /**
         * Proto defaults with shared empty lists, so neither list is ever null.
         */
        private void initFields() {
            sectionId = 0;
            pages = Collections.emptyList();
            children = Collections.emptyList();
        }

        /**
         * No required fields anywhere in the tree, so this always ends true.
         */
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
            // Fills the size caches of this section, its pages and the whole child tree before any
            // length prefix is written.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, sectionId);
            }
            // All pages are written before any child, whatever order they arrived in; the order
            // within each list is kept.
            for (int i = 0; i < pages.size(); i++) {
                output.writeMessage(2, pages.get(i));
            }
            for (int i = 0; i < children.size(); i++) {
                output.writeMessage(3, children.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when one exists.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Recursive sum: each child's size includes its own pages and children. Example:
            // sectionId 1 (2 bytes) plus one child holding only sectionId 2 (2 bytes): the child
            // entry costs 1 tag + 1 length + 2 = 4, total 6.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, sectionId);
            }
            for (int i = 0; i < pages.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, pages.get(i));
            }
            for (int i = 0; i < children.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, children.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array, tree included; a truncated entry at any depth makes it throw.
         */
        public static SectionProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Treats the rest of the stream as this one section.
         */
        public static SectionProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies sectionId if set and takes prototype's pages and children as mergeFrom describes.
         */
        public static Builder newBuilder(SectionProto prototype) {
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

        /**
         * Mutable side of SectionProto. Its bitField0 holds the sectionId presence bit 1 plus
         * own-list flags: bit 2 for pages and bit 4 for children; a clear flag means the list may
         * be shared and is copied before any add.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SectionProto, Builder> {
            private int bitField0;
            private int sectionId = 0;
            private List<PageProto> pages = Collections.emptyList();
            private List<SectionProto> children = Collections.emptyList();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Back to shared empty lists with every bit cleared, so the next add to either list
             * copies first.
             */
            @Override
            public Builder clear() {
                super.clear();
                sectionId = 0;
                pages = Collections.emptyList();
                children = Collections.emptyList();
                bitField0 = 0;
                return this;
            }

            /**
             * buildPartial wraps and shares both lists, so the clone and this Builder each copy
             * before their next add.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SectionProto getDefaultInstanceForType() {
                return SectionProto.getDefaultInstance();
            }

            /**
             * Never throws because isInitialized is always true.
             */
            @Override
            public SectionProto build() {
                SectionProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SectionProto buildPartial() {
                SectionProto result = new SectionProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.sectionId = sectionId;
                // Flags 2 and 4 are own-list markers, not presence. Wrapping each list and
                // clearing its flag lets the new message share it, and a later add on the Builder
                // copies first, leaving the message's lists unchanged.
                if ((bitField0 & 2) == 2) {
                    pages = Collections.unmodifiableList(pages);
                    bitField0 &= ~2;
                }
                result.pages = pages;
                if ((bitField0 & 4) == 4) {
                    children = Collections.unmodifiableList(children);
                    bitField0 &= ~4;
                }
                result.children = children;
                // Only bit 1 reaches the message; the list flags stay on the Builder side.
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SectionProto other) {
                // Merging the default instance would add nothing, so it is skipped by identity.
                if (other == SectionProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasSectionId()) {
                    setSectionId(other.getSectionId());
                }
                // Pages concatenate: other's pages go after this Builder's.
                if (!other.pages.isEmpty()) {
                    if (pages.isEmpty()) {
                        // An empty Builder adopts other's unmodifiable list and clears flag 2, so
                        // a later add copies instead of changing other.
                        pages = other.pages;
                        bitField0 &= ~2;
                    } else {
                        ensurePagesIsMutable();
                        pages.addAll(other.pages);
                    }
                }
                // Children concatenate the same way; they are appended as whole sections, not
                // merged with existing children of the same id.
                if (!other.children.isEmpty()) {
                    if (children.isEmpty()) {
                        children = other.children;
                        bitField0 &= ~4;
                    } else {
                        ensureChildrenIsMutable();
                        children.addAll(other.children);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one section and merges it, appending its pages and children; after an error
             * the entries read before it are still appended.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SectionProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (SectionProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasSectionId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setSectionId(int value) {
                bitField0 |= 1;
                sectionId = value;
                return this;
            }

            /**
             * Copy-on-first-write for pages: with flag 2 clear the list may be shared, so it is
             * copied into a new ArrayList and the flag set.
             */
            private void ensurePagesIsMutable() {
                if ((bitField0 & 2) != 2) {
                    pages = new ArrayList<PageProto>(pages);
                    bitField0 |= 2;
                }
            }

            /**
             * Rejects null so writeTo never meets a null page.
             */
            public Builder addPages(PageProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePagesIsMutable();
                pages.add(value);
                return this;
            }

            /**
             * Adds one by one through addPages, so a null element throws after the earlier ones
             * are in.
             */
            public Builder addAllPages(Iterable<? extends PageProto> values) {
                ensurePagesIsMutable();
                for (PageProto value : values) {
                    addPages(value);
                }
                return this;
            }

            /**
             * Copy-on-first-write for children, using flag 4 in the same way.
             */
            private void ensureChildrenIsMutable() {
                if ((bitField0 & 4) != 4) {
                    children = new ArrayList<SectionProto>(children);
                    bitField0 |= 4;
                }
            }

            public Builder addChildren(SectionProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureChildrenIsMutable();
                children.add(value);
                return this;
            }

            /**
             * Adds one by one through addChildren, so a null element throws after the earlier ones
             * have been added.
             */
            public Builder addAllChildren(Iterable<? extends SectionProto> values) {
                ensureChildrenIsMutable();
                for (SectionProto value : values) {
                    addChildren(value);
                }
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class KeynoteInfoProto extends GeneratedMessageLite {
        /**
         * Parse entry point for the keynote, whose sections are parsed through SectionProto.PARSER
         * and may nest further.
         */
        public static Parser<KeynoteInfoProto> PARSER = new AbstractParser<KeynoteInfoProto>() {
            @Override
            public KeynoteInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new KeynoteInfoProto(input, extensionRegistry);
            }
        };
        /**
         * Default instance with no presence bits and an empty sections list after the static
         * block.
         */
        private static final KeynoteInfoProto DEFAULT_INSTANCE = new KeynoteInfoProto(true);
        private static final long serialVersionUID = 0;
        /**
         * Message presence bits: 1 currentPageId and 4 hasExercise. Bit 2 would belong to the
         * repeated sections field, which has no presence.
         */
        private int bitField0;
        /**
         * Read as a plain int32; nothing here checks that a page with this id exists in sections.
         */
        private int currentPageId;
        private List<SectionProto> sections;
        /**
         * Holds field 3's value; hasHasExercise reports its presence while getHasExercise returns
         * the value.
         */
        private boolean hasExercise;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private KeynoteInfoProto(Builder builder) {
            super(builder);
        }

        private KeynoteInfoProto(boolean noInit) {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, leaving the default instance with a
            // non-null empty list.
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * Tags: 8 currentPageId, 18 one sections entry (field 2) and 24 hasExercise. Sections are
         * appended in wire order.
         */
        private KeynoteInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Local flag, bit 2, recording whether the parser created its own sections list.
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
                            // Unlisted tags are skipped; a false return, as for an end-group tag,
                            // ends the message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            currentPageId = input.readInt32();
                            break;
                        case 18:
                            // The first section swaps the shared empty list for a fresh ArrayList;
                            // later ones append.
                            if ((mutableBitField0 & 2) != 2) {
                                sections = new ArrayList<SectionProto>();
                                mutableBitField0 |= 2;
                            }
                            // Each section is parsed within its length prefix, recursively through
                            // its children, against the stream's recursion limit.
                            sections.add(input.readMessage(SectionProto.PARSER, extensionRegistry));
                            break;
                        case 24:
                            bitField0 |= 4;
                            hasExercise = input.readBool();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial message attached so a Builder can merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only a parser-created list, on success and failure alike.
                if ((mutableBitField0 & 2) == 2) {
                    sections = Collections.unmodifiableList(sections);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<KeynoteInfoProto> getParserForType() {
            return PARSER;
        }

        public static KeynoteInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public KeynoteInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasCurrentPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getCurrentPageId() {
            return currentPageId;
        }

        /**
         * Returns the unmodifiable list of top-level sections; changing it throws
         * UnsupportedOperationException.
         */
        public List<SectionProto> getSectionsList() {
            return sections;
        }

        public int getSectionsCount() {
            return sections.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getSectionsCount() - 1.
         */
        public SectionProto getSections(int index) {
            return sections.get(index);
        }

        /**
         * Presence of field 3, not its value.
         */
        public boolean hasHasExercise() {
            return (bitField0 & 4) == 4;
        }

        public boolean getHasExercise() {
            return hasExercise;
        }

        /**
         * Proto defaults with the shared empty list, so sections is never null.
         */
        private void initFields() {
            currentPageId = 0;
            sections = Collections.emptyList();
            hasExercise = false;
        }

        /**
         * No required fields in the keynote or any section, so this always ends true.
         */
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
            // Fills the size caches of the whole section tree before any length prefix is written.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeInt32(1, currentPageId);
            }
            // Sections go out as separate field-2 entries in list order, between currentPageId and
            // hasExercise.
            for (int i = 0; i < sections.size(); i++) {
                output.writeMessage(2, sections.get(i));
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, hasExercise);
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size when already computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Example: currentPageId 3, one section holding only sectionId 1, and hasExercise
            // true: 2 + (1 tag + 1 length + 2) + 2 = 8.
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, currentPageId);
            }
            for (int i = 0; i < sections.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, sections.get(i));
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(3, hasExercise);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses the whole array with its section tree; a truncated entry at any depth throws.
         */
        public static KeynoteInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the rest of the stream as this one message.
         */
        public static KeynoteInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies the set scalars and takes prototype's sections as mergeFrom describes.
         */
        public static Builder newBuilder(KeynoteInfoProto prototype) {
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

        /**
         * Mutable side of KeynoteInfoProto. Its bitField0 holds presence bits 1 currentPageId and
         * 4 hasExercise, and uses bit 2 as the flag that sections is this Builder's own ArrayList.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<KeynoteInfoProto, Builder> {
            private int bitField0;
            private int currentPageId = 0;
            private List<SectionProto> sections = Collections.emptyList();
            private boolean hasExercise = false;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Back to the shared empty list with every bit cleared, so the next add copies first.
             */
            @Override
            public Builder clear() {
                super.clear();
                currentPageId = 0;
                sections = Collections.emptyList();
                hasExercise = false;
                bitField0 = 0;
                return this;
            }

            /**
             * buildPartial wraps and shares the sections list, so the clone and this Builder each
             * copy it before their next add.
             */
            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public KeynoteInfoProto getDefaultInstanceForType() {
                return KeynoteInfoProto.getDefaultInstance();
            }

            /**
             * isInitialized is always true, so build never throws.
             */
            @Override
            public KeynoteInfoProto build() {
                KeynoteInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public KeynoteInfoProto buildPartial() {
                KeynoteInfoProto result = new KeynoteInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.currentPageId = currentPageId;
                // Bit 2 is the own-list flag, not presence. After wrapping, message and Builder
                // share one unmodifiable list, and clearing the flag makes a later add on the
                // Builder copy first.
                if ((bitField0 & 2) == 2) {
                    sections = Collections.unmodifiableList(sections);
                    bitField0 &= ~2;
                }
                result.sections = sections;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.hasExercise = hasExercise;
                // Only bits 1 and 4 reach the message; the list flag stays on the Builder side.
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(KeynoteInfoProto other) {
                // Merging the default instance would add nothing, so it is skipped by identity.
                if (other == KeynoteInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCurrentPageId()) {
                    setCurrentPageId(other.getCurrentPageId());
                }
                // Sections concatenate, other's after this Builder's; sections with the same id
                // are not combined.
                if (!other.sections.isEmpty()) {
                    if (sections.isEmpty()) {
                        // An empty Builder adopts other's unmodifiable list and clears bit 2, so a
                        // later add copies rather than changing other.
                        sections = other.sections;
                        bitField0 &= ~2;
                    } else {
                        ensureSectionsIsMutable();
                        sections.addAll(other.sections);
                    }
                }
                if (other.hasHasExercise()) {
                    setHasExercise(other.getHasExercise());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it, appending its sections; after an error those read
             * before it are still appended.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                KeynoteInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message from the exception.
                    parsedMessage = (KeynoteInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasCurrentPageId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setCurrentPageId(int value) {
                bitField0 |= 1;
                currentPageId = value;
                return this;
            }

            /**
             * Copy-on-first-write: with bit 2 clear the list may be shared, so it is copied into a
             * new ArrayList and the bit set.
             */
            private void ensureSectionsIsMutable() {
                if ((bitField0 & 2) != 2) {
                    sections = new ArrayList<SectionProto>(sections);
                    bitField0 |= 2;
                }
            }

            /**
             * Rejects null so writeTo never meets a null section.
             */
            public Builder addSections(SectionProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSectionsIsMutable();
                sections.add(value);
                return this;
            }

            /**
             * Adds one by one through addSections, so a null element throws after the earlier ones
             * are already in.
             */
            public Builder addAllSections(Iterable<? extends SectionProto> values) {
                ensureSectionsIsMutable();
                for (SectionProto value : values) {
                    addSections(value);
                }
                return this;
            }

            public boolean hasHasExercise() {
                return (bitField0 & 4) == 4;
            }

            /**
             * Marks field 3 present even when false, so writeTo still emits it.
             */
            public Builder setHasExercise(boolean value) {
                bitField0 |= 4;
                hasExercise = value;
                return this;
            }

        }
    }

}
