/*
 * Hand-written protobuf lite message for the upload body, holding one optional header and a
 * repeated list of entries. Presence of the header is tracked in bit 0x1 of bitField0, which is
 * copied from the builder into each built message. The entries are copied into an unmodifiable
 * list at build time, so later builder changes do not reach a built message. Encoding writes the
 * header only when its bit is set and then every entry, and the serialized size is computed once
 * and cached.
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
 * The upload body in the form of protobuf 2.5 lite output (proto2):
 * PostData { optional LogProtos.Header header = 1; repeated LogProtos.Entry entry = 2; }
 */
public final class FrogProto {

    private FrogProto() {
    }

    public static final class PostData extends GeneratedMessageLite {
        /**
         * Shared empty message with no header bit and no entries, returned by both
         * getDefaultInstance methods.
         */
        private static final PostData DEFAULT_INSTANCE = new PostData();

        private int bitField0;
        private LogProtos.Header header = LogProtos.Header.getDefaultInstance();
        private List<LogProtos.Entry> entry = Collections.emptyList();
        /**
         * -1 means not yet computed. A built message's fields are set only inside buildPartial, so
         * the first computed size stays valid.
         */
        private int memoizedSerializedSize = -1;

        private PostData() {
        }

        public static PostData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public PostData getDefaultInstanceForType() {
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
            // There are no required fields, so every message counts as initialized and build never
            // throws UninitializedMessageException.
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Ensures the size is computed and cached before any bytes are written.
            getSerializedSize();
            if ((bitField0 & 0x1) != 0) {
                output.writeMessage(1, header);
            }
            for (LogProtos.Entry e : entry) {
                output.writeMessage(2, e);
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
                // Each field costs its tag, a varint length prefix and the nested message bytes.
                size += CodedOutputStream.computeMessageSize(1, header);
            }
            for (LogProtos.Entry e : entry) {
                size += CodedOutputStream.computeMessageSize(2, e);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PostData, Builder> {
            private int bitField0;
            private LogProtos.Header header = LogProtos.Header.getDefaultInstance();
            private List<LogProtos.Entry> entry = new ArrayList<LogProtos.Entry>();

            private Builder() {
            }

            public Builder setHeader(LogProtos.Header value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                header = value;
                // Marks the header as present, so it is written even when it equals the default
                // header.
                bitField0 |= 0x1;
                return this;
            }

            public Builder addEntry(LogProtos.Entry value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                entry.add(value);
                return this;
            }

            @Override
            public Builder clear() {
                bitField0 = 0;
                header = LogProtos.Header.getDefaultInstance();
                entry = new ArrayList<LogProtos.Entry>();
                return this;
            }

            @Override
            public Builder clone() {
                // Copies by building a partial message and merging it into a fresh builder, so the
                // clone gets its own entry list.
                return newBuilder().mergeFrom(buildPartial());
            }

            @Override
            public PostData getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public PostData build() {
                PostData result = buildPartial();
                if (!result.isInitialized()) {
                    throw new UninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PostData buildPartial() {
                PostData result = new PostData();
                result.bitField0 = bitField0;
                result.header = header;
                result.entry = Collections.unmodifiableList(new ArrayList<LogProtos.Entry>(entry));
                return result;
            }

            @Override
            public Builder mergeFrom(PostData other) {
                if ((other.bitField0 & 0x1) != 0) {
                    // A set header is merged field by field into the one already held.
                    setHeader((bitField0 & 0x1) != 0
                            ? header.toBuilder().mergeFrom(other.header).buildPartial() : other.header);
                }
                // Entries are appended, not replaced: merging a message with two entries into a
                // builder holding one leaves three.
                entry.addAll(other.entry);
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                while (true) {
                    // A tag is the field number shifted left three bits, or'd with the wire type.
                    // So 10 is field 1 and 18 is field 2, both length-delimited (wire type 2), and
                    // 0 means the input ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Reading into a builder started from the current header merges a
                            // repeated header field into the earlier one, as proto2 does for
                            // message fields.
                            LogProtos.Header.Builder sub = header.toBuilder();
                            input.readMessage(sub, registry);
                            setHeader(sub.buildPartial());
                            break;
                        }
                        case 18: {
                            LogProtos.Entry.Builder sub = LogProtos.Entry.newBuilder();
                            input.readMessage(sub, registry);
                            addEntry(sub.buildPartial());
                            break;
                        }
                        default:
                            // Unknown fields are skipped. A false return means an end-group tag
                            // was read, which ends this message.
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
