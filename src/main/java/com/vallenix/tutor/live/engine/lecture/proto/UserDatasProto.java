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

    /**
     * Lite message; every field is optional.
     */
    public static final class MembershipProto extends GeneratedMessageLite {
        public static Parser<MembershipProto> PARSER = new AbstractParser<MembershipProto>() {
            @Override
            public MembershipProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MembershipProto(input, extensionRegistry);
            }
        };
        private static final MembershipProto DEFAULT_INSTANCE = new MembershipProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private boolean teacherOnline;
        private List<UserEntryProto> users;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private MembershipProto(Builder builder) {
            super(builder);
        }

        private MembershipProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private MembershipProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            teacherOnline = input.readBool();
                            break;
                        case 18:
                            if ((mutableBitField0 & 2) != 2) {
                                users = new ArrayList<UserEntryProto>();
                                mutableBitField0 |= 2;
                            }
                            users.add(input.readMessage(UserEntryProto.PARSER, extensionRegistry));
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 2) == 2) {
                    users = Collections.unmodifiableList(users);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<MembershipProto> getParserForType() {
            return PARSER;
        }

        public static MembershipProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public MembershipProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasTeacherOnline() {
            return (bitField0 & 1) == 1;
        }

        public boolean getTeacherOnline() {
            return teacherOnline;
        }

        public List<UserEntryProto> getUsersList() {
            return users;
        }

        public int getUsersCount() {
            return users.size();
        }

        public UserEntryProto getUsers(int index) {
            return users.get(index);
        }

        private void initFields() {
            teacherOnline = false;
            users = Collections.emptyList();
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
                output.writeBool(1, teacherOnline);
            }
            for (int i = 0; i < users.size(); i++) {
                output.writeMessage(2, users.get(i));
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
                size += CodedOutputStream.computeBoolSize(1, teacherOnline);
            }
            for (int i = 0; i < users.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, users.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MembershipProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MembershipProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(MembershipProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<MembershipProto, Builder> {
            private int bitField0;
            private boolean teacherOnline = false;
            private List<UserEntryProto> users = Collections.emptyList();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                teacherOnline = false;
                users = Collections.emptyList();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public MembershipProto getDefaultInstanceForType() {
                return MembershipProto.getDefaultInstance();
            }

            @Override
            public MembershipProto build() {
                MembershipProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MembershipProto buildPartial() {
                MembershipProto result = new MembershipProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.teacherOnline = teacherOnline;
                if ((bitField0 & 2) == 2) {
                    users = Collections.unmodifiableList(users);
                    bitField0 &= ~2;
                }
                result.users = users;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(MembershipProto other) {
                if (other == MembershipProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTeacherOnline()) {
                    setTeacherOnline(other.getTeacherOnline());
                }
                if (!other.users.isEmpty()) {
                    if (users.isEmpty()) {
                        users = other.users;
                        bitField0 &= ~2;
                    } else {
                        ensureUsersIsMutable();
                        users.addAll(other.users);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MembershipProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MembershipProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasTeacherOnline() {
                return (bitField0 & 1) == 1;
            }

            public Builder setTeacherOnline(boolean value) {
                bitField0 |= 1;
                teacherOnline = value;
                return this;
            }

            private void ensureUsersIsMutable() {
                if ((bitField0 & 2) != 2) {
                    users = new ArrayList<UserEntryProto>(users);
                    bitField0 |= 2;
                }
            }

            public Builder addUsers(UserEntryProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureUsersIsMutable();
                users.add(value);
                return this;
            }

            public Builder addAllUsers(Iterable<? extends UserEntryProto> values) {
                ensureUsersIsMutable();
                for (UserEntryProto value : values) {
                    addUsers(value);
                }
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StageProto extends GeneratedMessageLite {
        public static Parser<StageProto> PARSER = new AbstractParser<StageProto>() {
            @Override
            public StageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StageProto(input, extensionRegistry);
            }
        };
        private static final StageProto DEFAULT_INSTANCE = new StageProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long stageId;
        private long sequence;
        private boolean active;
        private StageType type;
        private boolean paused;
        private long duration;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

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

            private static Internal.EnumLiteMap<StageType> internalValueMap = new Internal.EnumLiteMap<StageType>() {
                @Override
                public StageType findValueByNumber(int number) {
                    return StageType.valueOf(number);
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
            public static StageType valueOf(int value) {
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

            public static Internal.EnumLiteMap<StageType> internalGetValueMap() {
                return internalValueMap;
            }

            private StageType(int index, int value) {
                this.value = value;
            }
        }

        private StageProto(Builder builder) {
            super(builder);
        }

        private StageProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private StageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            stageId = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            sequence = input.readInt64();
                            break;
                        case 24:
                            bitField0 |= 4;
                            active = input.readBool();
                            break;
                        case 32: {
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
                        case 48:
                            bitField0 |= 32;
                            duration = input.readInt64();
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
        public Parser<StageProto> getParserForType() {
            return PARSER;
        }

        public static StageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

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

        private void initFields() {
            stageId = 0L;
            sequence = 0L;
            active = false;
            type = StageType.UNKNOWN;
            paused = false;
            duration = 0L;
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
                output.writeInt64(1, stageId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt64(2, sequence);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, active);
            }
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
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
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
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static StageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(StageProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<StageProto, Builder> {
            private int bitField0;
            private long stageId = 0L;
            private long sequence = 0L;
            private boolean active = false;
            private StageType type = StageType.UNKNOWN;
            private boolean paused = false;
            private long duration = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                stageId = 0L;
                sequence = 0L;
                active = false;
                type = StageType.UNKNOWN;
                paused = false;
                duration = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StageProto getDefaultInstanceForType() {
                return StageProto.getDefaultInstance();
            }

            @Override
            public StageProto build() {
                StageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StageProto buildPartial() {
                StageProto result = new StageProto(this);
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
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StageProto other) {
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

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStageId() {
                return (bitField0 & 1) == 1;
            }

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

            public Builder setType(StageType value) {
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
    public static final class StageInfoProto extends GeneratedMessageLite {
        public static Parser<StageInfoProto> PARSER = new AbstractParser<StageInfoProto>() {
            @Override
            public StageInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StageInfoProto(input, extensionRegistry);
            }
        };
        private static final StageInfoProto DEFAULT_INSTANCE = new StageInfoProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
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
            DEFAULT_INSTANCE.initFields();
        }

        private StageInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            if ((mutableBitField0 & 1) != 1) {
                                stages = new ArrayList<StageProto>();
                                mutableBitField0 |= 1;
                            }
                            stages.add(input.readMessage(StageProto.PARSER, extensionRegistry));
                            break;
                        case 16:
                            bitField0 |= 2;
                            currentStageIndex = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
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

        public List<StageProto> getStagesList() {
            return stages;
        }

        public int getStagesCount() {
            return stages.size();
        }

        public StageProto getStages(int index) {
            return stages.get(index);
        }

        public boolean hasCurrentStageIndex() {
            return (bitField0 & 2) == 2;
        }

        public int getCurrentStageIndex() {
            return currentStageIndex;
        }

        private void initFields() {
            stages = Collections.emptyList();
            currentStageIndex = 0;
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
            for (int i = 0; i < stages.size(); i++) {
                output.writeMessage(1, stages.get(i));
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, currentStageIndex);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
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

        public static StageInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StageInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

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

        public static final class Builder extends GeneratedMessageLite.Builder<StageInfoProto, Builder> {
            private int bitField0;
            private List<StageProto> stages = Collections.emptyList();
            private int currentStageIndex = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                stages = Collections.emptyList();
                currentStageIndex = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StageInfoProto getDefaultInstanceForType() {
                return StageInfoProto.getDefaultInstance();
            }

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
                if ((bitField0 & 1) == 1) {
                    stages = Collections.unmodifiableList(stages);
                    bitField0 &= ~1;
                }
                result.stages = stages;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.currentStageIndex = currentStageIndex;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StageInfoProto other) {
                if (other == StageInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (!other.stages.isEmpty()) {
                    if (stages.isEmpty()) {
                        stages = other.stages;
                        bitField0 &= ~1;
                    } else {
                        ensureStagesIsMutable();
                        stages.addAll(other.stages);
                    }
                }
                if (other.hasCurrentStageIndex()) {
                    setCurrentStageIndex(other.getCurrentStageIndex());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StageInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StageInfoProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private void ensureStagesIsMutable() {
                if ((bitField0 & 1) != 1) {
                    stages = new ArrayList<StageProto>(stages);
                    bitField0 |= 1;
                }
            }

            public Builder addStages(StageProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStagesIsMutable();
                stages.add(value);
                return this;
            }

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
    public static final class StrokeInfoProto extends GeneratedMessageLite {
        public static Parser<StrokeInfoProto> PARSER = new AbstractParser<StrokeInfoProto>() {
            @Override
            public StrokeInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StrokeInfoProto(input, extensionRegistry);
            }
        };
        private static final StrokeInfoProto DEFAULT_INSTANCE = new StrokeInfoProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int pageId;
        private List<ByteString> strokes;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private StrokeInfoProto(Builder builder) {
            super(builder);
        }

        private StrokeInfoProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private StrokeInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            pageId = input.readInt32();
                            break;
                        case 18:
                            if ((mutableBitField0 & 2) != 2) {
                                strokes = new ArrayList<ByteString>();
                                mutableBitField0 |= 2;
                            }
                            strokes.add(input.readBytes());
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 2) == 2) {
                    strokes = Collections.unmodifiableList(strokes);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<StrokeInfoProto> getParserForType() {
            return PARSER;
        }

        public static StrokeInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StrokeInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getPageId() {
            return pageId;
        }

        public List<ByteString> getStrokesList() {
            return strokes;
        }

        public int getStrokesCount() {
            return strokes.size();
        }

        public ByteString getStrokes(int index) {
            return strokes.get(index);
        }

        private void initFields() {
            pageId = 0;
            strokes = Collections.emptyList();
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
                output.writeInt32(1, pageId);
            }
            for (int i = 0; i < strokes.size(); i++) {
                output.writeBytes(2, strokes.get(i));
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
                size += CodedOutputStream.computeInt32Size(1, pageId);
            }
            for (int i = 0; i < strokes.size(); i++) {
                size += CodedOutputStream.computeBytesSize(2, strokes.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static StrokeInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StrokeInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(StrokeInfoProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<StrokeInfoProto, Builder> {
            private int bitField0;
            private int pageId = 0;
            private List<ByteString> strokes = Collections.emptyList();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                pageId = 0;
                strokes = Collections.emptyList();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StrokeInfoProto getDefaultInstanceForType() {
                return StrokeInfoProto.getDefaultInstance();
            }

            @Override
            public StrokeInfoProto build() {
                StrokeInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StrokeInfoProto buildPartial() {
                StrokeInfoProto result = new StrokeInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.pageId = pageId;
                if ((bitField0 & 2) == 2) {
                    strokes = Collections.unmodifiableList(strokes);
                    bitField0 &= ~2;
                }
                result.strokes = strokes;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StrokeInfoProto other) {
                if (other == StrokeInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPageId()) {
                    setPageId(other.getPageId());
                }
                if (!other.strokes.isEmpty()) {
                    if (strokes.isEmpty()) {
                        strokes = other.strokes;
                        bitField0 &= ~2;
                    } else {
                        ensureStrokesIsMutable();
                        strokes.addAll(other.strokes);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StrokeInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StrokeInfoProto) e.getUnfinishedMessage();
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

            private void ensureStrokesIsMutable() {
                if ((bitField0 & 2) != 2) {
                    strokes = new ArrayList<ByteString>(strokes);
                    bitField0 |= 2;
                }
            }

            public Builder addStrokes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStrokesIsMutable();
                strokes.add(value);
                return this;
            }

            public Builder addAllStrokes(Iterable<? extends ByteString> values) {
                ensureStrokesIsMutable();
                for (ByteString value : values) {
                    addStrokes(value);
                }
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class PageStateProto extends GeneratedMessageLite {
        public static Parser<PageStateProto> PARSER = new AbstractParser<PageStateProto>() {
            @Override
            public PageStateProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageStateProto(input, extensionRegistry);
            }
        };
        private static final PageStateProto DEFAULT_INSTANCE = new PageStateProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int pageId;
        private StrokeInfoProto strokeInfo;
        private LiveQuizStateProto quizState;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private PageStateProto(Builder builder) {
            super(builder);
        }

        private PageStateProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private PageStateProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            pageId = input.readInt32();
                            break;
                        case 18: {
                            StrokeInfoProto.Builder subBuilder = null;
                            if ((bitField0 & 2) == 2) {
                                subBuilder = strokeInfo.toBuilder();
                            }
                            strokeInfo = input.readMessage(StrokeInfoProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(strokeInfo);
                                strokeInfo = subBuilder.buildPartial();
                            }
                            bitField0 |= 2;
                            break;
                        }
                        case 26: {
                            LiveQuizStateProto.Builder subBuilder = null;
                            if ((bitField0 & 4) == 4) {
                                subBuilder = quizState.toBuilder();
                            }
                            quizState = input.readMessage(LiveQuizStateProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(quizState);
                                quizState = subBuilder.buildPartial();
                            }
                            bitField0 |= 4;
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
        public Parser<PageStateProto> getParserForType() {
            return PARSER;
        }

        public static PageStateProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public PageStateProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getPageId() {
            return pageId;
        }

        public boolean hasStrokeInfo() {
            return (bitField0 & 2) == 2;
        }

        public StrokeInfoProto getStrokeInfo() {
            return strokeInfo;
        }

        public boolean hasQuizState() {
            return (bitField0 & 4) == 4;
        }

        public LiveQuizStateProto getQuizState() {
            return quizState;
        }

        private void initFields() {
            pageId = 0;
            strokeInfo = StrokeInfoProto.getDefaultInstance();
            quizState = LiveQuizStateProto.getDefaultInstance();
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
                output.writeInt32(1, pageId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeMessage(2, strokeInfo);
            }
            if ((bitField0 & 4) == 4) {
                output.writeMessage(3, quizState);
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
                size += CodedOutputStream.computeInt32Size(1, pageId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, strokeInfo);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(3, quizState);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PageStateProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageStateProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(PageStateProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<PageStateProto, Builder> {
            private int bitField0;
            private int pageId = 0;
            private StrokeInfoProto strokeInfo = StrokeInfoProto.getDefaultInstance();
            private LiveQuizStateProto quizState = LiveQuizStateProto.getDefaultInstance();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                pageId = 0;
                strokeInfo = StrokeInfoProto.getDefaultInstance();
                quizState = LiveQuizStateProto.getDefaultInstance();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public PageStateProto getDefaultInstanceForType() {
                return PageStateProto.getDefaultInstance();
            }

            @Override
            public PageStateProto build() {
                PageStateProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PageStateProto buildPartial() {
                PageStateProto result = new PageStateProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.pageId = pageId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.strokeInfo = strokeInfo;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.quizState = quizState;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(PageStateProto other) {
                if (other == PageStateProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPageId()) {
                    setPageId(other.getPageId());
                }
                if (other.hasStrokeInfo()) {
                    mergeStrokeInfo(other.getStrokeInfo());
                }
                if (other.hasQuizState()) {
                    mergeQuizState(other.getQuizState());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageStateProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PageStateProto) e.getUnfinishedMessage();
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

            public boolean hasStrokeInfo() {
                return (bitField0 & 2) == 2;
            }

            public Builder setStrokeInfo(StrokeInfoProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                strokeInfo = value;
                return this;
            }

            public Builder setStrokeInfo(StrokeInfoProto.Builder builderForValue) {
                strokeInfo = builderForValue.build();
                bitField0 |= 2;
                return this;
            }

            public Builder mergeStrokeInfo(StrokeInfoProto value) {
                if ((bitField0 & 2) == 2 && strokeInfo != StrokeInfoProto.getDefaultInstance()) {
                    strokeInfo = StrokeInfoProto.newBuilder(strokeInfo).mergeFrom(value).buildPartial();
                } else {
                    strokeInfo = value;
                }
                bitField0 |= 2;
                return this;
            }

            public boolean hasQuizState() {
                return (bitField0 & 4) == 4;
            }

            public Builder setQuizState(LiveQuizStateProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                quizState = value;
                return this;
            }

            public Builder setQuizState(LiveQuizStateProto.Builder builderForValue) {
                quizState = builderForValue.build();
                bitField0 |= 4;
                return this;
            }

            public Builder mergeQuizState(LiveQuizStateProto value) {
                if ((bitField0 & 4) == 4 && quizState != LiveQuizStateProto.getDefaultInstance()) {
                    quizState = LiveQuizStateProto.newBuilder(quizState).mergeFrom(value).buildPartial();
                } else {
                    quizState = value;
                }
                bitField0 |= 4;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class RoomInfoProto extends GeneratedMessageLite {
        public static Parser<RoomInfoProto> PARSER = new AbstractParser<RoomInfoProto>() {
            @Override
            public RoomInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RoomInfoProto(input, extensionRegistry);
            }
        };
        private static final RoomInfoProto DEFAULT_INSTANCE = new RoomInfoProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long startTime;
        private MembershipProto membership;
        private PageStateProto pageState;
        private StageInfoProto stageInfo;
        private long teacherLeaveTime;
        private long exerciseRankId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RoomInfoProto(Builder builder) {
            super(builder);
        }

        private RoomInfoProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private RoomInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 18: {
                            MembershipProto.Builder subBuilder = null;
                            if ((bitField0 & 2) == 2) {
                                subBuilder = membership.toBuilder();
                            }
                            membership = input.readMessage(MembershipProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(membership);
                                membership = subBuilder.buildPartial();
                            }
                            bitField0 |= 2;
                            break;
                        }
                        case 26: {
                            PageStateProto.Builder subBuilder = null;
                            if ((bitField0 & 4) == 4) {
                                subBuilder = pageState.toBuilder();
                            }
                            pageState = input.readMessage(PageStateProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(pageState);
                                pageState = subBuilder.buildPartial();
                            }
                            bitField0 |= 4;
                            break;
                        }
                        case 34: {
                            StageInfoProto.Builder subBuilder = null;
                            if ((bitField0 & 8) == 8) {
                                subBuilder = stageInfo.toBuilder();
                            }
                            stageInfo = input.readMessage(StageInfoProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(stageInfo);
                                stageInfo = subBuilder.buildPartial();
                            }
                            bitField0 |= 8;
                            break;
                        }
                        case 40:
                            bitField0 |= 16;
                            teacherLeaveTime = input.readInt64();
                            break;
                        case 48:
                            bitField0 |= 32;
                            exerciseRankId = input.readInt64();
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
        public Parser<RoomInfoProto> getParserForType() {
            return PARSER;
        }

        public static RoomInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RoomInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasStartTime() {
            return (bitField0 & 1) == 1;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean hasMembership() {
            return (bitField0 & 2) == 2;
        }

        public MembershipProto getMembership() {
            return membership;
        }

        public boolean hasPageState() {
            return (bitField0 & 4) == 4;
        }

        public PageStateProto getPageState() {
            return pageState;
        }

        public boolean hasStageInfo() {
            return (bitField0 & 8) == 8;
        }

        public StageInfoProto getStageInfo() {
            return stageInfo;
        }

        public boolean hasTeacherLeaveTime() {
            return (bitField0 & 16) == 16;
        }

        public long getTeacherLeaveTime() {
            return teacherLeaveTime;
        }

        public boolean hasExerciseRankId() {
            return (bitField0 & 32) == 32;
        }

        public long getExerciseRankId() {
            return exerciseRankId;
        }

        private void initFields() {
            startTime = 0L;
            membership = MembershipProto.getDefaultInstance();
            pageState = PageStateProto.getDefaultInstance();
            stageInfo = StageInfoProto.getDefaultInstance();
            teacherLeaveTime = 0L;
            exerciseRankId = 0L;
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
            if ((bitField0 & 2) == 2) {
                output.writeMessage(2, membership);
            }
            if ((bitField0 & 4) == 4) {
                output.writeMessage(3, pageState);
            }
            if ((bitField0 & 8) == 8) {
                output.writeMessage(4, stageInfo);
            }
            if ((bitField0 & 16) == 16) {
                output.writeInt64(5, teacherLeaveTime);
            }
            if ((bitField0 & 32) == 32) {
                output.writeInt64(6, exerciseRankId);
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
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, membership);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(3, pageState);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeMessageSize(4, stageInfo);
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(5, teacherLeaveTime);
            }
            if ((bitField0 & 32) == 32) {
                size += CodedOutputStream.computeInt64Size(6, exerciseRankId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RoomInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RoomInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RoomInfoProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<RoomInfoProto, Builder> {
            private int bitField0;
            private long startTime = 0L;
            private MembershipProto membership = MembershipProto.getDefaultInstance();
            private PageStateProto pageState = PageStateProto.getDefaultInstance();
            private StageInfoProto stageInfo = StageInfoProto.getDefaultInstance();
            private long teacherLeaveTime = 0L;
            private long exerciseRankId = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                startTime = 0L;
                membership = MembershipProto.getDefaultInstance();
                pageState = PageStateProto.getDefaultInstance();
                stageInfo = StageInfoProto.getDefaultInstance();
                teacherLeaveTime = 0L;
                exerciseRankId = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public RoomInfoProto getDefaultInstanceForType() {
                return RoomInfoProto.getDefaultInstance();
            }

            @Override
            public RoomInfoProto build() {
                RoomInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RoomInfoProto buildPartial() {
                RoomInfoProto result = new RoomInfoProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.startTime = startTime;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.membership = membership;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.pageState = pageState;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.stageInfo = stageInfo;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.teacherLeaveTime = teacherLeaveTime;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                result.exerciseRankId = exerciseRankId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(RoomInfoProto other) {
                if (other == RoomInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }
                if (other.hasMembership()) {
                    mergeMembership(other.getMembership());
                }
                if (other.hasPageState()) {
                    mergePageState(other.getPageState());
                }
                if (other.hasStageInfo()) {
                    mergeStageInfo(other.getStageInfo());
                }
                if (other.hasTeacherLeaveTime()) {
                    setTeacherLeaveTime(other.getTeacherLeaveTime());
                }
                if (other.hasExerciseRankId()) {
                    setExerciseRankId(other.getExerciseRankId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RoomInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RoomInfoProto) e.getUnfinishedMessage();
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

            public boolean hasMembership() {
                return (bitField0 & 2) == 2;
            }

            public Builder setMembership(MembershipProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                membership = value;
                return this;
            }

            public Builder setMembership(MembershipProto.Builder builderForValue) {
                membership = builderForValue.build();
                bitField0 |= 2;
                return this;
            }

            public Builder mergeMembership(MembershipProto value) {
                if ((bitField0 & 2) == 2 && membership != MembershipProto.getDefaultInstance()) {
                    membership = MembershipProto.newBuilder(membership).mergeFrom(value).buildPartial();
                } else {
                    membership = value;
                }
                bitField0 |= 2;
                return this;
            }

            public boolean hasPageState() {
                return (bitField0 & 4) == 4;
            }

            public Builder setPageState(PageStateProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                pageState = value;
                return this;
            }

            public Builder setPageState(PageStateProto.Builder builderForValue) {
                pageState = builderForValue.build();
                bitField0 |= 4;
                return this;
            }

            public Builder mergePageState(PageStateProto value) {
                if ((bitField0 & 4) == 4 && pageState != PageStateProto.getDefaultInstance()) {
                    pageState = PageStateProto.newBuilder(pageState).mergeFrom(value).buildPartial();
                } else {
                    pageState = value;
                }
                bitField0 |= 4;
                return this;
            }

            public boolean hasStageInfo() {
                return (bitField0 & 8) == 8;
            }

            public Builder setStageInfo(StageInfoProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                stageInfo = value;
                return this;
            }

            public Builder setStageInfo(StageInfoProto.Builder builderForValue) {
                stageInfo = builderForValue.build();
                bitField0 |= 8;
                return this;
            }

            public Builder mergeStageInfo(StageInfoProto value) {
                if ((bitField0 & 8) == 8 && stageInfo != StageInfoProto.getDefaultInstance()) {
                    stageInfo = StageInfoProto.newBuilder(stageInfo).mergeFrom(value).buildPartial();
                } else {
                    stageInfo = value;
                }
                bitField0 |= 8;
                return this;
            }

            public boolean hasTeacherLeaveTime() {
                return (bitField0 & 16) == 16;
            }

            public Builder setTeacherLeaveTime(long value) {
                bitField0 |= 16;
                teacherLeaveTime = value;
                return this;
            }

            public boolean hasExerciseRankId() {
                return (bitField0 & 32) == 32;
            }

            public Builder setExerciseRankId(long value) {
                bitField0 |= 32;
                exerciseRankId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StudentEnterResultProto extends GeneratedMessageLite {
        public static Parser<StudentEnterResultProto> PARSER = new AbstractParser<StudentEnterResultProto>() {
            @Override
            public StudentEnterResultProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StudentEnterResultProto(input, extensionRegistry);
            }
        };
        private static final StudentEnterResultProto DEFAULT_INSTANCE = new StudentEnterResultProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private RoomInfoProto roomInfo;
        private boolean banned;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private StudentEnterResultProto(Builder builder) {
            super(builder);
        }

        private StudentEnterResultProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private StudentEnterResultProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            RoomInfoProto.Builder subBuilder = null;
                            if ((bitField0 & 1) == 1) {
                                subBuilder = roomInfo.toBuilder();
                            }
                            roomInfo = input.readMessage(RoomInfoProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(roomInfo);
                                roomInfo = subBuilder.buildPartial();
                            }
                            bitField0 |= 1;
                            break;
                        }
                        case 16:
                            bitField0 |= 2;
                            banned = input.readBool();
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
        public Parser<StudentEnterResultProto> getParserForType() {
            return PARSER;
        }

        public static StudentEnterResultProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StudentEnterResultProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasRoomInfo() {
            return (bitField0 & 1) == 1;
        }

        public RoomInfoProto getRoomInfo() {
            return roomInfo;
        }

        public boolean hasBanned() {
            return (bitField0 & 2) == 2;
        }

        public boolean getBanned() {
            return banned;
        }

        private void initFields() {
            roomInfo = RoomInfoProto.getDefaultInstance();
            banned = false;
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
                output.writeMessage(1, roomInfo);
            }
            if ((bitField0 & 2) == 2) {
                output.writeBool(2, banned);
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
                size += CodedOutputStream.computeMessageSize(1, roomInfo);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBoolSize(2, banned);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static StudentEnterResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StudentEnterResultProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(StudentEnterResultProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<StudentEnterResultProto, Builder> {
            private int bitField0;
            private RoomInfoProto roomInfo = RoomInfoProto.getDefaultInstance();
            private boolean banned = false;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                roomInfo = RoomInfoProto.getDefaultInstance();
                banned = false;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StudentEnterResultProto getDefaultInstanceForType() {
                return StudentEnterResultProto.getDefaultInstance();
            }

            @Override
            public StudentEnterResultProto build() {
                StudentEnterResultProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StudentEnterResultProto buildPartial() {
                StudentEnterResultProto result = new StudentEnterResultProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.roomInfo = roomInfo;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.banned = banned;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StudentEnterResultProto other) {
                if (other == StudentEnterResultProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRoomInfo()) {
                    mergeRoomInfo(other.getRoomInfo());
                }
                if (other.hasBanned()) {
                    setBanned(other.getBanned());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StudentEnterResultProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StudentEnterResultProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasRoomInfo() {
                return (bitField0 & 1) == 1;
            }

            public Builder setRoomInfo(RoomInfoProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                roomInfo = value;
                return this;
            }

            public Builder setRoomInfo(RoomInfoProto.Builder builderForValue) {
                roomInfo = builderForValue.build();
                bitField0 |= 1;
                return this;
            }

            public Builder mergeRoomInfo(RoomInfoProto value) {
                if ((bitField0 & 1) == 1 && roomInfo != RoomInfoProto.getDefaultInstance()) {
                    roomInfo = RoomInfoProto.newBuilder(roomInfo).mergeFrom(value).buildPartial();
                } else {
                    roomInfo = value;
                }
                bitField0 |= 1;
                return this;
            }

            public Builder setBanned(boolean value) {
                bitField0 |= 2;
                banned = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class PageToProto extends GeneratedMessageLite {
        public static Parser<PageToProto> PARSER = new AbstractParser<PageToProto>() {
            @Override
            public PageToProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageToProto(input, extensionRegistry);
            }
        };
        private static final PageToProto DEFAULT_INSTANCE = new PageToProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int pageId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private PageToProto(Builder builder) {
            super(builder);
        }

        private PageToProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private PageToProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            pageId = input.readInt32();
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
        public Parser<PageToProto> getParserForType() {
            return PARSER;
        }

        public static PageToProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public PageToProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getPageId() {
            return pageId;
        }

        private void initFields() {
            pageId = 0;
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
                output.writeInt32(1, pageId);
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
                size += CodedOutputStream.computeInt32Size(1, pageId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PageToProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageToProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(PageToProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<PageToProto, Builder> {
            private int bitField0;
            private int pageId = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                pageId = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public PageToProto getDefaultInstanceForType() {
                return PageToProto.getDefaultInstance();
            }

            @Override
            public PageToProto build() {
                PageToProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PageToProto buildPartial() {
                PageToProto result = new PageToProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.pageId = pageId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(PageToProto other) {
                if (other == PageToProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPageId()) {
                    setPageId(other.getPageId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageToProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PageToProto) e.getUnfinishedMessage();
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

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class ActiveStageProto extends GeneratedMessageLite {
        public static Parser<ActiveStageProto> PARSER = new AbstractParser<ActiveStageProto>() {
            @Override
            public ActiveStageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ActiveStageProto(input, extensionRegistry);
            }
        };
        private static final ActiveStageProto DEFAULT_INSTANCE = new ActiveStageProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int stageIndex;
        private long startTime;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ActiveStageProto(Builder builder) {
            super(builder);
        }

        private ActiveStageProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private ActiveStageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            stageIndex = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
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
        public Parser<ActiveStageProto> getParserForType() {
            return PARSER;
        }

        public static ActiveStageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ActiveStageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasStageIndex() {
            return (bitField0 & 1) == 1;
        }

        public int getStageIndex() {
            return stageIndex;
        }

        public boolean hasStartTime() {
            return (bitField0 & 2) == 2;
        }

        public long getStartTime() {
            return startTime;
        }

        private void initFields() {
            stageIndex = 0;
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
                output.writeInt32(1, stageIndex);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt64(2, startTime);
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
                size += CodedOutputStream.computeInt32Size(1, stageIndex);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, startTime);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ActiveStageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ActiveStageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(ActiveStageProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ActiveStageProto, Builder> {
            private int bitField0;
            private int stageIndex = 0;
            private long startTime = 0L;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                stageIndex = 0;
                startTime = 0L;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public ActiveStageProto getDefaultInstanceForType() {
                return ActiveStageProto.getDefaultInstance();
            }

            @Override
            public ActiveStageProto build() {
                ActiveStageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ActiveStageProto buildPartial() {
                ActiveStageProto result = new ActiveStageProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.stageIndex = stageIndex;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.startTime = startTime;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(ActiveStageProto other) {
                if (other == ActiveStageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStageIndex()) {
                    setStageIndex(other.getStageIndex());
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
                ActiveStageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ActiveStageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStageIndex() {
                return (bitField0 & 1) == 1;
            }

            public Builder setStageIndex(int value) {
                bitField0 |= 1;
                stageIndex = value;
                return this;
            }

            public boolean hasStartTime() {
                return (bitField0 & 2) == 2;
            }

            public Builder setStartTime(long value) {
                bitField0 |= 2;
                startTime = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class SendMessageProto extends GeneratedMessageLite {
        public static Parser<SendMessageProto> PARSER = new AbstractParser<SendMessageProto>() {
            @Override
            public SendMessageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SendMessageProto(input, extensionRegistry);
            }
        };
        private static final SendMessageProto DEFAULT_INSTANCE = new SendMessageProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int senderId;
        private Object senderName;
        private Object content;
        private int role;
        private int clientId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SendMessageProto(Builder builder) {
            super(builder);
        }

        private SendMessageProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private SendMessageProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            senderId = input.readInt32();
                            break;
                        case 18:
                            bitField0 |= 2;
                            senderName = input.readBytes();
                            break;
                        case 26:
                            bitField0 |= 4;
                            content = input.readBytes();
                            break;
                        case 32:
                            bitField0 |= 8;
                            role = input.readInt32();
                            break;
                        case 40:
                            bitField0 |= 16;
                            clientId = input.readInt32();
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
        public Parser<SendMessageProto> getParserForType() {
            return PARSER;
        }

        public static SendMessageProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public SendMessageProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasSenderId() {
            return (bitField0 & 1) == 1;
        }

        public int getSenderId() {
            return senderId;
        }

        public boolean hasSenderName() {
            return (bitField0 & 2) == 2;
        }

        public String getSenderName() {
            Object ref = senderName;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                senderName = s;
            }
            return s;
        }

        public ByteString getSenderNameBytes() {
            Object ref = senderName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                senderName = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasContent() {
            return (bitField0 & 4) == 4;
        }

        public String getContent() {
            Object ref = content;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                content = s;
            }
            return s;
        }

        public ByteString getContentBytes() {
            Object ref = content;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                content = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasRole() {
            return (bitField0 & 8) == 8;
        }

        public int getRole() {
            return role;
        }

        public boolean hasClientId() {
            return (bitField0 & 16) == 16;
        }

        public int getClientId() {
            return clientId;
        }

        private void initFields() {
            senderId = 0;
            senderName = "";
            content = "";
            role = 0;
            clientId = 0;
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
                output.writeInt32(1, senderId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeBytes(2, getSenderNameBytes());
            }
            if ((bitField0 & 4) == 4) {
                output.writeBytes(3, getContentBytes());
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt32(4, role);
            }
            if ((bitField0 & 16) == 16) {
                output.writeInt32(5, clientId);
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
                size += CodedOutputStream.computeInt32Size(1, senderId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getSenderNameBytes());
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getContentBytes());
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, role);
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt32Size(5, clientId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SendMessageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SendMessageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(SendMessageProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<SendMessageProto, Builder> {
            private int bitField0;
            private int senderId = 0;
            private Object senderName = "";
            private Object content = "";
            private int role = 0;
            private int clientId = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                senderId = 0;
                senderName = "";
                content = "";
                role = 0;
                clientId = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public SendMessageProto getDefaultInstanceForType() {
                return SendMessageProto.getDefaultInstance();
            }

            @Override
            public SendMessageProto build() {
                SendMessageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SendMessageProto buildPartial() {
                SendMessageProto result = new SendMessageProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.senderId = senderId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.senderName = senderName;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.content = content;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.role = role;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.clientId = clientId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(SendMessageProto other) {
                if (other == SendMessageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasSenderId()) {
                    setSenderId(other.getSenderId());
                }
                if (other.hasSenderName()) {
                    bitField0 |= 2;
                    senderName = other.senderName;
                }
                if (other.hasContent()) {
                    bitField0 |= 4;
                    content = other.content;
                }
                if (other.hasRole()) {
                    setRole(other.getRole());
                }
                if (other.hasClientId()) {
                    setClientId(other.getClientId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SendMessageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SendMessageProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasSenderId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setSenderId(int value) {
                bitField0 |= 1;
                senderId = value;
                return this;
            }

            public boolean hasSenderName() {
                return (bitField0 & 2) == 2;
            }

            public Builder setSenderName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                senderName = value;
                return this;
            }

            public boolean hasContent() {
                return (bitField0 & 4) == 4;
            }

            public Builder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                content = value;
                return this;
            }

            public boolean hasRole() {
                return (bitField0 & 8) == 8;
            }

            public Builder setRole(int value) {
                bitField0 |= 8;
                role = value;
                return this;
            }

            public boolean hasClientId() {
                return (bitField0 & 16) == 16;
            }

            public Builder setClientId(int value) {
                bitField0 |= 16;
                clientId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class PageProto extends GeneratedMessageLite {
        public static Parser<PageProto> PARSER = new AbstractParser<PageProto>() {
            @Override
            public PageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageProto(input, extensionRegistry);
            }
        };
        private static final PageProto DEFAULT_INSTANCE = new PageProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int id;
        private int type;
        private int pdfPage;
        private Object resourceId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private PageProto(Builder builder) {
            super(builder);
        }

        private PageProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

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
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            bitField0 |= 1;
                            id = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            type = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            pdfPage = input.readInt32();
                            break;
                        case 34:
                            bitField0 |= 8;
                            resourceId = input.readBytes();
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

        public boolean hasId() {
            return (bitField0 & 1) == 1;
        }

        public int getId() {
            return id;
        }

        public boolean hasType() {
            return (bitField0 & 2) == 2;
        }

        public int getType() {
            return type;
        }

        public boolean hasPdfPage() {
            return (bitField0 & 4) == 4;
        }

        public int getPdfPage() {
            return pdfPage;
        }

        public boolean hasResourceId() {
            return (bitField0 & 8) == 8;
        }

        public String getResourceId() {
            Object ref = resourceId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                resourceId = s;
            }
            return s;
        }

        public ByteString getResourceIdBytes() {
            Object ref = resourceId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                resourceId = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            id = 0;
            type = 0;
            pdfPage = 0;
            resourceId = "";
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
                output.writeInt32(1, id);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, type);
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt32(3, pdfPage);
            }
            if ((bitField0 & 8) == 8) {
                output.writeBytes(4, getResourceIdBytes());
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
                size += CodedOutputStream.computeInt32Size(1, id);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, pdfPage);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getResourceIdBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PageProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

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

        public static final class Builder extends GeneratedMessageLite.Builder<PageProto, Builder> {
            private int bitField0;
            private int id = 0;
            private int type = 0;
            private int pdfPage = 0;
            private Object resourceId = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                id = 0;
                type = 0;
                pdfPage = 0;
                resourceId = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public PageProto getDefaultInstanceForType() {
                return PageProto.getDefaultInstance();
            }

            @Override
            public PageProto build() {
                PageProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PageProto buildPartial() {
                PageProto result = new PageProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.id = id;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.type = type;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.pdfPage = pdfPage;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.resourceId = resourceId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(PageProto other) {
                if (other == PageProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasId()) {
                    setId(other.getId());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasPdfPage()) {
                    setPdfPage(other.getPdfPage());
                }
                if (other.hasResourceId()) {
                    bitField0 |= 8;
                    resourceId = other.resourceId;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PageProto) e.getUnfinishedMessage();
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

            public Builder setId(int value) {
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

            public boolean hasPdfPage() {
                return (bitField0 & 4) == 4;
            }

            public Builder setPdfPage(int value) {
                bitField0 |= 4;
                pdfPage = value;
                return this;
            }

            public boolean hasResourceId() {
                return (bitField0 & 8) == 8;
            }

            public Builder setResourceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                resourceId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class LectureSectionProto extends GeneratedMessageLite {
        public static Parser<LectureSectionProto> PARSER = new AbstractParser<LectureSectionProto>() {
            @Override
            public LectureSectionProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new LectureSectionProto(input, extensionRegistry);
            }
        };
        private static final LectureSectionProto DEFAULT_INSTANCE = new LectureSectionProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int id;
        private int type;
        private Object name;
        private List<PageProto> pages;
        private List<LectureSectionProto> subSections;
        private Object imageId;
        private int keypointId;
        private int questionRole;
        private int questionId;
        private Object resourceId;
        private boolean belongToQuiz;
        private int quizType;
        private int appType;
        private int appState;
        private int appId;
        private int appVersion;
        private Object appConfigId;
        private Object appUrl;
        private Object appConfigUrl;
        private Object speakingText;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private LectureSectionProto(Builder builder) {
            super(builder);
        }

        private LectureSectionProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private LectureSectionProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            id = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            type = input.readInt32();
                            break;
                        case 26:
                            bitField0 |= 4;
                            name = input.readBytes();
                            break;
                        case 34:
                            if ((mutableBitField0 & 8) != 8) {
                                pages = new ArrayList<PageProto>();
                                mutableBitField0 |= 8;
                            }
                            pages.add(input.readMessage(PageProto.PARSER, extensionRegistry));
                            break;
                        case 42:
                            if ((mutableBitField0 & 16) != 16) {
                                subSections = new ArrayList<LectureSectionProto>();
                                mutableBitField0 |= 16;
                            }
                            subSections.add(input.readMessage(LectureSectionProto.PARSER, extensionRegistry));
                            break;
                        case 50:
                            bitField0 |= 32;
                            imageId = input.readBytes();
                            break;
                        case 56:
                            bitField0 |= 64;
                            keypointId = input.readInt32();
                            break;
                        case 64:
                            bitField0 |= 128;
                            questionRole = input.readInt32();
                            break;
                        case 72:
                            bitField0 |= 256;
                            questionId = input.readInt32();
                            break;
                        case 82:
                            bitField0 |= 512;
                            resourceId = input.readBytes();
                            break;
                        case 88:
                            bitField0 |= 1024;
                            belongToQuiz = input.readBool();
                            break;
                        case 96:
                            bitField0 |= 2048;
                            quizType = input.readInt32();
                            break;
                        case 104:
                            bitField0 |= 4096;
                            appType = input.readInt32();
                            break;
                        case 112:
                            bitField0 |= 8192;
                            appState = input.readInt32();
                            break;
                        case 120:
                            bitField0 |= 16384;
                            appId = input.readInt32();
                            break;
                        case 128:
                            bitField0 |= 32768;
                            appVersion = input.readInt32();
                            break;
                        case 138:
                            bitField0 |= 65536;
                            appConfigId = input.readBytes();
                            break;
                        case 146:
                            bitField0 |= 131072;
                            appUrl = input.readBytes();
                            break;
                        case 154:
                            bitField0 |= 262144;
                            appConfigUrl = input.readBytes();
                            break;
                        case 162:
                            bitField0 |= 524288;
                            speakingText = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 8) == 8) {
                    pages = Collections.unmodifiableList(pages);
                }
                if ((mutableBitField0 & 16) == 16) {
                    subSections = Collections.unmodifiableList(subSections);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<LectureSectionProto> getParserForType() {
            return PARSER;
        }

        public static LectureSectionProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public LectureSectionProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasId() {
            return (bitField0 & 1) == 1;
        }

        public int getId() {
            return id;
        }

        public boolean hasType() {
            return (bitField0 & 2) == 2;
        }

        public int getType() {
            return type;
        }

        public boolean hasName() {
            return (bitField0 & 4) == 4;
        }

        public String getName() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name = s;
            }
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                name = b;
                return b;
            }
            return (ByteString) ref;
        }

        public List<PageProto> getPagesList() {
            return pages;
        }

        public int getPagesCount() {
            return pages.size();
        }

        public PageProto getPages(int index) {
            return pages.get(index);
        }

        public List<LectureSectionProto> getSubSectionsList() {
            return subSections;
        }

        public int getSubSectionsCount() {
            return subSections.size();
        }

        public LectureSectionProto getSubSections(int index) {
            return subSections.get(index);
        }

        public boolean hasImageId() {
            return (bitField0 & 32) == 32;
        }

        public String getImageId() {
            Object ref = imageId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                imageId = s;
            }
            return s;
        }

        public ByteString getImageIdBytes() {
            Object ref = imageId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                imageId = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasKeypointId() {
            return (bitField0 & 64) == 64;
        }

        public int getKeypointId() {
            return keypointId;
        }

        public boolean hasQuestionRole() {
            return (bitField0 & 128) == 128;
        }

        public int getQuestionRole() {
            return questionRole;
        }

        public boolean hasQuestionId() {
            return (bitField0 & 256) == 256;
        }

        public int getQuestionId() {
            return questionId;
        }

        public boolean hasResourceId() {
            return (bitField0 & 512) == 512;
        }

        public String getResourceId() {
            Object ref = resourceId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                resourceId = s;
            }
            return s;
        }

        public ByteString getResourceIdBytes() {
            Object ref = resourceId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                resourceId = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBelongToQuiz() {
            return (bitField0 & 1024) == 1024;
        }

        public boolean getBelongToQuiz() {
            return belongToQuiz;
        }

        public boolean hasQuizType() {
            return (bitField0 & 2048) == 2048;
        }

        public int getQuizType() {
            return quizType;
        }

        public boolean hasAppType() {
            return (bitField0 & 4096) == 4096;
        }

        public int getAppType() {
            return appType;
        }

        public boolean hasAppState() {
            return (bitField0 & 8192) == 8192;
        }

        public int getAppState() {
            return appState;
        }

        public boolean hasAppId() {
            return (bitField0 & 16384) == 16384;
        }

        public int getAppId() {
            return appId;
        }

        public boolean hasAppVersion() {
            return (bitField0 & 32768) == 32768;
        }

        public int getAppVersion() {
            return appVersion;
        }

        public boolean hasAppConfigId() {
            return (bitField0 & 65536) == 65536;
        }

        public String getAppConfigId() {
            Object ref = appConfigId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appConfigId = s;
            }
            return s;
        }

        public ByteString getAppConfigIdBytes() {
            Object ref = appConfigId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appConfigId = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasAppUrl() {
            return (bitField0 & 131072) == 131072;
        }

        public String getAppUrl() {
            Object ref = appUrl;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appUrl = s;
            }
            return s;
        }

        public ByteString getAppUrlBytes() {
            Object ref = appUrl;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appUrl = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasAppConfigUrl() {
            return (bitField0 & 262144) == 262144;
        }

        public String getAppConfigUrl() {
            Object ref = appConfigUrl;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                appConfigUrl = s;
            }
            return s;
        }

        public ByteString getAppConfigUrlBytes() {
            Object ref = appConfigUrl;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appConfigUrl = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasSpeakingText() {
            return (bitField0 & 524288) == 524288;
        }

        public String getSpeakingText() {
            Object ref = speakingText;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                speakingText = s;
            }
            return s;
        }

        public ByteString getSpeakingTextBytes() {
            Object ref = speakingText;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                speakingText = b;
                return b;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            id = 0;
            type = 0;
            name = "";
            pages = Collections.emptyList();
            subSections = Collections.emptyList();
            imageId = "";
            keypointId = 0;
            questionRole = 0;
            questionId = 0;
            resourceId = "";
            belongToQuiz = false;
            quizType = 0;
            appType = 0;
            appState = 0;
            appId = 0;
            appVersion = 0;
            appConfigId = "";
            appUrl = "";
            appConfigUrl = "";
            speakingText = "";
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
                output.writeInt32(1, id);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, type);
            }
            if ((bitField0 & 4) == 4) {
                output.writeBytes(3, getNameBytes());
            }
            for (int i = 0; i < pages.size(); i++) {
                output.writeMessage(4, pages.get(i));
            }
            for (int i = 0; i < subSections.size(); i++) {
                output.writeMessage(5, subSections.get(i));
            }
            if ((bitField0 & 32) == 32) {
                output.writeBytes(6, getImageIdBytes());
            }
            if ((bitField0 & 64) == 64) {
                output.writeInt32(7, keypointId);
            }
            if ((bitField0 & 128) == 128) {
                output.writeInt32(8, questionRole);
            }
            if ((bitField0 & 256) == 256) {
                output.writeInt32(9, questionId);
            }
            if ((bitField0 & 512) == 512) {
                output.writeBytes(10, getResourceIdBytes());
            }
            if ((bitField0 & 1024) == 1024) {
                output.writeBool(11, belongToQuiz);
            }
            if ((bitField0 & 2048) == 2048) {
                output.writeInt32(12, quizType);
            }
            if ((bitField0 & 4096) == 4096) {
                output.writeInt32(13, appType);
            }
            if ((bitField0 & 8192) == 8192) {
                output.writeInt32(14, appState);
            }
            if ((bitField0 & 16384) == 16384) {
                output.writeInt32(15, appId);
            }
            if ((bitField0 & 32768) == 32768) {
                output.writeInt32(16, appVersion);
            }
            if ((bitField0 & 65536) == 65536) {
                output.writeBytes(17, getAppConfigIdBytes());
            }
            if ((bitField0 & 131072) == 131072) {
                output.writeBytes(18, getAppUrlBytes());
            }
            if ((bitField0 & 262144) == 262144) {
                output.writeBytes(19, getAppConfigUrlBytes());
            }
            if ((bitField0 & 524288) == 524288) {
                output.writeBytes(20, getSpeakingTextBytes());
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
                size += CodedOutputStream.computeInt32Size(1, id);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getNameBytes());
            }
            for (int i = 0; i < pages.size(); i++) {
                size += CodedOutputStream.computeMessageSize(4, pages.get(i));
            }
            for (int i = 0; i < subSections.size(); i++) {
                size += CodedOutputStream.computeMessageSize(5, subSections.get(i));
            }
            if ((bitField0 & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getImageIdBytes());
            }
            if ((bitField0 & 64) == 64) {
                size += CodedOutputStream.computeInt32Size(7, keypointId);
            }
            if ((bitField0 & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(8, questionRole);
            }
            if ((bitField0 & 256) == 256) {
                size += CodedOutputStream.computeInt32Size(9, questionId);
            }
            if ((bitField0 & 512) == 512) {
                size += CodedOutputStream.computeBytesSize(10, getResourceIdBytes());
            }
            if ((bitField0 & 1024) == 1024) {
                size += CodedOutputStream.computeBoolSize(11, belongToQuiz);
            }
            if ((bitField0 & 2048) == 2048) {
                size += CodedOutputStream.computeInt32Size(12, quizType);
            }
            if ((bitField0 & 4096) == 4096) {
                size += CodedOutputStream.computeInt32Size(13, appType);
            }
            if ((bitField0 & 8192) == 8192) {
                size += CodedOutputStream.computeInt32Size(14, appState);
            }
            if ((bitField0 & 16384) == 16384) {
                size += CodedOutputStream.computeInt32Size(15, appId);
            }
            if ((bitField0 & 32768) == 32768) {
                size += CodedOutputStream.computeInt32Size(16, appVersion);
            }
            if ((bitField0 & 65536) == 65536) {
                size += CodedOutputStream.computeBytesSize(17, getAppConfigIdBytes());
            }
            if ((bitField0 & 131072) == 131072) {
                size += CodedOutputStream.computeBytesSize(18, getAppUrlBytes());
            }
            if ((bitField0 & 262144) == 262144) {
                size += CodedOutputStream.computeBytesSize(19, getAppConfigUrlBytes());
            }
            if ((bitField0 & 524288) == 524288) {
                size += CodedOutputStream.computeBytesSize(20, getSpeakingTextBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static LectureSectionProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LectureSectionProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(LectureSectionProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<LectureSectionProto, Builder> {
            private int bitField0;
            private int id = 0;
            private int type = 0;
            private Object name = "";
            private List<PageProto> pages = Collections.emptyList();
            private List<LectureSectionProto> subSections = Collections.emptyList();
            private Object imageId = "";
            private int keypointId = 0;
            private int questionRole = 0;
            private int questionId = 0;
            private Object resourceId = "";
            private boolean belongToQuiz = false;
            private int quizType = 0;
            private int appType = 0;
            private int appState = 0;
            private int appId = 0;
            private int appVersion = 0;
            private Object appConfigId = "";
            private Object appUrl = "";
            private Object appConfigUrl = "";
            private Object speakingText = "";

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                id = 0;
                type = 0;
                name = "";
                pages = Collections.emptyList();
                subSections = Collections.emptyList();
                imageId = "";
                keypointId = 0;
                questionRole = 0;
                questionId = 0;
                resourceId = "";
                belongToQuiz = false;
                quizType = 0;
                appType = 0;
                appState = 0;
                appId = 0;
                appVersion = 0;
                appConfigId = "";
                appUrl = "";
                appConfigUrl = "";
                speakingText = "";
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public LectureSectionProto getDefaultInstanceForType() {
                return LectureSectionProto.getDefaultInstance();
            }

            @Override
            public LectureSectionProto build() {
                LectureSectionProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LectureSectionProto buildPartial() {
                LectureSectionProto result = new LectureSectionProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.id = id;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.type = type;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.name = name;
                if ((bitField0 & 8) == 8) {
                    pages = Collections.unmodifiableList(pages);
                    bitField0 &= ~8;
                }
                result.pages = pages;
                if ((bitField0 & 16) == 16) {
                    subSections = Collections.unmodifiableList(subSections);
                    bitField0 &= ~16;
                }
                result.subSections = subSections;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                result.imageId = imageId;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                result.keypointId = keypointId;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                result.questionRole = questionRole;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }
                result.questionId = questionId;
                if ((fromBitField0 & 512) == 512) {
                    toBitField0 |= 512;
                }
                result.resourceId = resourceId;
                if ((fromBitField0 & 1024) == 1024) {
                    toBitField0 |= 1024;
                }
                result.belongToQuiz = belongToQuiz;
                if ((fromBitField0 & 2048) == 2048) {
                    toBitField0 |= 2048;
                }
                result.quizType = quizType;
                if ((fromBitField0 & 4096) == 4096) {
                    toBitField0 |= 4096;
                }
                result.appType = appType;
                if ((fromBitField0 & 8192) == 8192) {
                    toBitField0 |= 8192;
                }
                result.appState = appState;
                if ((fromBitField0 & 16384) == 16384) {
                    toBitField0 |= 16384;
                }
                result.appId = appId;
                if ((fromBitField0 & 32768) == 32768) {
                    toBitField0 |= 32768;
                }
                result.appVersion = appVersion;
                if ((fromBitField0 & 65536) == 65536) {
                    toBitField0 |= 65536;
                }
                result.appConfigId = appConfigId;
                if ((fromBitField0 & 131072) == 131072) {
                    toBitField0 |= 131072;
                }
                result.appUrl = appUrl;
                if ((fromBitField0 & 262144) == 262144) {
                    toBitField0 |= 262144;
                }
                result.appConfigUrl = appConfigUrl;
                if ((fromBitField0 & 524288) == 524288) {
                    toBitField0 |= 524288;
                }
                result.speakingText = speakingText;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(LectureSectionProto other) {
                if (other == LectureSectionProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasId()) {
                    setId(other.getId());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasName()) {
                    bitField0 |= 4;
                    name = other.name;
                }
                if (!other.pages.isEmpty()) {
                    if (pages.isEmpty()) {
                        pages = other.pages;
                        bitField0 &= ~8;
                    } else {
                        ensurePagesIsMutable();
                        pages.addAll(other.pages);
                    }
                }
                if (!other.subSections.isEmpty()) {
                    if (subSections.isEmpty()) {
                        subSections = other.subSections;
                        bitField0 &= ~16;
                    } else {
                        ensureSubSectionsIsMutable();
                        subSections.addAll(other.subSections);
                    }
                }
                if (other.hasImageId()) {
                    bitField0 |= 32;
                    imageId = other.imageId;
                }
                if (other.hasKeypointId()) {
                    setKeypointId(other.getKeypointId());
                }
                if (other.hasQuestionRole()) {
                    setQuestionRole(other.getQuestionRole());
                }
                if (other.hasQuestionId()) {
                    setQuestionId(other.getQuestionId());
                }
                if (other.hasResourceId()) {
                    bitField0 |= 512;
                    resourceId = other.resourceId;
                }
                if (other.hasBelongToQuiz()) {
                    setBelongToQuiz(other.getBelongToQuiz());
                }
                if (other.hasQuizType()) {
                    setQuizType(other.getQuizType());
                }
                if (other.hasAppType()) {
                    setAppType(other.getAppType());
                }
                if (other.hasAppState()) {
                    setAppState(other.getAppState());
                }
                if (other.hasAppId()) {
                    setAppId(other.getAppId());
                }
                if (other.hasAppVersion()) {
                    setAppVersion(other.getAppVersion());
                }
                if (other.hasAppConfigId()) {
                    bitField0 |= 65536;
                    appConfigId = other.appConfigId;
                }
                if (other.hasAppUrl()) {
                    bitField0 |= 131072;
                    appUrl = other.appUrl;
                }
                if (other.hasAppConfigUrl()) {
                    bitField0 |= 262144;
                    appConfigUrl = other.appConfigUrl;
                }
                if (other.hasSpeakingText()) {
                    bitField0 |= 524288;
                    speakingText = other.speakingText;
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                LectureSectionProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LectureSectionProto) e.getUnfinishedMessage();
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

            public Builder setId(int value) {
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

            public boolean hasName() {
                return (bitField0 & 4) == 4;
            }

            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                name = value;
                return this;
            }

            private void ensurePagesIsMutable() {
                if ((bitField0 & 8) != 8) {
                    pages = new ArrayList<PageProto>(pages);
                    bitField0 |= 8;
                }
            }

            public Builder addPages(PageProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePagesIsMutable();
                pages.add(value);
                return this;
            }

            public Builder addAllPages(Iterable<? extends PageProto> values) {
                ensurePagesIsMutable();
                for (PageProto value : values) {
                    addPages(value);
                }
                return this;
            }

            private void ensureSubSectionsIsMutable() {
                if ((bitField0 & 16) != 16) {
                    subSections = new ArrayList<LectureSectionProto>(subSections);
                    bitField0 |= 16;
                }
            }

            public Builder addSubSections(LectureSectionProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSubSectionsIsMutable();
                subSections.add(value);
                return this;
            }

            public Builder addAllSubSections(Iterable<? extends LectureSectionProto> values) {
                ensureSubSectionsIsMutable();
                for (LectureSectionProto value : values) {
                    addSubSections(value);
                }
                return this;
            }

            public Builder addSubSections(LectureSectionProto.Builder builderForValue) {
                ensureSubSectionsIsMutable();
                subSections.add(builderForValue.build());
                return this;
            }

            public boolean hasImageId() {
                return (bitField0 & 32) == 32;
            }

            public Builder setImageId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 32;
                imageId = value;
                return this;
            }

            public boolean hasKeypointId() {
                return (bitField0 & 64) == 64;
            }

            public Builder setKeypointId(int value) {
                bitField0 |= 64;
                keypointId = value;
                return this;
            }

            public boolean hasQuestionRole() {
                return (bitField0 & 128) == 128;
            }

            public Builder setQuestionRole(int value) {
                bitField0 |= 128;
                questionRole = value;
                return this;
            }

            public boolean hasQuestionId() {
                return (bitField0 & 256) == 256;
            }

            public Builder setQuestionId(int value) {
                bitField0 |= 256;
                questionId = value;
                return this;
            }

            public boolean hasResourceId() {
                return (bitField0 & 512) == 512;
            }

            public Builder setResourceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 512;
                resourceId = value;
                return this;
            }

            public boolean hasBelongToQuiz() {
                return (bitField0 & 1024) == 1024;
            }

            public Builder setBelongToQuiz(boolean value) {
                bitField0 |= 1024;
                belongToQuiz = value;
                return this;
            }

            public boolean hasQuizType() {
                return (bitField0 & 2048) == 2048;
            }

            public Builder setQuizType(int value) {
                bitField0 |= 2048;
                quizType = value;
                return this;
            }

            public boolean hasAppType() {
                return (bitField0 & 4096) == 4096;
            }

            public Builder setAppType(int value) {
                bitField0 |= 4096;
                appType = value;
                return this;
            }

            public boolean hasAppState() {
                return (bitField0 & 8192) == 8192;
            }

            public Builder setAppState(int value) {
                bitField0 |= 8192;
                appState = value;
                return this;
            }

            public boolean hasAppId() {
                return (bitField0 & 16384) == 16384;
            }

            public Builder setAppId(int value) {
                bitField0 |= 16384;
                appId = value;
                return this;
            }

            public boolean hasAppVersion() {
                return (bitField0 & 32768) == 32768;
            }

            public Builder setAppVersion(int value) {
                bitField0 |= 32768;
                appVersion = value;
                return this;
            }

            public boolean hasAppConfigId() {
                return (bitField0 & 65536) == 65536;
            }

            public Builder setAppConfigId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 65536;
                appConfigId = value;
                return this;
            }

            public boolean hasAppUrl() {
                return (bitField0 & 131072) == 131072;
            }

            public Builder setAppUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 131072;
                appUrl = value;
                return this;
            }

            public boolean hasAppConfigUrl() {
                return (bitField0 & 262144) == 262144;
            }

            public Builder setAppConfigUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 262144;
                appConfigUrl = value;
                return this;
            }

            public boolean hasSpeakingText() {
                return (bitField0 & 524288) == 524288;
            }

            public Builder setSpeakingText(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 524288;
                speakingText = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class KeynoteInfoProto extends GeneratedMessageLite {
        public static Parser<KeynoteInfoProto> PARSER = new AbstractParser<KeynoteInfoProto>() {
            @Override
            public KeynoteInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new KeynoteInfoProto(input, extensionRegistry);
            }
        };
        private static final KeynoteInfoProto DEFAULT_INSTANCE = new KeynoteInfoProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int currentPageId;
        private List<LectureSectionProto> sections;
        private boolean hasExercise;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private KeynoteInfoProto(Builder builder) {
            super(builder);
        }

        private KeynoteInfoProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private KeynoteInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            currentPageId = input.readInt32();
                            break;
                        case 18:
                            if ((mutableBitField0 & 2) != 2) {
                                sections = new ArrayList<LectureSectionProto>();
                                mutableBitField0 |= 2;
                            }
                            sections.add(input.readMessage(LectureSectionProto.PARSER, extensionRegistry));
                            break;
                        case 24:
                            bitField0 |= 4;
                            hasExercise = input.readBool();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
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

        public List<LectureSectionProto> getSectionsList() {
            return sections;
        }

        public int getSectionsCount() {
            return sections.size();
        }

        public LectureSectionProto getSections(int index) {
            return sections.get(index);
        }

        public boolean hasHasExercise() {
            return (bitField0 & 4) == 4;
        }

        public boolean getHasExercise() {
            return hasExercise;
        }

        private void initFields() {
            currentPageId = 0;
            sections = Collections.emptyList();
            hasExercise = false;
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
                output.writeInt32(1, currentPageId);
            }
            for (int i = 0; i < sections.size(); i++) {
                output.writeMessage(2, sections.get(i));
            }
            if ((bitField0 & 4) == 4) {
                output.writeBool(3, hasExercise);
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

        public static KeynoteInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static KeynoteInfoProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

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

        public static final class Builder extends GeneratedMessageLite.Builder<KeynoteInfoProto, Builder> {
            private int bitField0;
            private int currentPageId = 0;
            private List<LectureSectionProto> sections = Collections.emptyList();
            private boolean hasExercise = false;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                currentPageId = 0;
                sections = Collections.emptyList();
                hasExercise = false;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public KeynoteInfoProto getDefaultInstanceForType() {
                return KeynoteInfoProto.getDefaultInstance();
            }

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
                if ((bitField0 & 2) == 2) {
                    sections = Collections.unmodifiableList(sections);
                    bitField0 &= ~2;
                }
                result.sections = sections;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.hasExercise = hasExercise;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(KeynoteInfoProto other) {
                if (other == KeynoteInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCurrentPageId()) {
                    setCurrentPageId(other.getCurrentPageId());
                }
                if (!other.sections.isEmpty()) {
                    if (sections.isEmpty()) {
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

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                KeynoteInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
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

            private void ensureSectionsIsMutable() {
                if ((bitField0 & 2) != 2) {
                    sections = new ArrayList<LectureSectionProto>(sections);
                    bitField0 |= 2;
                }
            }

            public Builder addSections(LectureSectionProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSectionsIsMutable();
                sections.add(value);
                return this;
            }

            public Builder addAllSections(Iterable<? extends LectureSectionProto> values) {
                ensureSectionsIsMutable();
                for (LectureSectionProto value : values) {
                    addSections(value);
                }
                return this;
            }

            public boolean hasHasExercise() {
                return (bitField0 & 4) == 4;
            }

            public Builder setHasExercise(boolean value) {
                bitField0 |= 4;
                hasExercise = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class InsertPageAfterProto extends GeneratedMessageLite {
        public static Parser<InsertPageAfterProto> PARSER = new AbstractParser<InsertPageAfterProto>() {
            @Override
            public InsertPageAfterProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new InsertPageAfterProto(input, extensionRegistry);
            }
        };
        private static final InsertPageAfterProto DEFAULT_INSTANCE = new InsertPageAfterProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int targetPageId;
        private PageProto page;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private InsertPageAfterProto(Builder builder) {
            super(builder);
        }

        private InsertPageAfterProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private InsertPageAfterProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            targetPageId = input.readInt32();
                            break;
                        case 18: {
                            PageProto.Builder subBuilder = null;
                            if ((bitField0 & 2) == 2) {
                                subBuilder = page.toBuilder();
                            }
                            page = input.readMessage(PageProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(page);
                                page = subBuilder.buildPartial();
                            }
                            bitField0 |= 2;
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
        public Parser<InsertPageAfterProto> getParserForType() {
            return PARSER;
        }

        public static InsertPageAfterProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public InsertPageAfterProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasTargetPageId() {
            return (bitField0 & 1) == 1;
        }

        public int getTargetPageId() {
            return targetPageId;
        }

        public boolean hasPage() {
            return (bitField0 & 2) == 2;
        }

        public PageProto getPage() {
            return page;
        }

        private void initFields() {
            targetPageId = 0;
            page = PageProto.getDefaultInstance();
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
                output.writeInt32(1, targetPageId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeMessage(2, page);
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
                size += CodedOutputStream.computeInt32Size(1, targetPageId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, page);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static InsertPageAfterProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InsertPageAfterProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(InsertPageAfterProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<InsertPageAfterProto, Builder> {
            private int bitField0;
            private int targetPageId = 0;
            private PageProto page = PageProto.getDefaultInstance();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                targetPageId = 0;
                page = PageProto.getDefaultInstance();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public InsertPageAfterProto getDefaultInstanceForType() {
                return InsertPageAfterProto.getDefaultInstance();
            }

            @Override
            public InsertPageAfterProto build() {
                InsertPageAfterProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public InsertPageAfterProto buildPartial() {
                InsertPageAfterProto result = new InsertPageAfterProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.targetPageId = targetPageId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.page = page;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(InsertPageAfterProto other) {
                if (other == InsertPageAfterProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTargetPageId()) {
                    setTargetPageId(other.getTargetPageId());
                }
                if (other.hasPage()) {
                    mergePage(other.getPage());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                InsertPageAfterProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (InsertPageAfterProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasTargetPageId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setTargetPageId(int value) {
                bitField0 |= 1;
                targetPageId = value;
                return this;
            }

            public boolean hasPage() {
                return (bitField0 & 2) == 2;
            }

            public Builder setPage(PageProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                page = value;
                return this;
            }

            public Builder setPage(PageProto.Builder builderForValue) {
                page = builderForValue.build();
                bitField0 |= 2;
                return this;
            }

            public Builder mergePage(PageProto value) {
                if ((bitField0 & 2) == 2 && page != PageProto.getDefaultInstance()) {
                    page = PageProto.newBuilder(page).mergeFrom(value).buildPartial();
                } else {
                    page = value;
                }
                bitField0 |= 2;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class InsertSectionProto extends GeneratedMessageLite {
        public static Parser<InsertSectionProto> PARSER = new AbstractParser<InsertSectionProto>() {
            @Override
            public InsertSectionProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new InsertSectionProto(input, extensionRegistry);
            }
        };
        private static final InsertSectionProto DEFAULT_INSTANCE = new InsertSectionProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private int parentId;
        private int prevSectionId;
        private LectureSectionProto section;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private InsertSectionProto(Builder builder) {
            super(builder);
        }

        private InsertSectionProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private InsertSectionProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            parentId = input.readInt32();
                            break;
                        case 16:
                            bitField0 |= 2;
                            prevSectionId = input.readInt32();
                            break;
                        case 26: {
                            LectureSectionProto.Builder subBuilder = null;
                            if ((bitField0 & 4) == 4) {
                                subBuilder = section.toBuilder();
                            }
                            section = input.readMessage(LectureSectionProto.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(section);
                                section = subBuilder.buildPartial();
                            }
                            bitField0 |= 4;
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
        public Parser<InsertSectionProto> getParserForType() {
            return PARSER;
        }

        public static InsertSectionProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public InsertSectionProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasParentId() {
            return (bitField0 & 1) == 1;
        }

        public int getParentId() {
            return parentId;
        }

        public boolean hasPrevSectionId() {
            return (bitField0 & 2) == 2;
        }

        public int getPrevSectionId() {
            return prevSectionId;
        }

        public boolean hasSection() {
            return (bitField0 & 4) == 4;
        }

        public LectureSectionProto getSection() {
            return section;
        }

        private void initFields() {
            parentId = 0;
            prevSectionId = 0;
            section = LectureSectionProto.getDefaultInstance();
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
                output.writeInt32(1, parentId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, prevSectionId);
            }
            if ((bitField0 & 4) == 4) {
                output.writeMessage(3, section);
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
                size += CodedOutputStream.computeInt32Size(1, parentId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, prevSectionId);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(3, section);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static InsertSectionProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InsertSectionProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(InsertSectionProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<InsertSectionProto, Builder> {
            private int bitField0;
            private int parentId = 0;
            private int prevSectionId = 0;
            private LectureSectionProto section = LectureSectionProto.getDefaultInstance();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                parentId = 0;
                prevSectionId = 0;
                section = LectureSectionProto.getDefaultInstance();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public InsertSectionProto getDefaultInstanceForType() {
                return InsertSectionProto.getDefaultInstance();
            }

            @Override
            public InsertSectionProto build() {
                InsertSectionProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public InsertSectionProto buildPartial() {
                InsertSectionProto result = new InsertSectionProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.parentId = parentId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.prevSectionId = prevSectionId;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.section = section;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(InsertSectionProto other) {
                if (other == InsertSectionProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasParentId()) {
                    setParentId(other.getParentId());
                }
                if (other.hasPrevSectionId()) {
                    setPrevSectionId(other.getPrevSectionId());
                }
                if (other.hasSection()) {
                    mergeSection(other.getSection());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                InsertSectionProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (InsertSectionProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasParentId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setParentId(int value) {
                bitField0 |= 1;
                parentId = value;
                return this;
            }

            public boolean hasPrevSectionId() {
                return (bitField0 & 2) == 2;
            }

            public Builder setPrevSectionId(int value) {
                bitField0 |= 2;
                prevSectionId = value;
                return this;
            }

            public boolean hasSection() {
                return (bitField0 & 4) == 4;
            }

            public Builder setSection(LectureSectionProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                section = value;
                return this;
            }

            public Builder setSection(LectureSectionProto.Builder builderForValue) {
                section = builderForValue.build();
                bitField0 |= 4;
                return this;
            }

            public Builder mergeSection(LectureSectionProto value) {
                if ((bitField0 & 4) == 4 && section != LectureSectionProto.getDefaultInstance()) {
                    section = LectureSectionProto.newBuilder(section).mergeFrom(value).buildPartial();
                } else {
                    section = value;
                }
                bitField0 |= 4;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class ExerciseRankProto extends GeneratedMessageLite {
        public static Parser<ExerciseRankProto> PARSER = new AbstractParser<ExerciseRankProto>() {
            @Override
            public ExerciseRankProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ExerciseRankProto(input, extensionRegistry);
            }
        };
        private static final ExerciseRankProto DEFAULT_INSTANCE = new ExerciseRankProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long rankId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ExerciseRankProto(Builder builder) {
            super(builder);
        }

        private ExerciseRankProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private ExerciseRankProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
        public Parser<ExerciseRankProto> getParserForType() {
            return PARSER;
        }

        public static ExerciseRankProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public ExerciseRankProto getDefaultInstanceForType() {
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

        public static ExerciseRankProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExerciseRankProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(ExerciseRankProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ExerciseRankProto, Builder> {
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
            public ExerciseRankProto getDefaultInstanceForType() {
                return ExerciseRankProto.getDefaultInstance();
            }

            @Override
            public ExerciseRankProto build() {
                ExerciseRankProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ExerciseRankProto buildPartial() {
                ExerciseRankProto result = new ExerciseRankProto(this);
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
            public Builder mergeFrom(ExerciseRankProto other) {
                if (other == ExerciseRankProto.getDefaultInstance()) {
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
                ExerciseRankProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ExerciseRankProto) e.getUnfinishedMessage();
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
    public static final class PointProto extends GeneratedMessageLite {
        public static Parser<PointProto> PARSER = new AbstractParser<PointProto>() {
            @Override
            public PointProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PointProto(input, extensionRegistry);
            }
        };
        private static final PointProto DEFAULT_INSTANCE = new PointProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private float x;
        private float y;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private PointProto(Builder builder) {
            super(builder);
        }

        private PointProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private PointProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                        case 13:
                            bitField0 |= 1;
                            x = input.readFloat();
                            break;
                        case 21:
                            bitField0 |= 2;
                            y = input.readFloat();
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
        public Parser<PointProto> getParserForType() {
            return PARSER;
        }

        public static PointProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public PointProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasX() {
            return (bitField0 & 1) == 1;
        }

        public float getX() {
            return x;
        }

        public boolean hasY() {
            return (bitField0 & 2) == 2;
        }

        public float getY() {
            return y;
        }

        private void initFields() {
            x = 0F;
            y = 0F;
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
                output.writeFloat(1, x);
            }
            if ((bitField0 & 2) == 2) {
                output.writeFloat(2, y);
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
                size += CodedOutputStream.computeFloatSize(1, x);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeFloatSize(2, y);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PointProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PointProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(PointProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<PointProto, Builder> {
            private int bitField0;
            private float x = 0F;
            private float y = 0F;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                x = 0F;
                y = 0F;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public PointProto getDefaultInstanceForType() {
                return PointProto.getDefaultInstance();
            }

            @Override
            public PointProto build() {
                PointProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PointProto buildPartial() {
                PointProto result = new PointProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.x = x;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.y = y;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(PointProto other) {
                if (other == PointProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasX()) {
                    setX(other.getX());
                }
                if (other.hasY()) {
                    setY(other.getY());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PointProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PointProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasX() {
                return (bitField0 & 1) == 1;
            }

            public Builder setX(float value) {
                bitField0 |= 1;
                x = value;
                return this;
            }

            public boolean hasY() {
                return (bitField0 & 2) == 2;
            }

            public Builder setY(float value) {
                bitField0 |= 2;
                y = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class StrokeProto extends GeneratedMessageLite {
        public static Parser<StrokeProto> PARSER = new AbstractParser<StrokeProto>() {
            @Override
            public StrokeProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new StrokeProto(input, extensionRegistry);
            }
        };
        private static final StrokeProto DEFAULT_INSTANCE = new StrokeProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long id;
        private int type;
        private int color;
        private int width;
        private int height;
        private List<PointProto> points;
        private List<Long> erasedIds;
        private int pageId;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private StrokeProto(Builder builder) {
            super(builder);
        }

        private StrokeProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private StrokeProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            id = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            type = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            color = input.readInt32();
                            break;
                        case 32:
                            bitField0 |= 8;
                            width = input.readInt32();
                            break;
                        case 40:
                            bitField0 |= 16;
                            height = input.readInt32();
                            break;
                        case 50:
                            if ((mutableBitField0 & 32) != 32) {
                                points = new ArrayList<PointProto>();
                                mutableBitField0 |= 32;
                            }
                            points.add(input.readMessage(PointProto.PARSER, extensionRegistry));
                            break;
                        case 56:
                            if ((mutableBitField0 & 64) != 64) {
                                erasedIds = new ArrayList<Long>();
                                mutableBitField0 |= 64;
                            }
                            erasedIds.add(input.readInt64());
                            break;
                        case 58: {
                            int limit = input.pushLimit(input.readRawVarint32());
                            if ((mutableBitField0 & 64) != 64 && input.getBytesUntilLimit() > 0) {
                                erasedIds = new ArrayList<Long>();
                                mutableBitField0 |= 64;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                erasedIds.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 64:
                            bitField0 |= 128;
                            pageId = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 32) == 32) {
                    points = Collections.unmodifiableList(points);
                }
                if ((mutableBitField0 & 64) == 64) {
                    erasedIds = Collections.unmodifiableList(erasedIds);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<StrokeProto> getParserForType() {
            return PARSER;
        }

        public static StrokeProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public StrokeProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasId() {
            return (bitField0 & 1) == 1;
        }

        public long getId() {
            return id;
        }

        public boolean hasType() {
            return (bitField0 & 2) == 2;
        }

        public int getType() {
            return type;
        }

        public boolean hasColor() {
            return (bitField0 & 4) == 4;
        }

        public int getColor() {
            return color;
        }

        public boolean hasWidth() {
            return (bitField0 & 8) == 8;
        }

        public int getWidth() {
            return width;
        }

        public boolean hasHeight() {
            return (bitField0 & 16) == 16;
        }

        public int getHeight() {
            return height;
        }

        public List<PointProto> getPointsList() {
            return points;
        }

        public int getPointsCount() {
            return points.size();
        }

        public PointProto getPoints(int index) {
            return points.get(index);
        }

        public List<Long> getErasedIdsList() {
            return erasedIds;
        }

        public int getErasedIdsCount() {
            return erasedIds.size();
        }

        public long getErasedIds(int index) {
            return erasedIds.get(index);
        }

        public boolean hasPageId() {
            return (bitField0 & 128) == 128;
        }

        public int getPageId() {
            return pageId;
        }

        private void initFields() {
            id = 0L;
            type = 0;
            color = 0;
            width = 0;
            height = 0;
            points = Collections.emptyList();
            erasedIds = Collections.emptyList();
            pageId = 0;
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
                output.writeInt32(3, color);
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt32(4, width);
            }
            if ((bitField0 & 16) == 16) {
                output.writeInt32(5, height);
            }
            for (int i = 0; i < points.size(); i++) {
                output.writeMessage(6, points.get(i));
            }
            for (int i = 0; i < erasedIds.size(); i++) {
                output.writeInt64(7, erasedIds.get(i));
            }
            if ((bitField0 & 128) == 128) {
                output.writeInt32(8, pageId);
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
                size += CodedOutputStream.computeInt64Size(1, id);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, color);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, width);
            }
            if ((bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt32Size(5, height);
            }
            for (int i = 0; i < points.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, points.get(i));
            }
            for (int i = 0; i < erasedIds.size(); i++) {
                size += CodedOutputStream.computeInt64Size(7, erasedIds.get(i));
            }
            if ((bitField0 & 128) == 128) {
                size += CodedOutputStream.computeInt32Size(8, pageId);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static StrokeProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static StrokeProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(StrokeProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<StrokeProto, Builder> {
            private int bitField0;
            private long id = 0L;
            private int type = 0;
            private int color = 0;
            private int width = 0;
            private int height = 0;
            private List<PointProto> points = Collections.emptyList();
            private List<Long> erasedIds = Collections.emptyList();
            private int pageId = 0;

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
                color = 0;
                width = 0;
                height = 0;
                points = Collections.emptyList();
                erasedIds = Collections.emptyList();
                pageId = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public StrokeProto getDefaultInstanceForType() {
                return StrokeProto.getDefaultInstance();
            }

            @Override
            public StrokeProto build() {
                StrokeProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public StrokeProto buildPartial() {
                StrokeProto result = new StrokeProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.id = id;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.type = type;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.color = color;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.width = width;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                result.height = height;
                if ((bitField0 & 32) == 32) {
                    points = Collections.unmodifiableList(points);
                    bitField0 &= ~32;
                }
                result.points = points;
                if ((bitField0 & 64) == 64) {
                    erasedIds = Collections.unmodifiableList(erasedIds);
                    bitField0 &= ~64;
                }
                result.erasedIds = erasedIds;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                result.pageId = pageId;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(StrokeProto other) {
                if (other == StrokeProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasId()) {
                    setId(other.getId());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasColor()) {
                    setColor(other.getColor());
                }
                if (other.hasWidth()) {
                    setWidth(other.getWidth());
                }
                if (other.hasHeight()) {
                    setHeight(other.getHeight());
                }
                if (!other.points.isEmpty()) {
                    if (points.isEmpty()) {
                        points = other.points;
                        bitField0 &= ~32;
                    } else {
                        ensurePointsIsMutable();
                        points.addAll(other.points);
                    }
                }
                if (!other.erasedIds.isEmpty()) {
                    if (erasedIds.isEmpty()) {
                        erasedIds = other.erasedIds;
                        bitField0 &= ~64;
                    } else {
                        ensureErasedIdsIsMutable();
                        erasedIds.addAll(other.erasedIds);
                    }
                }
                if (other.hasPageId()) {
                    setPageId(other.getPageId());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                StrokeProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (StrokeProto) e.getUnfinishedMessage();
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

            public boolean hasColor() {
                return (bitField0 & 4) == 4;
            }

            public Builder setColor(int value) {
                bitField0 |= 4;
                color = value;
                return this;
            }

            public boolean hasWidth() {
                return (bitField0 & 8) == 8;
            }

            public Builder setWidth(int value) {
                bitField0 |= 8;
                width = value;
                return this;
            }

            public boolean hasHeight() {
                return (bitField0 & 16) == 16;
            }

            public Builder setHeight(int value) {
                bitField0 |= 16;
                height = value;
                return this;
            }

            private void ensurePointsIsMutable() {
                if ((bitField0 & 32) != 32) {
                    points = new ArrayList<PointProto>(points);
                    bitField0 |= 32;
                }
            }

            public Builder addPoints(PointProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePointsIsMutable();
                points.add(value);
                return this;
            }

            private void ensureErasedIdsIsMutable() {
                if ((bitField0 & 64) != 64) {
                    erasedIds = new ArrayList<Long>(erasedIds);
                    bitField0 |= 64;
                }
            }

            public Builder addErasedIds(long value) {
                ensureErasedIdsIsMutable();
                erasedIds.add(value);
                return this;
            }

            public boolean hasPageId() {
                return (bitField0 & 128) == 128;
            }

            public Builder setPageId(int value) {
                bitField0 |= 128;
                pageId = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class RealTimeStrokeHeaderProto extends GeneratedMessageLite {
        public static Parser<RealTimeStrokeHeaderProto> PARSER = new AbstractParser<RealTimeStrokeHeaderProto>() {
            @Override
            public RealTimeStrokeHeaderProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RealTimeStrokeHeaderProto(input, extensionRegistry);
            }
        };
        private static final RealTimeStrokeHeaderProto DEFAULT_INSTANCE = new RealTimeStrokeHeaderProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long strokeId;
        private int color;
        private int width;
        private int height;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RealTimeStrokeHeaderProto(Builder builder) {
            super(builder);
        }

        private RealTimeStrokeHeaderProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private RealTimeStrokeHeaderProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            strokeId = input.readInt64();
                            break;
                        case 16:
                            bitField0 |= 2;
                            color = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            width = input.readInt32();
                            break;
                        case 32:
                            bitField0 |= 8;
                            height = input.readInt32();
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
        public Parser<RealTimeStrokeHeaderProto> getParserForType() {
            return PARSER;
        }

        public static RealTimeStrokeHeaderProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RealTimeStrokeHeaderProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasStrokeId() {
            return (bitField0 & 1) == 1;
        }

        public long getStrokeId() {
            return strokeId;
        }

        public boolean hasColor() {
            return (bitField0 & 2) == 2;
        }

        public int getColor() {
            return color;
        }

        public boolean hasWidth() {
            return (bitField0 & 4) == 4;
        }

        public int getWidth() {
            return width;
        }

        public boolean hasHeight() {
            return (bitField0 & 8) == 8;
        }

        public int getHeight() {
            return height;
        }

        private void initFields() {
            strokeId = 0L;
            color = 0;
            width = 0;
            height = 0;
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
                output.writeInt64(1, strokeId);
            }
            if ((bitField0 & 2) == 2) {
                output.writeInt32(2, color);
            }
            if ((bitField0 & 4) == 4) {
                output.writeInt32(3, width);
            }
            if ((bitField0 & 8) == 8) {
                output.writeInt32(4, height);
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
                size += CodedOutputStream.computeInt64Size(1, strokeId);
            }
            if ((bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, color);
            }
            if ((bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, width);
            }
            if ((bitField0 & 8) == 8) {
                size += CodedOutputStream.computeInt32Size(4, height);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RealTimeStrokeHeaderProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RealTimeStrokeHeaderProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RealTimeStrokeHeaderProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<RealTimeStrokeHeaderProto, Builder> {
            private int bitField0;
            private long strokeId = 0L;
            private int color = 0;
            private int width = 0;
            private int height = 0;

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                strokeId = 0L;
                color = 0;
                width = 0;
                height = 0;
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public RealTimeStrokeHeaderProto getDefaultInstanceForType() {
                return RealTimeStrokeHeaderProto.getDefaultInstance();
            }

            @Override
            public RealTimeStrokeHeaderProto build() {
                RealTimeStrokeHeaderProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RealTimeStrokeHeaderProto buildPartial() {
                RealTimeStrokeHeaderProto result = new RealTimeStrokeHeaderProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.strokeId = strokeId;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                result.color = color;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                result.width = width;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                result.height = height;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(RealTimeStrokeHeaderProto other) {
                if (other == RealTimeStrokeHeaderProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStrokeId()) {
                    setStrokeId(other.getStrokeId());
                }
                if (other.hasColor()) {
                    setColor(other.getColor());
                }
                if (other.hasWidth()) {
                    setWidth(other.getWidth());
                }
                if (other.hasHeight()) {
                    setHeight(other.getHeight());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RealTimeStrokeHeaderProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RealTimeStrokeHeaderProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStrokeId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setStrokeId(long value) {
                bitField0 |= 1;
                strokeId = value;
                return this;
            }

            public boolean hasColor() {
                return (bitField0 & 2) == 2;
            }

            public Builder setColor(int value) {
                bitField0 |= 2;
                color = value;
                return this;
            }

            public boolean hasWidth() {
                return (bitField0 & 4) == 4;
            }

            public Builder setWidth(int value) {
                bitField0 |= 4;
                width = value;
                return this;
            }

            public boolean hasHeight() {
                return (bitField0 & 8) == 8;
            }

            public Builder setHeight(int value) {
                bitField0 |= 8;
                height = value;
                return this;
            }

        }
    }

    /**
     * Lite message; every field is optional.
     */
    public static final class RealTimeStrokeProto extends GeneratedMessageLite {
        public static Parser<RealTimeStrokeProto> PARSER = new AbstractParser<RealTimeStrokeProto>() {
            @Override
            public RealTimeStrokeProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RealTimeStrokeProto(input, extensionRegistry);
            }
        };
        private static final RealTimeStrokeProto DEFAULT_INSTANCE = new RealTimeStrokeProto(true);
        private static final long serialVersionUID = 0;
        private int bitField0;
        private long strokeId;
        private List<PointProto> points;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private RealTimeStrokeProto(Builder builder) {
            super(builder);
        }

        private RealTimeStrokeProto(boolean noInit) {
        }

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private RealTimeStrokeProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            strokeId = input.readInt64();
                            break;
                        case 18:
                            if ((mutableBitField0 & 2) != 2) {
                                points = new ArrayList<PointProto>();
                                mutableBitField0 |= 2;
                            }
                            points.add(input.readMessage(PointProto.PARSER, extensionRegistry));
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 2) == 2) {
                    points = Collections.unmodifiableList(points);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<RealTimeStrokeProto> getParserForType() {
            return PARSER;
        }

        public static RealTimeStrokeProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public RealTimeStrokeProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean hasStrokeId() {
            return (bitField0 & 1) == 1;
        }

        public long getStrokeId() {
            return strokeId;
        }

        public List<PointProto> getPointsList() {
            return points;
        }

        public int getPointsCount() {
            return points.size();
        }

        public PointProto getPoints(int index) {
            return points.get(index);
        }

        private void initFields() {
            strokeId = 0L;
            points = Collections.emptyList();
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
                output.writeInt64(1, strokeId);
            }
            for (int i = 0; i < points.size(); i++) {
                output.writeMessage(2, points.get(i));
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
                size += CodedOutputStream.computeInt64Size(1, strokeId);
            }
            for (int i = 0; i < points.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, points.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static RealTimeStrokeProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RealTimeStrokeProto parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(RealTimeStrokeProto prototype) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<RealTimeStrokeProto, Builder> {
            private int bitField0;
            private long strokeId = 0L;
            private List<PointProto> points = Collections.emptyList();

            private Builder() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                strokeId = 0L;
                points = Collections.emptyList();
                bitField0 = 0;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public RealTimeStrokeProto getDefaultInstanceForType() {
                return RealTimeStrokeProto.getDefaultInstance();
            }

            @Override
            public RealTimeStrokeProto build() {
                RealTimeStrokeProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RealTimeStrokeProto buildPartial() {
                RealTimeStrokeProto result = new RealTimeStrokeProto(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 |= 1;
                }
                result.strokeId = strokeId;
                if ((bitField0 & 2) == 2) {
                    points = Collections.unmodifiableList(points);
                    bitField0 &= ~2;
                }
                result.points = points;
                result.bitField0 = toBitField0;
                return result;
            }

            @Override
            public Builder mergeFrom(RealTimeStrokeProto other) {
                if (other == RealTimeStrokeProto.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStrokeId()) {
                    setStrokeId(other.getStrokeId());
                }
                if (!other.points.isEmpty()) {
                    if (points.isEmpty()) {
                        points = other.points;
                        bitField0 &= ~2;
                    } else {
                        ensurePointsIsMutable();
                        points.addAll(other.points);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RealTimeStrokeProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RealTimeStrokeProto) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasStrokeId() {
                return (bitField0 & 1) == 1;
            }

            public Builder setStrokeId(long value) {
                bitField0 |= 1;
                strokeId = value;
                return this;
            }

            private void ensurePointsIsMutable() {
                if ((bitField0 & 2) != 2) {
                    points = new ArrayList<PointProto>(points);
                    bitField0 |= 2;
                }
            }

            public Builder addPoints(PointProto value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePointsIsMutable();
                points.add(value);
                return this;
            }

        }
    }

}
