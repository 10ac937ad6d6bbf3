package com.vallenix.tutor.teacher;

import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.MembershipProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.PageStateProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.RoomInfoProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SendMessageProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageInfoProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.UserEntryProto;
import com.vallenix.tutor.live.engine.small.userdata.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import unnamed.ChatMessage;
import unnamed.LectureUserDataParser;
import unnamed.RoomInfo;
import unnamed.SendMessage;
import unnamed.SmallUserDataParser;
import unnamed.UserData;

import static org.junit.Assert.*;

/**
 * Room userdata travels as protobuf bodies: what the room sends is read by the app's userdata
 * classes and written back in the same form.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveProtocolTest {

    private static byte[] writeThrough(UserData data, byte[] body) throws Exception {
        assertSame(data, data.parseFrom(new ByteArrayInputStream(body)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(data.writeTo(out), out.size());
        return out.toByteArray();
    }

    private static ByteArrayInputStream frame(int typeId, byte[] body) {
        return new ByteArrayInputStream(ByteBuffer.allocate(4 + body.length).putInt(typeId).put(body).array());
    }

    @Test
    public void roomInfoAndChatLineAreReadFromTheirFramesInBothRoomsAndWrittenBack() throws Exception {
        byte[] body = RoomInfoProto.newBuilder().setStartTime(1000L)
                .setMembership(MembershipProto.newBuilder().setTeacherOnline(true)
                        .addUsers(UserEntryProto.newBuilder().setUserId(2001).build())
                        .addUsers(UserEntryProto.newBuilder().setUserId(2002).build()))
                .setPageState(PageStateProto.newBuilder().setPageId(7))
                .setStageInfo(StageInfoProto.newBuilder().setCurrentStageIndex(1)
                        .addStages(StageProto.newBuilder().setStageId(1).setType(StageProto.StageType.LESSON).build())
                        .addStages(StageProto.newBuilder().setStageId(2).setType(StageProto.StageType.RECESS).setDuration(600).build()))
                .build().toByteArray();

        RoomInfo lecture = (RoomInfo) LectureUserDataParser.parse(frame(128, body));
        assertEquals(1000L, lecture.getStartTime());
        assertTrue(lecture.getMembership().isTeacherOnline());
        assertEquals(2, lecture.getMembership().getUserCount());
        assertEquals(7, lecture.getPageState().getPageId());
        assertNull(lecture.getPageState().getStrokeInfo());
        assertEquals(1, lecture.getStageInfo().getCurrentStageIndex());
        unnamed.Stage recess = (unnamed.Stage) lecture.getStageInfo().getStages().get(1);
        assertEquals(StageProto.StageType.RECESS, recess.getType());
        assertEquals(600L, recess.getDuration());
        RoomInfoProto back = RoomInfoProto.parseFrom(writeThrough(new RoomInfo(), body));
        assertEquals(2002, back.getMembership().getUsers(1).getUserId());
        assertEquals(600L, back.getStageInfo().getStages(1).getDuration());
        assertFalse(back.hasExerciseRankId());

        // the small room reads the same body under its own id, its stages as its own Stage objects
        RoomInfo small = (RoomInfo) SmallUserDataParser.parse(frame(1002, body));
        assertEquals(1002, small.getTypeId());
        assertTrue(small.getStageInfo().getStages().get(1) instanceof Stage);
        assertEquals(StageProto.StageType.RECESS, RoomInfoProto.parseFrom(writeThrough(small, body)).getStageInfo().getStages(1).getType());
        assertNull(LectureUserDataParser.parse(frame(1002, body)));

        byte[] line = SendMessageProto.newBuilder().setSenderId(1).setSenderName("王老师").setContent("上课了")
                .setRole(Role.TEACHER.toInt()).setClientId(77).build().toByteArray();
        SendMessage lectureLine = (SendMessage) LectureUserDataParser.parse(frame(142, line));
        assertEquals("王老师", lectureLine.getSenderName());
        assertEquals("上课了", lectureLine.getContent());
        assertSame(Role.TEACHER, lectureLine.getRole());
        ChatMessage smallLine = (ChatMessage) SmallUserDataParser.parse(frame(1013, line));
        assertEquals(1013, smallLine.getTypeId());
        assertEquals(77, smallLine.getClientId());
        assertArrayEquals(line, writeThrough(smallLine, line));

        // a body cut short (field 1 announces 5 bytes, 1 follows)
        assertNull(new Stage().parseFrom(new ByteArrayInputStream(new byte[] {0x0a, 5, 1})));
    }

    @Test
    public void everyTypeIdFindsItsConstantAndAMessageOfThatId() {
        // the lecture ids are not in ascending order: ALL_BAN 223 is declared before REAL_TIME_STROKE_HEADER 220
        assertSame(com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.REAL_TIME_STROKE_HEADER,
                com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.fromInt(220));
        assertSame(com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.ALL_BAN,
                com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.fromInt(223));
        assertNull(com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.fromInt(221));
        for (com.vallenix.tutor.live.engine.lecture.userdata.UserDataType type : com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.values()) {
            assertSame(type, com.vallenix.tutor.live.engine.lecture.userdata.UserDataType.fromInt(type.toInt()));
            assertEquals(type.name(), type.toInt(), type.newUserData().getTypeId());
        }
        for (com.vallenix.tutor.live.engine.small.userdata.UserDataType type : com.vallenix.tutor.live.engine.small.userdata.UserDataType.values()) {
            assertSame(type, com.vallenix.tutor.live.engine.small.userdata.UserDataType.fromInt(type.toInt()));
            assertEquals(type.name(), type.toInt(), type.newUserData().getTypeId());
        }
    }
}
