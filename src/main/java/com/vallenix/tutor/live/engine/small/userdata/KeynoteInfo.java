/*
 * Reads and writes the inherited section list, current page id and exercise flag as a
 * KeynoteInfoProto message. Each section converts itself through Section's mergeFrom and toProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveEvent;
import unnamed.Section;
import unnamed.UserData;

/**
 * Small-class userdata 1026: the keynote's Sections, the page shown and whether it holds an exercise.
 */
public class KeynoteInfo extends unnamed.KeynoteInfo implements LiveEvent {

    @Override
    public int getTypeId() {
        return 1026;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.KeynoteInfoProto proto = UserDatasProto.KeynoteInfoProto.parseFrom(inStream);
            // Sections are gathered into a new list that is swapped in only after every one
            // converts. A parse failure therefore returns null and keeps the old list, page id and
            // flag.
            List<Section> list = new ArrayList<>();
            for (UserDatasProto.SectionProto section : proto.getSectionsList()) {
                list.add(new Section().mergeFrom(section));
            }
            sections = list;
            currentPageId = proto.getCurrentPageId();
            hasExercise = proto.getHasExercise();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.KeynoteInfoProto.Builder builder = UserDatasProto.KeynoteInfoProto.newBuilder()
                .setCurrentPageId(currentPageId).setHasExercise(hasExercise);
        // The inherited list is walked as Objects and each entry is cast to Section, so every
        // entry must be a Section. Any other entry throws ClassCastException before the message is
        // built or anything reaches the stream.
        for (Object section : sections) {
            builder.addSections(((Section) section).toProto());
        }
        UserDatasProto.KeynoteInfoProto proto = builder.build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }
}
