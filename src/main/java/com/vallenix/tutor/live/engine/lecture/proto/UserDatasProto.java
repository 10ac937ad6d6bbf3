package com.vallenix.tutor.live.engine.lecture.proto;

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
 * Lite messages of the lecture room's userdata, in the protobuf-java 2.5.0 form that SpeakingProto was generated in.
 */
public final class UserDatasProto {
    private UserDatasProto() {
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class UserEntryProto extends GeneratedMessageLite {
        public static Parser<UserEntryProto> PARSER = new AbstractParser<UserEntryProto>() {
            @Override
            public UserEntryProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UserEntryProto(input, extensionRegistry);
            }
        };
        private static final UserEntryProto DEFAULT_INSTANCE = new UserEntryProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int userId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private UserEntryProto(Builder builder) {
            super(builder);
        }

        private UserEntryProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private UserEntryProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 8:
                            bitField0 |= 1;
                            userId = input.readInt32();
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
        public Parser<UserEntryProto> getParserForType() {
            return PARSER;
        }

        public static UserEntryProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public UserEntryProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasUserId() {
            return (bitField0 & 1) == 1;
        }

        public int getUserId() {
            return userId;
        }

        private void initFields() {
            userId = 0;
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
                output.writeInt32(1, userId);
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
                size += CodedOutputStream.computeInt32Size(1, userId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UserEntryProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserEntryProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(UserEntryProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<UserEntryProto, Builder> {
            private int bitField0;
            private int userId = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                userId = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public UserEntryProto getDefaultInstanceForType() {
                return UserEntryProto.getDefaultInstance();
            }

            @Override
            public UserEntryProto build() {
                UserEntryProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UserEntryProto buildPartial() {
                UserEntryProto result = new UserEntryProto(this);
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
            public Builder mergeFrom(UserEntryProto other) {
                if (other == UserEntryProto.getDefaultInstance()) {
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

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UserEntryProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserEntryProto) e.getUnfinishedMessage();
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

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class ApplyMicProto extends GeneratedMessageLite {
        public static Parser<ApplyMicProto> PARSER = new AbstractParser<ApplyMicProto>() {
            @Override
            public ApplyMicProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApplyMicProto(input, extensionRegistry);
            }
        };
        private static final ApplyMicProto DEFAULT_INSTANCE = new ApplyMicProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private UserEntryProto userEntry;
        private int micType;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ApplyMicProto(Builder builder) {
            super(builder);
        }

        private ApplyMicProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private ApplyMicProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 10: {
                            UserEntryProto.Builder subBuilder = null;
                            if ((bitField0 & 1) == 1) {
                                subBuilder = userEntry.toBuilder();
                            }
                            userEntry = input.readMessage(UserEntryProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(userEntry);
                                userEntry = subBuilder.buildPartial();
                            }
                            bitField0 |= 1;
                            break;
                        }
                        case 16:
                            bitField0 |= 2;
                            micType = input.readInt32();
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
        public Parser<ApplyMicProto> getParserForType() {
            return PARSER;
        }

        public static ApplyMicProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ApplyMicProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasUserEntry() {
            return (bitField0 & 1) == 1;
        }

        public UserEntryProto getUserEntry() {
            return userEntry;
        }

        public boolean hasMicType() {
            return (bitField0 & 2) == 2;
        }

        public int getMicType() {
            return micType;
        }

        private void initFields() {
            userEntry = UserEntryProto.getDefaultInstance();
            micType = 0;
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
                output.writeMessage(1, userEntry);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, micType);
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
                size += CodedOutputStream.computeMessageSize(1, userEntry);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, micType);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ApplyMicProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApplyMicProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(ApplyMicProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ApplyMicProto, Builder> {
            private int bitField0;
            private UserEntryProto userEntry = UserEntryProto.getDefaultInstance();
            private int micType = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                userEntry = UserEntryProto.getDefaultInstance();
                micType = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public ApplyMicProto getDefaultInstanceForType() {
                return ApplyMicProto.getDefaultInstance();
            }

            @Override
            public ApplyMicProto build() {
                ApplyMicProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ApplyMicProto buildPartial() {
                ApplyMicProto result = new ApplyMicProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.userEntry = userEntry;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.micType = micType;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(ApplyMicProto other) {
                if (other == ApplyMicProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserEntry()) {
                    mergeUserEntry(other.getUserEntry());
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

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApplyMicProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApplyMicProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasUserEntry() {
                return (bitField0 & 1) == 1;
            }

            public Builder setUserEntry(UserEntryProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                userEntry = value;
                return this;
            }

            public Builder setUserEntry(UserEntryProto.Builder builderForValue) {
                userEntry = builderForValue.build();
                bitField0 |= 1;
                return this;
            }

            public Builder mergeUserEntry(UserEntryProto value) {
                if ((bitField0 & 1) == 1 && userEntry != UserEntryProto.getDefaultInstance()) {
                    userEntry = UserEntryProto.newBuilder(userEntry).mergeFrom(value).buildPartial();
                } else {
                    userEntry = value;
                }
                bitField0 |= 1;
                return this;
            }

            public boolean hasMicType() {
                return (bitField0 & 2) == 2;
            }

            public Builder setMicType(int value) {
                bitField0 |= 2;
                micType = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class RoomOnMicStateProto extends GeneratedMessageLite {
        public static Parser<RoomOnMicStateProto> PARSER = new AbstractParser<RoomOnMicStateProto>() {
            @Override
            public RoomOnMicStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RoomOnMicStateProto(input, extensionRegistry);
            }
        };
        private static final RoomOnMicStateProto DEFAULT_INSTANCE = new RoomOnMicStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private UserEntryProto onMicUser;
        private int mode;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RoomOnMicStateProto(Builder builder) {
            super(builder);
        }

        private RoomOnMicStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private RoomOnMicStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 10: {
                            UserEntryProto.Builder subBuilder = null;
                            if ((bitField0 & 1) == 1) {
                                subBuilder = onMicUser.toBuilder();
                            }
                            onMicUser = input.readMessage(UserEntryProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(onMicUser);
                                onMicUser = subBuilder.buildPartial();
                            }
                            bitField0 |= 1;
                            break;
                        }
                        case 16:
                            bitField0 |= 2;
                            mode = input.readInt32();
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
        public Parser<RoomOnMicStateProto> getParserForType() {
            return PARSER;
        }

        public static RoomOnMicStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RoomOnMicStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasOnMicUser() {
            return (bitField0 & 1) == 1;
        }

        public UserEntryProto getOnMicUser() {
            return onMicUser;
        }

        public boolean hasMode() {
            return (bitField0 & 2) == 2;
        }

        public int getMode() {
            return mode;
        }

        private void initFields() {
            onMicUser = UserEntryProto.getDefaultInstance();
            mode = 0;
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
                output.writeMessage(1, onMicUser);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, mode);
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
                size += CodedOutputStream.computeMessageSize(1, onMicUser);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, mode);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RoomOnMicStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RoomOnMicStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RoomOnMicStateProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<RoomOnMicStateProto, Builder> {
            private int bitField0;
            private UserEntryProto onMicUser = UserEntryProto.getDefaultInstance();
            private int mode = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                onMicUser = UserEntryProto.getDefaultInstance();
                mode = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public RoomOnMicStateProto getDefaultInstanceForType() {
                return RoomOnMicStateProto.getDefaultInstance();
            }

            @Override
            public RoomOnMicStateProto build() {
                RoomOnMicStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RoomOnMicStateProto buildPartial() {
                RoomOnMicStateProto result = new RoomOnMicStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.onMicUser = onMicUser;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.mode = mode;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(RoomOnMicStateProto other) {
                if (other == RoomOnMicStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasOnMicUser()) {
                    mergeOnMicUser(other.getOnMicUser());
                }
                if (other.hasMode()) {
                    setMode(other.getMode());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RoomOnMicStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RoomOnMicStateProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasOnMicUser() {
                return (bitField0 & 1) == 1;
            }

            public Builder setOnMicUser(UserEntryProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                onMicUser = value;
                return this;
            }

            public Builder setOnMicUser(UserEntryProto.Builder builderForValue) {
                onMicUser = builderForValue.build();
                bitField0 |= 1;
                return this;
            }

            public Builder mergeOnMicUser(UserEntryProto value) {
                if ((bitField0 & 1) == 1 && onMicUser != UserEntryProto.getDefaultInstance()) {
                    onMicUser = UserEntryProto.newBuilder(onMicUser).mergeFrom(value).buildPartial();
                } else {
                    onMicUser = value;
                }
                bitField0 |= 1;
                return this;
            }

            public boolean hasMode() {
                return (bitField0 & 2) == 2;
            }

            public Builder setMode(int value) {
                bitField0 |= 2;
                mode = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class TeamScoreStateProto extends GeneratedMessageLite {
        public static Parser<TeamScoreStateProto> PARSER = new AbstractParser<TeamScoreStateProto>() {
            @Override
            public TeamScoreStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TeamScoreStateProto(input, extensionRegistry);
            }
        };
        private static final TeamScoreStateProto DEFAULT_INSTANCE = new TeamScoreStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int state;
        private long rankId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private TeamScoreStateProto(Builder builder) {
            super(builder);
        }

        private TeamScoreStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private TeamScoreStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 8:
                            bitField0 |= 1;
                            state = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            rankId = input.readInt64();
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
        public Parser<TeamScoreStateProto> getParserForType() {
            return PARSER;
        }

        public static TeamScoreStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public TeamScoreStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasState() {
            return (bitField0 & 1) == 1;
        }

        public int getState() {
            return state;
        }

        public boolean hasRankId() {
            return (bitField0 & 2) == 2;
        }

        public long getRankId() {
            return rankId;
        }

        private void initFields() {
            state = 0;
            rankId = 0L;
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
                output.writeInt32(1, state);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt64(2, rankId);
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
                size += CodedOutputStream.computeInt32Size(1, state);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, rankId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static TeamScoreStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TeamScoreStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(TeamScoreStateProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<TeamScoreStateProto, Builder> {
            private int bitField0;
            private int state = 0;
            private long rankId = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                state = 0;
                rankId = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public TeamScoreStateProto getDefaultInstanceForType() {
                return TeamScoreStateProto.getDefaultInstance();
            }

            @Override
            public TeamScoreStateProto build() {
                TeamScoreStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public TeamScoreStateProto buildPartial() {
                TeamScoreStateProto result = new TeamScoreStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.state = state;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.rankId = rankId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(TeamScoreStateProto other) {
                if (other == TeamScoreStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasState()) {
                    setState(other.getState());
                }
                if (other.hasRankId()) {
                    setRankId(other.getRankId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TeamScoreStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TeamScoreStateProto) e.getUnfinishedMessage();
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
                bitField0 |= 1;
                state = value;
                return this;
            }

            public boolean hasRankId() {
                return (bitField0 & 2) == 2;
            }

            public Builder setRankId(long value) {
                bitField0 |= 2;
                rankId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class LiveQuizStateProto extends GeneratedMessageLite {
        public static Parser<LiveQuizStateProto> PARSER = new AbstractParser<LiveQuizStateProto>() {
            @Override
            public LiveQuizStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LiveQuizStateProto(input, extensionRegistry);
            }
        };
        private static final LiveQuizStateProto DEFAULT_INSTANCE = new LiveQuizStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long quizId;
        private int state;
        private boolean available;
        private long startTime;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private LiveQuizStateProto(Builder builder) {
            super(builder);
        }

        private LiveQuizStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private LiveQuizStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 8:
                            bitField0 |= 1;
                            quizId = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            state = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            available = input.readBool();
                            break;
                        case 32:
                            bitField0 |= 8;
                            startTime = input.readInt64();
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
        public Parser<LiveQuizStateProto> getParserForType() {
            return PARSER;
        }

        public static LiveQuizStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public LiveQuizStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasQuizId() {
            return (bitField0 & 1) == 1;
        }

        public long getQuizId() {
            return quizId;
        }

        public boolean hasState() {
            return (bitField0 & 2) == 2;
        }

        public int getState() {
            return state;
        }

        public boolean hasAvailable() {
            return (bitField0 & 4) == 4;
        }

        public boolean getAvailable() {
            return available;
        }

        public boolean hasStartTime() {
            return (bitField0 & 8) == 8;
        }

        public long getStartTime() {
            return startTime;
        }

        private void initFields() {
            quizId = 0L;
            state = 0;
            available = false;
            startTime = 0L;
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
                output.writeInt64(1, quizId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, state);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, available);
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt64(4, startTime);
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
                size += CodedOutputStream.computeInt64Size(1, quizId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, state);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(3, available);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, startTime);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static LiveQuizStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveQuizStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(LiveQuizStateProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<LiveQuizStateProto, Builder> {
            private int bitField0;
            private long quizId = 0L;
            private int state = 0;
            private boolean available = false;
            private long startTime = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                quizId = 0L;
                state = 0;
                available = false;
                startTime = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public LiveQuizStateProto getDefaultInstanceForType() {
                return LiveQuizStateProto.getDefaultInstance();
            }

            @Override
            public LiveQuizStateProto build() {
                LiveQuizStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LiveQuizStateProto buildPartial() {
                LiveQuizStateProto result = new LiveQuizStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.quizId = quizId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.state = state;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.available = available;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.startTime = startTime;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(LiveQuizStateProto other) {
                if (other == LiveQuizStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasQuizId()) {
                    setQuizId(other.getQuizId());
                }
                if (other.hasState()) {
                    setState(other.getState());
                }
                if (other.hasAvailable()) {
                    setAvailable(other.getAvailable());
                }
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LiveQuizStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveQuizStateProto) e.getUnfinishedMessage();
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

            public Builder setQuizId(long value) {
                bitField0 |= 1;
                quizId = value;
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

            public boolean hasAvailable() {
                return (bitField0 & 4) == 4;
            }

            public Builder setAvailable(boolean value) {
                bitField0 |= 4;
                available = value;
                return this;
            }

            public boolean hasStartTime() {
                return (bitField0 & 8) == 8;
            }

            public Builder setStartTime(long value) {
                bitField0 |= 8;
                startTime = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SingleQuestionAnswerProto extends GeneratedMessageLite {
        public static Parser<SingleQuestionAnswerProto> PARSER = new AbstractParser<SingleQuestionAnswerProto>() {
            @Override
            public SingleQuestionAnswerProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SingleQuestionAnswerProto(input, extensionRegistry);
            }
        };
        private static final SingleQuestionAnswerProto DEFAULT_INSTANCE = new SingleQuestionAnswerProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private Object answer;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SingleQuestionAnswerProto(Builder builder) {
            super(builder);
        }

        private SingleQuestionAnswerProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private SingleQuestionAnswerProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 10:
                            bitField0 |= 1;
                            answer = input.readBytes();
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
        public Parser<SingleQuestionAnswerProto> getParserForType() {
            return PARSER;
        }

        public static SingleQuestionAnswerProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SingleQuestionAnswerProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasAnswer() {
            return (bitField0 & 1) == 1;
        }

        public String getAnswer() {
            Object ref = answer;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                answer = s;
            }
            return s;
        }

        public ByteString getAnswerBytes() {
            Object ref = answer;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                answer = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            answer = "";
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
                output.writeBytes(1, getAnswerBytes());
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
                size += CodedOutputStream.computeBytesSize(1, getAnswerBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SingleQuestionAnswerProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SingleQuestionAnswerProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SingleQuestionAnswerProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<SingleQuestionAnswerProto, Builder> {
            private int bitField0;
            private Object answer = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                answer = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SingleQuestionAnswerProto getDefaultInstanceForType() {
                return SingleQuestionAnswerProto.getDefaultInstance();
            }

            @Override
            public SingleQuestionAnswerProto build() {
                SingleQuestionAnswerProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SingleQuestionAnswerProto buildPartial() {
                SingleQuestionAnswerProto result = new SingleQuestionAnswerProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.answer = answer;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SingleQuestionAnswerProto other) {
                if (other == SingleQuestionAnswerProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasAnswer()) {
                    bitField0 |= 1;
                    answer = other.answer;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SingleQuestionAnswerProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SingleQuestionAnswerProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasAnswer() {
                return (bitField0 & 1) == 1;
            }

            public Builder setAnswer(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                answer = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SingleQuestionQuizStateProto extends GeneratedMessageLite {
        public static Parser<SingleQuestionQuizStateProto> PARSER = new AbstractParser<SingleQuestionQuizStateProto>() {
            @Override
            public SingleQuestionQuizStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SingleQuestionQuizStateProto(input, extensionRegistry);
            }
        };
        private static final SingleQuestionQuizStateProto DEFAULT_INSTANCE = new SingleQuestionQuizStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int quizId;
        private int state;
        private boolean available;
        private long startTime;
        private boolean correct;
        private long submitTime;
        private SingleQuestionAnswerProto answer;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SingleQuestionQuizStateProto(Builder builder) {
            super(builder);
        }

        private SingleQuestionQuizStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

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
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            quizId = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            state = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            available = input.readBool();
                            break;
                        case 32:
                            bitField0 |= 8;
                            startTime = input.readInt64();
                            break;
                        case 40:
                            bitField0 |= 16;
                            correct = input.readBool();
                            break;
                        case 48:
                            bitField0 |= 32;
                            submitTime = input.readInt64();
                            break;
                        case 58: {
                            SingleQuestionAnswerProto.Builder subBuilder = null;
                            if ((bitField0 & 64) == 64) {
                                subBuilder = answer.toBuilder();
                            }
                            answer = input.readMessage(SingleQuestionAnswerProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(answer);
                                answer = subBuilder.buildPartial();
                            }
                            bitField0 |= 64;
                            break;
                        }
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

        public boolean hasQuizId() {
            return (bitField0 & 1) == 1;
        }

        public int getQuizId() {
            return quizId;
        }

        public boolean hasState() {
            return (bitField0 & 2) == 2;
        }

        public int getState() {
            return state;
        }

        public boolean hasAvailable() {
            return (bitField0 & 4) == 4;
        }

        public boolean getAvailable() {
            return available;
        }

        public boolean hasStartTime() {
            return (bitField0 & 8) == 8;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean hasCorrect() {
            return (bitField0 & 16) == 16;
        }

        public boolean getCorrect() {
            return correct;
        }

        public boolean hasSubmitTime() {
            return (bitField0 & 32) == 32;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public boolean hasAnswer() {
            return (bitField0 & 64) == 64;
        }

        public SingleQuestionAnswerProto getAnswer() {
            return answer;
        }

        private void initFields() {
            quizId = 0;
            state = 0;
            available = false;
            startTime = 0L;
            correct = false;
            submitTime = 0L;
            answer = SingleQuestionAnswerProto.getDefaultInstance();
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
                output.writeInt32(1, quizId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, state);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, available);
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt64(4, startTime);
            }
            if ((bitField0 & 16) == 16) {
                output.writeBool(5, correct);
            }
            if ((bitField0 & 32) == 32) {
                output.writeInt64(6, submitTime);
            }
            if ((bitField0 & 64) == 64) {
                output.writeMessage(7, answer);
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
                size += CodedOutputStream.computeInt32Size(1, quizId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, state);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBoolSize(3, available);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, startTime);
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeBoolSize(5, correct);
            }
            if ((bitField0 & 32) == 32) {
                size += CodedOutputStream.computeInt64Size(6, submitTime);
            }
            if ((bitField0 & 64) == 64) {
                size += CodedOutputStream.computeMessageSize(7, answer);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SingleQuestionQuizStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SingleQuestionQuizStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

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

        public static final class Builder extends GeneratedMessageLite.Builder<SingleQuestionQuizStateProto, Builder> {
            private int bitField0;
            private int quizId = 0;
            private int state = 0;
            private boolean available = false;
            private long startTime = 0L;
            private boolean correct = false;
            private long submitTime = 0L;
            private SingleQuestionAnswerProto answer = SingleQuestionAnswerProto.getDefaultInstance();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                quizId = 0;
                state = 0;
                available = false;
                startTime = 0L;
                correct = false;
                submitTime = 0L;
                answer = SingleQuestionAnswerProto.getDefaultInstance();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SingleQuestionQuizStateProto getDefaultInstanceForType() {
                return SingleQuestionQuizStateProto.getDefaultInstance();
            }

            @Override
            public SingleQuestionQuizStateProto build() {
                SingleQuestionQuizStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SingleQuestionQuizStateProto buildPartial() {
                SingleQuestionQuizStateProto result = new SingleQuestionQuizStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.quizId = quizId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.state = state;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.available = available;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.startTime = startTime;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.correct = correct;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                result.submitTime = submitTime;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                result.answer = answer;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SingleQuestionQuizStateProto other) {
                if (other == SingleQuestionQuizStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasQuizId()) {
                    setQuizId(other.getQuizId());
                }
                if (other.hasState()) {
                    setState(other.getState());
                }
                if (other.hasAvailable()) {
                    setAvailable(other.getAvailable());
                }
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                if (other.hasCorrect()) {
                    setCorrect(other.getCorrect());
                }
                if (other.hasSubmitTime()) {
                    setSubmitTime(other.getSubmitTime());
                }
                if (other.hasAnswer()) {
                    mergeAnswer(other.getAnswer());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SingleQuestionQuizStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SingleQuestionQuizStateProto) e.getUnfinishedMessage();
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

            public Builder setQuizId(int value) {
                bitField0 |= 1;
                quizId = value;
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

            public boolean hasAvailable() {
                return (bitField0 & 4) == 4;
            }

            public Builder setAvailable(boolean value) {
                bitField0 |= 4;
                available = value;
                return this;
            }

            public boolean hasStartTime() {
                return (bitField0 & 8) == 8;
            }

            public Builder setStartTime(long value) {
                bitField0 |= 8;
                startTime = value;
                return this;
            }

            public boolean hasCorrect() {
                return (bitField0 & 16) == 16;
            }

            public Builder setCorrect(boolean value) {
                bitField0 |= 16;
                correct = value;
                return this;
            }

            public boolean hasSubmitTime() {
                return (bitField0 & 32) == 32;
            }

            public Builder setSubmitTime(long value) {
                bitField0 |= 32;
                submitTime = value;
                return this;
            }

            public boolean hasAnswer() {
                return (bitField0 & 64) == 64;
            }

            public Builder setAnswer(SingleQuestionAnswerProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 64;
                answer = value;
                return this;
            }

            public Builder setAnswer(SingleQuestionAnswerProto.Builder builderForValue) {
                answer = builderForValue.build();
                bitField0 |= 64;
                return this;
            }

            public Builder mergeAnswer(SingleQuestionAnswerProto value) {
                if ((bitField0 & 64) == 64 && answer != SingleQuestionAnswerProto.getDefaultInstance()) {
                    answer = SingleQuestionAnswerProto.newBuilder(answer).mergeFrom(value).buildPartial();
                } else {
                    answer = value;
                }
                bitField0 |= 64;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StartClassProto extends GeneratedMessageLite {
        public static Parser<StartClassProto> PARSER = new AbstractParser<StartClassProto>() {
            @Override
            public StartClassProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StartClassProto(input, extensionRegistry);
            }
        };
        private static final StartClassProto DEFAULT_INSTANCE = new StartClassProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long startTime;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private StartClassProto(Builder builder) {
            super(builder);
        }

        private StartClassProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private StartClassProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 8:
                            bitField0 |= 1;
                            startTime = input.readInt64();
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
        public Parser<StartClassProto> getParserForType() {
            return PARSER;
        }

        public static StartClassProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StartClassProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasStartTime() {
            return (bitField0 & 1) == 1;
        }

        public long getStartTime() {
            return startTime;
        }

        private void initFields() {
            startTime = 0L;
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
                output.writeInt64(1, startTime);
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
                size += CodedOutputStream.computeInt64Size(1, startTime);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static StartClassProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StartClassProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(StartClassProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<StartClassProto, Builder> {
            private int bitField0;
            private long startTime = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                startTime = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StartClassProto getDefaultInstanceForType() {
                return StartClassProto.getDefaultInstance();
            }

            @Override
            public StartClassProto build() {
                StartClassProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StartClassProto buildPartial() {
                StartClassProto result = new StartClassProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.startTime = startTime;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StartClassProto other) {
                if (other == StartClassProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StartClassProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StartClassProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStartTime() {
                return (bitField0 & 1) == 1;
            }

            public Builder setStartTime(long value) {
                bitField0 |= 1;
                startTime = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class UnfoldExerciseRankProto extends GeneratedMessageLite {
        public static Parser<UnfoldExerciseRankProto> PARSER = new AbstractParser<UnfoldExerciseRankProto>() {
            @Override
            public UnfoldExerciseRankProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new UnfoldExerciseRankProto(input, extensionRegistry);
            }
        };
        private static final UnfoldExerciseRankProto DEFAULT_INSTANCE = new UnfoldExerciseRankProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long rankId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private UnfoldExerciseRankProto(Builder builder) {
            super(builder);
        }

        private UnfoldExerciseRankProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private UnfoldExerciseRankProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 8:
                            bitField0 |= 1;
                            rankId = input.readInt64();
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
        public Parser<UnfoldExerciseRankProto> getParserForType() {
            return PARSER;
        }

        public static UnfoldExerciseRankProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public UnfoldExerciseRankProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasRankId() {
            return (bitField0 & 1) == 1;
        }

        public long getRankId() {
            return rankId;
        }

        private void initFields() {
            rankId = 0L;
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
                output.writeInt64(1, rankId);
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
                size += CodedOutputStream.computeInt64Size(1, rankId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UnfoldExerciseRankProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UnfoldExerciseRankProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(UnfoldExerciseRankProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<UnfoldExerciseRankProto, Builder> {
            private int bitField0;
            private long rankId = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                rankId = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public UnfoldExerciseRankProto getDefaultInstanceForType() {
                return UnfoldExerciseRankProto.getDefaultInstance();
            }

            @Override
            public UnfoldExerciseRankProto build() {
                UnfoldExerciseRankProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UnfoldExerciseRankProto buildPartial() {
                UnfoldExerciseRankProto result = new UnfoldExerciseRankProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.rankId = rankId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(UnfoldExerciseRankProto other) {
                if (other == UnfoldExerciseRankProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRankId()) {
                    setRankId(other.getRankId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnfoldExerciseRankProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UnfoldExerciseRankProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRankId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setRankId(long value) {
                bitField0 |= 1;
                rankId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class ServerNotifyProto extends GeneratedMessageLite {
        public static Parser<ServerNotifyProto> PARSER = new AbstractParser<ServerNotifyProto>() {
            @Override
            public ServerNotifyProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ServerNotifyProto(input, extensionRegistry);
            }
        };
        private static final ServerNotifyProto DEFAULT_INSTANCE = new ServerNotifyProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private Object message;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ServerNotifyProto(Builder builder) {
            super(builder);
        }

        private ServerNotifyProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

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
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            bitField0 |= 1;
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

        public boolean hasMessage() {
            return (bitField0 & 1) == 1;
        }

        public String getMessage() {
            Object ref = message;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                message = s;
            }
            return s;
        }

        public ByteString getMessageBytes() {
            Object ref = message;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                message = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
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
                output.writeBytes(1, getMessageBytes());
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
                size += CodedOutputStream.computeBytesSize(1, getMessageBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ServerNotifyProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerNotifyProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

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

        public static final class Builder extends GeneratedMessageLite.Builder<ServerNotifyProto, Builder> {
            private int bitField0;
            private Object message = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                message = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public ServerNotifyProto getDefaultInstanceForType() {
                return ServerNotifyProto.getDefaultInstance();
            }

            @Override
            public ServerNotifyProto build() {
                ServerNotifyProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ServerNotifyProto buildPartial() {
                ServerNotifyProto result = new ServerNotifyProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.message = message;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(ServerNotifyProto other) {
                if (other == ServerNotifyProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasMessage()) {
                    bitField0 |= 1;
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
                ServerNotifyProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ServerNotifyProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasMessage() {
                return (bitField0 & 1) == 1;
            }

            public Builder setMessage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                message = value;
                return this;
            }

        }
    }

}
