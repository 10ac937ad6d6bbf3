package com.vallenix.tutor.teacher;

import com.google.protobuf.ByteString;
import com.vallenix.tutor.live.engine.common.userdata.SystemMessage;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.ApplyMicProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SingleQuestionAnswerProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SingleQuestionQuizStateProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.UserEntryProto;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMic;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.engine.small.userdata.Stage;
import com.vallenix.tutor.live.engine.speaking.proto.SpeakingProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.UserData;
import unnamed.UserDataProto;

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

    @Test
    public void roomMicStateRoundTripsThroughItsProtobufForm() throws Exception {
        byte[] body = UserDatasProto.RoomMicStateProto.newBuilder()
                .setMicOpen(true)
                .addMembers(UserDatasProto.MicMemberProto.newBuilder().setUserId(2001).build())
                .addMembers(UserDatasProto.MicMemberProto.newBuilder().setUserId(2002).build())
                .setMicType(2)
                .build().toByteArray();

        UserData state = new RoomMicState();
        assertEquals(1040, state.getTypeId());
        UserDatasProto.RoomMicStateProto back = UserDatasProto.RoomMicStateProto.parseFrom(writeThrough(state, body));
        assertTrue(back.getMicOpen());
        assertEquals(2, back.getMembersCount());
        assertEquals(2001, back.getMembers(0).getUserId());
        assertEquals(2002, back.getMembers(1).getUserId());
        assertEquals(2, back.getMicType());
        assertArrayEquals(body, writeThrough(new RoomMicState(), body));

        // a state without a mic type stays without one
        byte[] noType = UserDatasProto.RoomMicStateProto.newBuilder().setMicOpen(false).build().toByteArray();
        assertFalse(UserDatasProto.RoomMicStateProto.parseFrom(writeThrough(new RoomMicState(), noType)).hasMicType());
    }

    @Test
    public void stageAndSystemMessageKeepTheirValuesAndMalformedBodiesGiveNull() throws Exception {
        byte[] stage = UserDatasProto.StageProto.newBuilder().setStageId(7).setSequence(3).setActive(true)
                .setType(UserDatasProto.StageProto.StageType.RECESS).build().toByteArray();
        UserDatasProto.StageProto s = UserDatasProto.StageProto.parseFrom(writeThrough(new Stage(), stage));
        assertEquals(7, s.getStageId());
        assertEquals(3, s.getSequence());
        assertTrue(s.getActive());
        assertEquals(UserDatasProto.StageProto.StageType.RECESS, s.getType());
        assertFalse(s.getPaused());

        byte[] message = UserDataProto.SystemMessageProto.newBuilder().setId(42).setMessage("下课前请交作业").build().toByteArray();
        UserDataProto.SystemMessageProto m = UserDataProto.SystemMessageProto.parseFrom(writeThrough(new SystemMessage(), message));
        assertEquals(42, m.getId());
        assertEquals("下课前请交作业", m.getMessage());
        assertFalse(m.hasType());

        // a body cut short (field 1 announces 5 bytes, 1 follows)
        assertNull(new Stage().parseFrom(new ByteArrayInputStream(new byte[] {0x0a, 5, 1})));
    }

    @Test
    public void lectureUserdataKeepsNestedMessagesThroughDeserializeAndSerialize() throws Exception {
        byte[] apply = ApplyMicProto.newBuilder().setUserEntry(UserEntryProto.newBuilder().setUserId(2002).build())
                .setMicType(1).build().toByteArray();
        UserData applyMic = new ApplyMic();
        assertEquals(186, applyMic.getType());
        assertSame(applyMic, applyMic.deserialize(new ByteArrayInputStream(apply)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(applyMic.serialize(out), out.size());
        assertEquals(2002, ApplyMicProto.parseFrom(out.toByteArray()).getUserEntry().getUserId());

        byte[] quiz = SingleQuestionQuizStateProto.newBuilder().setQuizId(9).setState(100).setAvailable(true)
                .setAnswer(SingleQuestionAnswerProto.newBuilder().setAnswer("B").build()).build().toByteArray();
        SingleQuestionQuizStateProto q = SingleQuestionQuizStateProto.parseFrom(writeThrough(new SingleQuestionQuizState(), quiz));
        assertEquals(9, q.getQuizId());
        assertEquals(100, q.getState());
        assertTrue(q.getAvailable());
        assertEquals("B", q.getAnswer().getAnswer());
        assertFalse(q.hasStartTime());
        assertTrue(q.hasSubmitTime());

        // the speaking channel's messages
        SpeakingProto.UpstreamMessageProto up = SpeakingProto.UpstreamMessageProto.newBuilder()
                .setType(SpeakingProto.UpstreamMessageProto.UpstreamMessageType.DATA)
                .setPayload(ByteString.copyFromUtf8("aac")).setSequence(3).buildChecked();
        SpeakingProto.UpstreamMessageProto upBack = SpeakingProto.UpstreamMessageProto.PARSER.parseFrom(up.toByteArray());
        assertEquals(SpeakingProto.UpstreamMessageProto.UpstreamMessageType.DATA, upBack.getType());
        assertEquals("aac", upBack.getPayload().toStringUtf8());
        assertEquals(3, upBack.getSequence());
    }
}
