/*
 * Defines two lite protobuf messages, Entry and Property, that encode and decode one log record of
 * the live client. Entry has a URL, a type, a timestamp, a sequence id, a log level, a repeated
 * list of Property key/value pairs, a duration, a value-type code and one slot each for an int,
 * long, double, bool and string value. Each message marks its set optional fields in one bit
 * field, writes only those fields and caches its encoded size. Each Builder keeps its own bits and
 * values and copies them into a new message on build. Parsing goes through a static PARSER that
 * calls the private stream constructor.
 */
package com.vallenix.tutor.live.engine.lark.proto;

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
 * Lite messages of the live client's log entries, in the protobuf-java 2.5.0 form that SpeakingProto was generated in.
 */
public final class LarkProto {
    /**
     * Private so that the holder class is never instantiated; only its nested types are used.
     */
    private LarkProto() {
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class Property extends GeneratedMessageLite {
        /**
         * Every parse, whether through parseFrom or Builder.mergeFrom, reaches the private stream
         * constructor through this parser.
         */
        public static Parser<Property> PARSER = new AbstractParser<Property>() {
            @Override
            public Property parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Property(input, extensionRegistry);
            }
        };
        /**
         * Created with the no-init constructor, so key and value are null until the static block
         * below runs initFields; code must not read it before class initialisation ends.
         */
        private static final Property DEFAULT_INSTANCE = new Property(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits: 1 means the key was set, 2 means the value was set. For example, 3 means
         * both are set and 0 means neither is, even though both still read as "".
         */
        private int bitField0;
        /**
         * Holds either a String or a ByteString; the getters switch between the two forms lazily
         * and cache the result.
         */
        private Object key;
        private Object value;
        /**
         * -1 means not yet computed and 1 means initialised; because the message has no required
         * fields, the answer is always 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs. The cache holds because a finished message's
         * presence bits and values are not changed by any public method.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Fields start empty here; Builder.buildPartial assigns them right after this constructor
         * returns.
         */
        private Property(Builder builder) {
            super(builder);
        }

        /**
         * Used only for the default instance, and leaves the fields null until initFields runs.
         */
        private Property(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * initFields runs first, so a field that is missing from the input reads as "" rather than
         * null.
         */
        private Property(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutableBitField0 = 0;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop through case
                    // 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Fields with unknown numbers are skipped, so newer senders can add
                        // fields; a false return, as on an end-group tag, stops reading.
                        default:
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 10 is field 1 shifted left by three with wire type 2
                        // (length-delimited): 1 << 3 | 2 = 10. The raw bytes are kept and decoded
                        // only when getKey is called.
                        case 10:
                            bitField0 |= 1;
                            key = input.readBytes();
                            break;
                        // Tag 18 is 2 << 3 | 2, the length-delimited value field.
                        case 18:
                            bitField0 |= 2;
                            value = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so Builder.mergeFrom can
                // still merge the fields that were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is wrapped in the protobuf exception type, which carries
                // the partial message the same way.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<Property> getParserForType() {
            return PARSER;
        }

        public static Property getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Property getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Reports whether the key was set, which is distinct from being empty: setKey("") marks
         * the key present, while an unset key also reads as "".
         */
        public boolean hasKey() {
            return (bitField0 & 1) == 1;
        }

        /**
         * Decodes the bytes as UTF-8 but caches the String only when the bytes are valid. Invalid
         * bytes are therefore decoded again on each call, and getKeyBytes still returns the
         * original bytes.
         */
        public String getKey() {
            Object ref = key;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                key = s;
            }
            return s;
        }

        /**
         * A cached String is encoded back into a ByteString, and that form is cached instead, so
         * the field flips to whichever form was asked for last.
         */
        public ByteString getKeyBytes() {
            Object ref = key;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                key = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasValue() {
            return (bitField0 & 2) == 2;
        }

        public String getValue() {
            Object ref = value;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                value = s;
            }
            return s;
        }

        public ByteString getValueBytes() {
            Object ref = value;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                value = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Sets the proto defaults; both string fields start as "".
         */
        private void initFields() {
            key = "";
            value = "";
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
            // Fills the size cache before writing; only fields whose presence bit is set are
            // written, in field-number order.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeBytes(1, getKeyBytes());
            }
            if ((bitField0 & 2) == 2) {
                output.writeBytes(2, getValueBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            // For example, a key of "ab" alone gives 1 tag byte, 1 length byte and 2 data bytes,
            // so the size is 4; no fields set gives 0.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getKeyBytes());
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getValueBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Throws InvalidProtocolBufferException on malformed data; the initialisation check that
         * follows parsing cannot fail for this message.
         */
        public static Property parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Property parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * The new builder starts from the prototype's set fields only; unset fields keep the
         * builder's defaults.
         */
        public static Builder newBuilder(Property prototype) {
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
         * Holds pending values and its own presence bits; build copies them into a new Property,
         * and the builder stays usable afterwards.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Property, Builder> {
            private int bitField0;
            private Object key = "";
            private Object value = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                key = "";
                value = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Property getDefaultInstanceForType() {
                return Property.getDefaultInstance();
            }

            @Override
            public Property build() {
                Property result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Property buildPartial() {
                Property result = new Property(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.key = key;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.value = value;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(Property other) {
                if (other == Property.getDefaultInstance()) {
                    return this;
                }
                if (other.hasKey()) {
                    bitField0 |= 1;
                    key = other.key;
                }
                if (other.hasValue()) {
                    bitField0 |= 2;
                    value = other.value;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Property parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Property) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasKey() {
                return (bitField0 & 1) == 1;
            }

            /**
             * A null key throws NullPointerException; "" is accepted and marks the key present.
             */
            public Builder setKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                key = value;
                return this;
            }

            public boolean hasValue() {
                return (bitField0 & 2) == 2;
            }

            /**
             * A null value throws NullPointerException; "" is accepted and marks the value
             * present.
             */
            public Builder setValue(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                this.value = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class Entry extends GeneratedMessageLite {
        /**
         * Every Entry parse, whether through parseFrom or Builder.mergeFrom, reaches the private
         * stream constructor through this parser.
         */
        public static Parser<Entry> PARSER = new AbstractParser<Entry>() {
            @Override
            public Entry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Entry(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-init constructor; its fields stay null until the static block runs
         * initFields.
         */
        private static final Entry DEFAULT_INSTANCE = new Entry(true);
        private static final long serialVersionUID = 0;
        /**
         * Presence bits by field: 1 url, 2 type, 4 timestamp, 8 seqId, 16 logLevel, 64 duration,
         * 128 valueType, 256 intValue, 512 longValue, 1024 doubleValue, 2048 boolValue, 4096
         * stringValue. Bit 32 is not a presence bit because properties is repeated. For example,
         * url plus timestamp gives 5.
         */
        private int bitField0;
        private Object url;
        private int type;
        private long timestamp;
        private long seqId;
        private int logLevel;
        /**
         * Unmodifiable once parsing or building finishes, and never null, since initFields starts
         * it as the shared empty list.
         */
        private List<Property> properties;
        private long duration;
        private int valueType;
        private int intValue;
        private long longValue;
        private double doubleValue;
        private boolean boolValue;
        /**
         * Like url, holds either a String or a ByteString and switches between them lazily.
         */
        private Object stringValue;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private Entry(Builder builder) {
            super(builder);
        }

        private Entry(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        /**
         * initFields runs first, so missing fields take their defaults, and properties starts as
         * an empty list rather than null.
         */
        private Entry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            // Bit 32 here records whether this parse has already replaced the shared empty list
            // with its own ArrayList.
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
                        case 10:
                            bitField0 |= 1;
                            url = input.readBytes();
                            break;
                        // Tag 16 is 2 << 3 | 0: field 2 as a varint.
                        case 16:
                            bitField0 |= 2;
                            type = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            timestamp = input.readInt64();
                            break;
                        case 32:
                            bitField0 |= 8;
                            seqId = input.readInt64();
                            break;
                        case 40:
                            bitField0 |= 16;
                            logLevel = input.readInt32();
                            break;
                        // Tag 50 is 6 << 3 | 2. Each occurrence adds one Property, and the first
                        // one swaps the shared empty list for a new ArrayList, because adding to
                        // the empty list would throw.
                        case 50:
                            if ((mutableBitField0 & 32) != 32) {
                                properties = new ArrayList<Property>();
                                mutableBitField0 |= 32;
                            }
                            // Reads the length-prefixed nested bytes and parses them with
                            // Property's own parser.
                            properties.add(input.readMessage(Property.PARSER, extensionRegistry));
                            break;
                        case 56:
                            bitField0 |= 64;
                            duration = input.readInt64();
                            break;
                        case 64:
                            bitField0 |= 128;
                            valueType = input.readInt32();
                            break;
                        case 72:
                            bitField0 |= 256;
                            intValue = input.readInt32();
                            break;
                        case 80:
                            bitField0 |= 512;
                            longValue = input.readInt64();
                            break;
                        // Tag 89 is 11 << 3 | 1; the double travels as a fixed 64-bit field, not a
                        // varint.
                        case 89:
                            bitField0 |= 1024;
                            doubleValue = input.readDouble();
                            break;
                        case 96:
                            bitField0 |= 2048;
                            boolValue = input.readBool();
                            break;
                        // Tag 106 is 13 << 3 | 2, the length-delimited string field.
                        case 106:
                            bitField0 |= 4096;
                            stringValue = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even when parsing fails, so a partial message that reaches a caller through
                // the exception still has an unmodifiable list.
                if ((mutableBitField0 & 32) == 32) {
                    properties = Collections.unmodifiableList(properties);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<Entry> getParserForType() {
            return PARSER;
        }

        public static Entry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Entry getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasUrl() {
            return (bitField0 & 1) == 1;
        }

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

        public ByteString getUrlBytes() {
            Object ref = url;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                url = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasType() {
            return (bitField0 & 2) == 2;
        }

        public int getType() {
            return type;
        }

        public boolean hasTimestamp() {
            return (bitField0 & 4) == 4;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean hasSeqId() {
            return (bitField0 & 8) == 8;
        }

        public long getSeqId() {
            return seqId;
        }

        public boolean hasLogLevel() {
            return (bitField0 & 16) == 16;
        }

        public int getLogLevel() {
            return logLevel;
        }

        /**
         * Returns the unmodifiable list itself; adding to it throws UnsupportedOperationException.
         */
        public List<Property> getPropertiesList() {
            return properties;
        }

        public int getPropertiesCount() {
            return properties.size();
        }

        /**
         * An index outside 0 to getPropertiesCount() - 1 throws IndexOutOfBoundsException.
         */
        public Property getProperties(int index) {
            return properties.get(index);
        }

        public boolean hasDuration() {
            return (bitField0 & 64) == 64;
        }

        /**
         * Returns 0 when the field is absent; hasDuration tells an absent field from a real 0.
         */
        public long getDuration() {
            return duration;
        }

        public boolean hasValueType() {
            return (bitField0 & 128) == 128;
        }

        public int getValueType() {
            return valueType;
        }

        public boolean hasIntValue() {
            return (bitField0 & 256) == 256;
        }

        public int getIntValue() {
            return intValue;
        }

        public boolean hasLongValue() {
            return (bitField0 & 512) == 512;
        }

        public long getLongValue() {
            return longValue;
        }

        public boolean hasDoubleValue() {
            return (bitField0 & 1024) == 1024;
        }

        public double getDoubleValue() {
            return doubleValue;
        }

        public boolean hasBoolValue() {
            return (bitField0 & 2048) == 2048;
        }

        public boolean getBoolValue() {
            return boolValue;
        }

        public boolean hasStringValue() {
            return (bitField0 & 4096) == 4096;
        }

        /**
         * Same lazy decode as getUrl: the String is cached only when the bytes are valid UTF-8.
         */
        public String getStringValue() {
            Object ref = stringValue;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                stringValue = s;
            }
            return s;
        }

        public ByteString getStringValueBytes() {
            Object ref = stringValue;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                stringValue = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Proto defaults: zeros, false, "" and the shared immutable empty list.
         */
        private void initFields() {
            url = "";
            type = 0;
            timestamp = 0L;
            seqId = 0L;
            logLevel = 0;
            properties = Collections.emptyList();
            duration = 0L;
            valueType = 0;
            intValue = 0;
            longValue = 0L;
            doubleValue = 0D;
            boolValue = false;
            stringValue = "";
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
            // Fills the size cache before writing; scalars are written only when their bit is set,
            // in field-number order.
            getSerializedSize();
            if ((bitField0 & 1) == 1) {
                output.writeBytes(1, getUrlBytes());
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, type);
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt64(3, timestamp);
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt64(4, seqId);
            }
            if ((bitField0 & 16) == 16) {
                output.writeInt32(5, logLevel);
            }
            // Each property goes out as its own field-6 record, in list order; an empty list
            // writes nothing.
            for (int i = 0; i < properties.size(); i++) {
                output.writeMessage(6, properties.get(i));
            }
            if ((bitField0 & 64) == 64) {
                output.writeInt64(7, duration);
            }
            if ((bitField0 & 128) == 128) {
                output.writeInt32(8, valueType);
            }
            if ((bitField0 & 256) == 256) {
                output.writeInt32(9, intValue);
            }
            if ((bitField0 & 512) == 512) {
                output.writeInt64(10, longValue);
            }
            if ((bitField0 & 1024) == 1024) {
                output.writeDouble(11, doubleValue);
            }
            if ((bitField0 & 2048) == 2048) {
                output.writeBool(12, boolValue);
            }
            if ((bitField0 & 4096) == 4096) {
                output.writeBytes(13, getStringValueBytes());
            }
        }

        @Override
        public int getSerializedSize() {
            // For example, type 5 alone takes 1 tag byte and 1 varint byte, 2 in all. A logLevel
            // of -1 takes 11, because a negative int32 is encoded as a 10-byte varint.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getUrlBytes());
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, timestamp);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, seqId);
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt32Size(5, logLevel);
            }
            for (int i = 0; i < properties.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, properties.get(i));
            }
            if ((bitField0 & 64) == 64) {
                size += CodedOutputStream.computeInt64Size(7, duration);
            }
            if ((bitField0 & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(8, valueType);
            }
            if ((bitField0 & 256) == 256) {
                size += CodedOutputStream.computeInt32Size(9, intValue);
            }
            if ((bitField0 & 512) == 512) {
                size += CodedOutputStream.computeInt64Size(10, longValue);
            }
            if ((bitField0 & 1024) == 1024) {
                // A double always takes 9 bytes: 1 tag byte and 8 fixed data bytes.
                size += CodedOutputStream.computeDoubleSize(11, doubleValue);
            }
            if ((bitField0 & 2048) == 2048) {
                size += CodedOutputStream.computeBoolSize(12, boolValue);
            }
            if ((bitField0 & 4096) == 4096) {
                size += CodedOutputStream.computeBytesSize(13, getStringValueBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Entry parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(Entry prototype) {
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
         * Holds pending values with its own presence bits. The properties list stays shared and
         * immutable until the first add makes a private copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Entry, Builder> {
            private int bitField0;
            private Object url = "";
            private int type = 0;
            private long timestamp = 0L;
            private long seqId = 0L;
            private int logLevel = 0;
            /**
             * Bit 32 of this builder's bitField0 marks that this list is the builder's own mutable
             * ArrayList.
             */
            private List<Property> properties = Collections.emptyList();
            private long duration = 0L;
            private int valueType = 0;
            private int intValue = 0;
            private long longValue = 0L;
            private double doubleValue = 0D;
            private boolean boolValue = false;
            private Object stringValue = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                url = "";
                type = 0;
                timestamp = 0L;
                seqId = 0L;
                logLevel = 0;
                properties = Collections.emptyList();
                duration = 0L;
                valueType = 0;
                intValue = 0;
                longValue = 0L;
                doubleValue = 0D;
                boolValue = false;
                stringValue = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Entry getDefaultInstanceForType() {
                return Entry.getDefaultInstance();
            }

            @Override
            public Entry build() {
                Entry result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Entry buildPartial() {
                Entry result = new Entry(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.url = url;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.type = type;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.timestamp = timestamp;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.seqId = seqId;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.logLevel = logLevel;
                // Freezes the builder's own list and clears bit 32, so the new Entry and the
                // builder share one unmodifiable list. The builder's next add copies the list
                // first, which leaves the built Entry unchanged.
                if ((bitField0 & 32) == 32) {
                    properties = Collections.unmodifiableList(properties);
                    bitField0 &= ~32;
                }
                result.properties = properties;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                result.duration = duration;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                result.valueType = valueType;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }
                result.intValue = intValue;
                if ((fromBitField0 & 512) == 512) {
                    toBitField0 |= 512;
                }
                result.longValue = longValue;
                if ((fromBitField0 & 1024) == 1024) {
                    toBitField0 |= 1024;
                }
                result.doubleValue = doubleValue;
                if ((fromBitField0 & 2048) == 2048) {
                    toBitField0 |= 2048;
                }
                result.boolValue = boolValue;
                if ((fromBitField0 & 4096) == 4096) {
                    toBitField0 |= 4096;
                }
                result.stringValue = stringValue;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(Entry other) {
                if (other == Entry.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUrl()) {
                    bitField0 |= 1;
                    url = other.url;
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }
                if (other.hasSeqId()) {
                    setSeqId(other.getSeqId());
                }
                if (other.hasLogLevel()) {
                    setLogLevel(other.getLogLevel());
                }
                if (!other.properties.isEmpty()) {
                    if (properties.isEmpty()) {
                        properties = other.properties;
                        bitField0 &= ~32;
                    } else {
                        ensurePropertiesIsMutable();
                        properties.addAll(other.properties);
                    }
                }
                if (other.hasDuration()) {
                    setDuration(other.getDuration());
                }
                if (other.hasValueType()) {
                    setValueType(other.getValueType());
                }
                if (other.hasIntValue()) {
                    setIntValue(other.getIntValue());
                }
                if (other.hasLongValue()) {
                    setLongValue(other.getLongValue());
                }
                if (other.hasDoubleValue()) {
                    setDoubleValue(other.getDoubleValue());
                }
                if (other.hasBoolValue()) {
                    setBoolValue(other.getBoolValue());
                }
                if (other.hasStringValue()) {
                    bitField0 |= 4096;
                    stringValue = other.stringValue;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Entry parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Entry) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasUrl() {
                return (bitField0 & 1) == 1;
            }

            /**
             * A null URL throws NullPointerException; "" is accepted and marks the URL present.
             */
            public Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                url = value;
                return this;
            }

            public boolean hasType() {
                return (bitField0 & 2) == 2;
            }

            /**
             * Any int is accepted, including negatives, which cost 10 varint bytes when written.
             */
            public Builder setType(int value) {
                bitField0 |= 2;
                type = value;
                return this;
            }

            public boolean hasTimestamp() {
                return (bitField0 & 4) == 4;
            }

            public Builder setTimestamp(long value) {
                bitField0 |= 4;
                timestamp = value;
                return this;
            }

            public boolean hasSeqId() {
                return (bitField0 & 8) == 8;
            }

            public Builder setSeqId(long value) {
                bitField0 |= 8;
                seqId = value;
                return this;
            }

            public boolean hasLogLevel() {
                return (bitField0 & 16) == 16;
            }

            public Builder setLogLevel(int value) {
                bitField0 |= 16;
                logLevel = value;
                return this;
            }

            /**
             * Copies the current, possibly shared, list into a new ArrayList once and sets bit 32;
             * later calls reuse that copy.
             */
            private void ensurePropertiesIsMutable() {
                if ((bitField0 & 32) != 32) {
                    properties = new ArrayList<Property>(properties);
                    bitField0 |= 32;
                }
            }

            /**
             * A null element throws NullPointerException before the list changes.
             */
            public Builder addProperties(Property value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePropertiesIsMutable();
                properties.add(value);
                return this;
            }

            /**
             * Each element goes through addProperties, so a null element throws after the earlier
             * elements have already been added.
             */
            public Builder addAllProperties(Iterable<? extends Property> values) {
                ensurePropertiesIsMutable();
                for (Property value : values) {
                    addProperties(value);
                }
                return this;
            }

            /**
             * Builds the nested builder at call time; later changes to that builder do not reach
             * this entry.
             */
            public Builder addProperties(Property.Builder builderForValue) {
                ensurePropertiesIsMutable();
                properties.add(builderForValue.build());
                return this;
            }

            public boolean hasDuration() {
                return (bitField0 & 64) == 64;
            }

            /**
             * Marks the duration present even when it is 0, so an explicit 0 is written, unlike an
             * unset duration.
             */
            public Builder setDuration(long value) {
                bitField0 |= 64;
                duration = value;
                return this;
            }

            public boolean hasValueType() {
                return (bitField0 & 128) == 128;
            }

            public Builder setValueType(int value) {
                bitField0 |= 128;
                valueType = value;
                return this;
            }

            public boolean hasIntValue() {
                return (bitField0 & 256) == 256;
            }

            public Builder setIntValue(int value) {
                bitField0 |= 256;
                intValue = value;
                return this;
            }

            public boolean hasLongValue() {
                return (bitField0 & 512) == 512;
            }

            public Builder setLongValue(long value) {
                bitField0 |= 512;
                longValue = value;
                return this;
            }

            public boolean hasDoubleValue() {
                return (bitField0 & 1024) == 1024;
            }

            /**
             * Any double, NaN included, is stored as given and written as 8 fixed bytes.
             */
            public Builder setDoubleValue(double value) {
                bitField0 |= 1024;
                doubleValue = value;
                return this;
            }

            public boolean hasBoolValue() {
                return (bitField0 & 2048) == 2048;
            }

            public Builder setBoolValue(boolean value) {
                bitField0 |= 2048;
                boolValue = value;
                return this;
            }

            public boolean hasStringValue() {
                return (bitField0 & 4096) == 4096;
            }

            /**
             * A null string throws NullPointerException; "" is accepted and marks the field
             * present.
             */
            public Builder setStringValue(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4096;
                stringValue = value;
                return this;
            }

        }
    }

}
