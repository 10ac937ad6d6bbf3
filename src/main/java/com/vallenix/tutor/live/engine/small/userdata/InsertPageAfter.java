package com.vallenix.tutor.live.engine.small.userdata;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Page;
import unnamed.PageInsertEvent;
import unnamed.UserData;

/**
 * Small-class userdata 1018: the lecture room's InsertPageAfter under the small room's id, its page
 * a small-class Page. The two rooms' PageProto share their field numbers and kinds, so the page is
 * read and written through its bytes.
 */
public class InsertPageAfter implements PageInsertEvent {
    private int afterPageId;
    private Page page;

    @Override
    public int getAfterPageId() {
        return afterPageId;
    }

    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public int getTypeId() {
        return 1018;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.InsertPageAfterProto proto = UserDatasProto.InsertPageAfterProto.parseFrom(inStream);
            afterPageId = proto.getTargetPageId();
            page = Page.fromProto(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.PageProto.parseFrom(proto.getPage().toByteArray()));
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.InsertPageAfterProto proto = UserDatasProto.InsertPageAfterProto.newBuilder().setTargetPageId(afterPageId)
                .setPage(UserDatasProto.PageProto.parseFrom(page.toProto().toByteArray())).build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }
}
