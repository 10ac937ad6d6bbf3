/*
 * Three protobuf lite messages for log upload, with KeyValue pairs nested in both Header and Entry
 * as repeated extensions. Each message is built through its Builder and is not changed afterwards;
 * bitField0 records which optional fields were set, and only those are sized and written, so a
 * field set to its default value is still sent while an unset one is left out. getSerializedSize
 * computes the byte count once and caches it, and writeTo calls it first. Each Builder also parses
 * from a CodedInputStream by switching on wire tags and skipping fields it does not know.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Log messages in the form of protobuf 2.5 lite output (all fields optional, proto2):
 * KeyValue { string key = 1; string value = 2; }
 * Header { int64 userId = 1; int32 device = 2; string deviceId = 3; string osVersion = 4;
 * string appVersion = 5; string model = 6; string manufacturer = 7; string operator = 8;
 * string phoneNumber = 9; double screenSize = 10; double screenWidth = 11; double screenHeight = 12;
 * string imei = 13; repeated KeyValue extensions = 14; }
 * Entry { int32 productId = 1; int64 timestamp = 2; int64 seqId = 3; string url = 4; int32 net = 5;
 * repeated KeyValue extensions = 6; }
 */
public final class LogProtos {

    /**
     * Holds only the nested message types and helpers; never instantiated.
     */
    private LogProtos() {
    }

    /**
     * Every string and message setter goes through this, so null throws NullPointerException
     * before the field's bit is set and the builder keeps its earlier state.
     */
    private static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Copies the builder's list before wrapping it, so adding to the builder after build leaves
     * the built message unchanged, and the message's own list cannot be modified.
     */
    private static <T> List<T> freeze(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    public static final class KeyValue extends GeneratedMessageLite {
        /**
         * All fields unset and strings empty; returned for getDefaultInstance and
         * getDefaultInstanceForType on both the message and its Builder.
         */
        private static final KeyValue DEFAULT_INSTANCE = new KeyValue();

        /**
         * Bit 1 marks key as set, bit 2 value.
         */
        private int bitField0;
        private String key = "";
        private String value = "";
        /**
         * -1 means not yet computed, since no real size is negative. The cache stays valid because
         * a built message's fields never change.
         */
        private int memoizedSerializedSize = -1;

        private KeyValue() {
        }

        public static KeyValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public KeyValue getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // Only set fields are copied, so the new builder's mask matches this message.
            return newBuilder().mergeFrom(this);
        }

        @Override
        public boolean isInitialized() {
            // Both fields are optional, so there is nothing required to check, and build therefore
            // never throws.
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Called for its side effect: sizes get computed and cached before any bytes are
            // written.
            getSerializedSize();
            // An unset key writes nothing, while a key set to an empty string still writes its tag
            // and a zero length.
            if ((bitField0 & 1) != 0) {
                output.writeString(1, key);
            }
            if ((bitField0 & 2) != 0) {
                output.writeString(2, value);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 1) != 0) {
                // Counts the tag byte, the length varint and the UTF-8 bytes: key "net" gives 1 +
                // 1 + 3 = 5 bytes.
                size += CodedOutputStream.computeStringSize(1, key);
            }
            if ((bitField0 & 2) != 0) {
                size += CodedOutputStream.computeStringSize(2, value);
            }
            // Stored only after every set field is counted, so a later call returns the full
            // total.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Holds field values and the same bit mask as the message; build and buildPartial copy
         * them into a new KeyValue on each call, so one builder can produce several messages.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<KeyValue, Builder> {
            private int bitField0;
            private String key = "";
            private String value = "";

            private Builder() {
            }

            public Builder setKey(String key) {
                this.key = checkNotNull(key);
                bitField0 |= 1;
                return this;
            }

            public Builder setValue(String value) {
                this.value = checkNotNull(value);
                bitField0 |= 2;
                return this;
            }

            @Override
            public Builder clear() {
                // Resets both values and the mask, so nothing set before clear is written.
                bitField0 = 0;
                key = "";
                value = "";
                return this;
            }

            @Override
            public Builder clone() {
                // Snapshots the current state with buildPartial and merges it into a fresh
                // builder; the copy marks the same fields as set.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public KeyValue getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public KeyValue build() {
                KeyValue result = buildPartial();
                // Cannot be true here, since isInitialized always returns true.
                if (!result.isInitialized()) {
                    throw new UninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public KeyValue buildPartial() {
                // The new message starts with its own size cache at -1, so a builder reused after
                // build never hands out a stale size.
                KeyValue result = new KeyValue();
                result.bitField0 = bitField0;
                result.key = key;
                result.value = value;
                return result;
            }

            @Override
            public Builder mergeFrom(KeyValue other) {
                // A field unset in other leaves this builder's value and bit as they were; a set
                // one overwrites.
                if ((other.bitField0 & 1) != 0) {
                    setKey(other.key);
                }
                if ((other.bitField0 & 2) != 0) {
                    setValue(other.value);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                while (true) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type: 10 = (1 << 3) | 2, a length-delimited field 1.
                        case 10:
                            setKey(input.readString());
                            break;
                        // 18 = (2 << 3) | 2, the value string.
                        case 18:
                            setValue(input.readString());
                            break;
                        default:
                            // Skips a field this message does not know; a false return, given for
                            // an end-group tag, ends the parse with what was read so far.
                            if (!parseUnknownField(input, registry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }

    public static final class Header extends GeneratedMessageLite {
        private static final Header DEFAULT_INSTANCE = new Header();

        /**
         * One bit per scalar field in field order, 0x1 userId through 0x1000 imei. extensions has
         * no bit; it is written whenever the list is non-empty.
         */
        private int bitField0;
        private long userId;
        private int device;
        private String deviceId = "";
        private String osVersion = "";
        private String appVersion = "";
        private String model = "";
        private String manufacturer = "";
        private String operator = "";
        private String phoneNumber = "";
        private double screenSize;
        private double screenWidth;
        private double screenHeight;
        private String imei = "";
        /**
         * Empty for the default instance; built messages get a frozen copy of the builder's list.
         */
        private List<KeyValue> extensions = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private Header() {
        }

        public static Header getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Header getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the sizes of this header and of each extension before anything
            // is written.
            getSerializedSize();
            // Scalar fields go out in field-number order, each only if its bit is set; a userId of
            // 0 that was set is still written.
            if ((bitField0 & 0x1) != 0) {
                output.writeInt64(1, userId);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeInt32(2, device);
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeString(3, deviceId);
            }
            if ((bitField0 & 0x8) != 0) {
                output.writeString(4, osVersion);
            }
            if ((bitField0 & 0x10) != 0) {
                output.writeString(5, appVersion);
            }
            if ((bitField0 & 0x20) != 0) {
                output.writeString(6, model);
            }
            if ((bitField0 & 0x40) != 0) {
                output.writeString(7, manufacturer);
            }
            if ((bitField0 & 0x80) != 0) {
                output.writeString(8, operator);
            }
            if ((bitField0 & 0x100) != 0) {
                output.writeString(9, phoneNumber);
            }
            if ((bitField0 & 0x200) != 0) {
                output.writeDouble(10, screenSize);
            }
            if ((bitField0 & 0x400) != 0) {
                output.writeDouble(11, screenWidth);
            }
            if ((bitField0 & 0x800) != 0) {
                output.writeDouble(12, screenHeight);
            }
            if ((bitField0 & 0x1000) != 0) {
                output.writeString(13, imei);
            }
            // Each extension is a separate field-14 entry, length-prefixed, in list order.
            for (KeyValue extension : extensions) {
                output.writeMessage(14, extension);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached size is returned as is; the fields cannot change after build, so it cannot
            // go stale.
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                // Varint sizing: a negative userId takes the full 10 bytes plus the tag byte.
                size += CodedOutputStream.computeInt64Size(1, userId);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, device);
            }
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeStringSize(3, deviceId);
            }
            if ((bitField0 & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, osVersion);
            }
            if ((bitField0 & 0x10) != 0) {
                size += CodedOutputStream.computeStringSize(5, appVersion);
            }
            if ((bitField0 & 0x20) != 0) {
                size += CodedOutputStream.computeStringSize(6, model);
            }
            if ((bitField0 & 0x40) != 0) {
                size += CodedOutputStream.computeStringSize(7, manufacturer);
            }
            if ((bitField0 & 0x80) != 0) {
                size += CodedOutputStream.computeStringSize(8, operator);
            }
            if ((bitField0 & 0x100) != 0) {
                size += CodedOutputStream.computeStringSize(9, phoneNumber);
            }
            if ((bitField0 & 0x200) != 0) {
                // A double is always 8 bytes plus a 1-byte tag, so each set screen field adds 9.
                size += CodedOutputStream.computeDoubleSize(10, screenSize);
            }
            if ((bitField0 & 0x400) != 0) {
                size += CodedOutputStream.computeDoubleSize(11, screenWidth);
            }
            if ((bitField0 & 0x800) != 0) {
                size += CodedOutputStream.computeDoubleSize(12, screenHeight);
            }
            if ((bitField0 & 0x1000) != 0) {
                size += CodedOutputStream.computeStringSize(13, imei);
            }
            for (KeyValue extension : extensions) {
                size += CodedOutputStream.computeMessageSize(14, extension);
            }
            // Each KeyValue's size was also cached inside it as the loop above sized it.
            memoizedSerializedSize = size;
            return size;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Header, Builder> {
            private int bitField0;
            private long userId;
            private int device;
            private String deviceId = "";
            private String osVersion = "";
            private String appVersion = "";
            private String model = "";
            private String manufacturer = "";
            private String operator = "";
            private String phoneNumber = "";
            private double screenSize;
            private double screenWidth;
            private double screenHeight;
            private String imei = "";
            /**
             * Mutable list owned by the builder, unlike the message's frozen one.
             */
            private List<KeyValue> extensions = new ArrayList<KeyValue>();

            private Builder() {
            }

            /**
             * Setting a value also sets its bit, so a userId of 0 set here is still written,
             * unlike one never set.
             */
            public Builder setUserId(long value) {
                userId = value;
                bitField0 |= 0x1;
                return this;
            }

            public Builder setDevice(int value) {
                device = value;
                bitField0 |= 0x2;
                return this;
            }

            public Builder setDeviceId(String value) {
                deviceId = checkNotNull(value);
                bitField0 |= 0x4;
                return this;
            }

            public Builder setOsVersion(String value) {
                osVersion = checkNotNull(value);
                bitField0 |= 0x8;
                return this;
            }

            public Builder setAppVersion(String value) {
                appVersion = checkNotNull(value);
                bitField0 |= 0x10;
                return this;
            }

            public Builder setModel(String value) {
                model = checkNotNull(value);
                bitField0 |= 0x20;
                return this;
            }

            public Builder setManufacturer(String value) {
                manufacturer = checkNotNull(value);
                bitField0 |= 0x40;
                return this;
            }

            public Builder setOperator(String value) {
                operator = checkNotNull(value);
                bitField0 |= 0x80;
                return this;
            }

            public Builder setPhoneNumber(String value) {
                phoneNumber = checkNotNull(value);
                bitField0 |= 0x100;
                return this;
            }

            public Builder setScreenSize(double value) {
                screenSize = value;
                bitField0 |= 0x200;
                return this;
            }

            public Builder setScreenWidth(double value) {
                screenWidth = value;
                bitField0 |= 0x400;
                return this;
            }

            public Builder setScreenHeight(double value) {
                screenHeight = value;
                bitField0 |= 0x800;
                return this;
            }

            public Builder setImei(String value) {
                imei = checkNotNull(value);
                bitField0 |= 0x1000;
                return this;
            }

            public Builder addExtensions(KeyValue value) {
                // A null extension is rejected before it reaches the list.
                extensions.add(checkNotNull(value));
                return this;
            }

            @Override
            public Builder clear() {
                bitField0 = 0;
                userId = 0;
                device = 0;
                // Chained assignment resets all eight string fields to empty.
                deviceId = osVersion = appVersion = model = manufacturer = operator = phoneNumber = imei = "";
                screenSize = screenWidth = screenHeight = 0;
                // A fresh list, so the builder no longer holds any earlier extensions.
                extensions = new ArrayList<KeyValue>();
                return this;
            }

            @Override
            public Builder clone() {
                // Snapshots through buildPartial, so the clone's extension list is a separate
                // copy.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public Header getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public Header build() {
                // isInitialized is always true, so build and buildPartial give the same Header.
                Header result = buildPartial();
                if (!result.isInitialized()) {
                    throw new UninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Header buildPartial() {
                // Each call makes a new Header with its own size cache, so headers built earlier
                // are not affected by later setter calls.
                Header result = new Header();
                result.bitField0 = bitField0;
                result.userId = userId;
                result.device = device;
                result.deviceId = deviceId;
                result.osVersion = osVersion;
                result.appVersion = appVersion;
                result.model = model;
                result.manufacturer = manufacturer;
                result.operator = operator;
                result.phoneNumber = phoneNumber;
                result.screenSize = screenSize;
                result.screenWidth = screenWidth;
                result.screenHeight = screenHeight;
                result.imei = imei;
                // A copy, so later addExtensions calls on this builder do not reach the built
                // Header.
                result.extensions = freeze(extensions);
                return result;
            }

            @Override
            public Builder mergeFrom(Header other) {
                // Only fields whose bits are set in other overwrite this builder's values.
                int bits = other.bitField0;
                if ((bits & 0x1) != 0) setUserId(other.userId);
                if ((bits & 0x2) != 0) setDevice(other.device);
                if ((bits & 0x4) != 0) setDeviceId(other.deviceId);
                if ((bits & 0x8) != 0) setOsVersion(other.osVersion);
                if ((bits & 0x10) != 0) setAppVersion(other.appVersion);
                if ((bits & 0x20) != 0) setModel(other.model);
                if ((bits & 0x40) != 0) setManufacturer(other.manufacturer);
                if ((bits & 0x80) != 0) setOperator(other.operator);
                if ((bits & 0x100) != 0) setPhoneNumber(other.phoneNumber);
                if ((bits & 0x200) != 0) setScreenSize(other.screenSize);
                if ((bits & 0x400) != 0) setScreenWidth(other.screenWidth);
                if ((bits & 0x800) != 0) setScreenHeight(other.screenHeight);
                if ((bits & 0x1000) != 0) setImei(other.imei);
                // Extensions append rather than replace: merging the same Header twice doubles its
                // extensions.
                extensions.addAll(other.extensions);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Reads tags until readTag returns 0 at end of input; fields may come in any
                // order, and a scalar field seen twice keeps its last value.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 8 = (1 << 3) | 0, field 1 as a varint; 16 below is field 2 the same way.
                        case 8:
                            setUserId(input.readInt64());
                            break;
                        case 16:
                            setDevice(input.readInt32());
                            break;
                        // 26 = (3 << 3) | 2; the string fields 4 to 9 follow at steps of 8.
                        case 26:
                            setDeviceId(input.readString());
                            break;
                        case 34:
                            setOsVersion(input.readString());
                            break;
                        case 42:
                            setAppVersion(input.readString());
                            break;
                        case 50:
                            setModel(input.readString());
                            break;
                        case 58:
                            setManufacturer(input.readString());
                            break;
                        case 66:
                            setOperator(input.readString());
                            break;
                        case 74:
                            setPhoneNumber(input.readString());
                            break;
                        // 81 = (10 << 3) | 1: wire type 1 is a fixed 64-bit value, which carries a
                        // double.
                        case 81:
                            setScreenSize(input.readDouble());
                            break;
                        case 89:
                            setScreenWidth(input.readDouble());
                            break;
                        case 97:
                            setScreenHeight(input.readDouble());
                            break;
                        // 106 = (13 << 3) | 2, the imei string.
                        case 106:
                            setImei(input.readString());
                            break;
                        // 114 = (14 << 3) | 2: each occurrence is read into a fresh KeyValue
                        // builder and appended, so repeated entries accumulate in wire order.
                        case 114: {
                            KeyValue.Builder sub = KeyValue.newBuilder();
                            input.readMessage(sub, registry);
                            // buildPartial is enough, as KeyValue has no required fields.
                            addExtensions(sub.buildPartial());
                            break;
                        }
                        default:
                            // Unknown fields are skipped and dropped, not kept for writing back.
                            if (!parseUnknownField(input, registry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }

    public static final class Entry extends GeneratedMessageLite {
        private static final Entry DEFAULT_INSTANCE = new Entry();

        /**
         * 0x1 productId, 0x2 timestamp, 0x4 seqId, 0x8 url, 0x10 net; extensions again has no bit.
         */
        private int bitField0;
        private int productId;
        private long timestamp;
        private long seqId;
        private String url = "";
        private int net;
        private List<KeyValue> extensions = Collections.emptyList();
        private int memoizedSerializedSize = -1;

        private Entry() {
        }

        public static Entry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Entry getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Sizes are computed and cached first, including each extension's, before writing.
            getSerializedSize();
            if ((bitField0 & 0x1) != 0) {
                output.writeInt32(1, productId);
            }
            if ((bitField0 & 0x2) != 0) {
                output.writeInt64(2, timestamp);
            }
            if ((bitField0 & 0x4) != 0) {
                output.writeInt64(3, seqId);
            }
            if ((bitField0 & 0x8) != 0) {
                output.writeString(4, url);
            }
            if ((bitField0 & 0x10) != 0) {
                output.writeInt32(5, net);
            }
            // Extensions are field 6 here, not 14 as in Header.
            for (KeyValue extension : extensions) {
                output.writeMessage(6, extension);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0 & 0x1) != 0) {
                // A productId set to 7 adds 2 bytes: the tag byte 8 and the one-byte varint 7.
                size += CodedOutputStream.computeInt32Size(1, productId);
            }
            if ((bitField0 & 0x2) != 0) {
                size += CodedOutputStream.computeInt64Size(2, timestamp);
            }
            // seqId is sized as a varint too, so a larger value costs more bytes, up to 10.
            if ((bitField0 & 0x4) != 0) {
                size += CodedOutputStream.computeInt64Size(3, seqId);
            }
            if ((bitField0 & 0x8) != 0) {
                size += CodedOutputStream.computeStringSize(4, url);
            }
            if ((bitField0 & 0x10) != 0) {
                size += CodedOutputStream.computeInt32Size(5, net);
            }
            for (KeyValue extension : extensions) {
                size += CodedOutputStream.computeMessageSize(6, extension);
            }
            // Cached once every set field and extension is counted.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Same shape as Header's builder: values plus a bit mask, with the extension list owned
         * here and copied on build.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Entry, Builder> {
            private int bitField0;
            private int productId;
            private long timestamp;
            private long seqId;
            private String url = "";
            private int net;
            private List<KeyValue> extensions = new ArrayList<KeyValue>();

            private Builder() {
            }

            /**
             * Each setter stores the value and sets its bit; the bit, not the value, decides
             * whether the field is written.
             */
            public Builder setProductId(int value) {
                productId = value;
                bitField0 |= 0x1;
                return this;
            }

            public Builder setTimestamp(long value) {
                timestamp = value;
                bitField0 |= 0x2;
                return this;
            }

            public Builder setSeqId(long value) {
                seqId = value;
                bitField0 |= 0x4;
                return this;
            }

            public Builder setUrl(String value) {
                // A null url throws before bit 0x8 is set.
                url = checkNotNull(value);
                bitField0 |= 0x8;
                return this;
            }

            public Builder setNet(int value) {
                net = value;
                bitField0 |= 0x10;
                return this;
            }

            public Builder addExtensions(KeyValue value) {
                extensions.add(checkNotNull(value));
                return this;
            }

            @Override
            public Builder clear() {
                bitField0 = 0;
                productId = 0;
                timestamp = 0;
                seqId = 0;
                url = "";
                net = 0;
                // Fresh list, so extensions added before clear are gone.
                extensions = new ArrayList<KeyValue>();
                return this;
            }

            @Override
            public Builder clone() {
                // The clone is independent: its list comes from a frozen copy merged into a new
                // builder.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public Entry getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public Entry build() {
                // Cannot fail, since isInitialized always returns true.
                Entry result = buildPartial();
                if (!result.isInitialized()) {
                    throw new UninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Entry buildPartial() {
                // A new Entry per call, so one builder can produce several Entries that differ
                // only by later setter calls.
                Entry result = new Entry();
                result.bitField0 = bitField0;
                result.productId = productId;
                result.timestamp = timestamp;
                result.seqId = seqId;
                result.url = url;
                result.net = net;
                // Frozen copy, as in Header.
                result.extensions = freeze(extensions);
                return result;
            }

            @Override
            public Builder mergeFrom(Entry other) {
                // Copies only the fields other has set; its unset fields leave this builder's
                // values in place.
                int bits = other.bitField0;
                if ((bits & 0x1) != 0) setProductId(other.productId);
                if ((bits & 0x2) != 0) setTimestamp(other.timestamp);
                if ((bits & 0x4) != 0) setSeqId(other.seqId);
                if ((bits & 0x8) != 0) setUrl(other.url);
                if ((bits & 0x10) != 0) setNet(other.net);
                // Appends other's extensions after this builder's own.
                extensions.addAll(other.extensions);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Same loop as Header's: read until tag 0, dispatching on field number and wire
                // type.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 8 = (1 << 3) | 0, productId as a varint; 16 is timestamp, field 2, the
                        // same way.
                        case 8:
                            setProductId(input.readInt32());
                            break;
                        case 16:
                            setTimestamp(input.readInt64());
                            break;
                        // 24 = (3 << 3) | 0, seqId as a varint; 40 below is net, field 5, the same
                        // way.
                        case 24:
                            setSeqId(input.readInt64());
                            break;
                        // 34 = (4 << 3) | 2, the url string.
                        case 34:
                            setUrl(input.readString());
                            break;
                        case 40:
                            setNet(input.readInt32());
                            break;
                        // 50 = (6 << 3) | 2: one KeyValue per occurrence, appended in wire order.
                        case 50: {
                            KeyValue.Builder sub = KeyValue.newBuilder();
                            input.readMessage(sub, registry);
                            addExtensions(sub.buildPartial());
                            break;
                        }
                        default:
                            // As in the other messages, a false return ends the parse and keeps
                            // the fields read so far.
                            if (!parseUnknownField(input, registry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }
}
