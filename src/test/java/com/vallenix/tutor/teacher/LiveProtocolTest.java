package com.vallenix.tutor.teacher;

import com.vallenix.tutor.live.engine.small.userdata.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import unnamed.LectureUserDataParser;

import static org.junit.Assert.*;

/**
 * Room userdata travels as protobuf bodies after a type id: a frame that the room can't read
 * gives no userdata object.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveProtocolTest {

    @Test
    public void anUnknownTypeIdOrABodyCutShortGivesNoUserdata() throws Exception {
        // the small room's RoomInfo id is not a lecture room's
        assertNull(LectureUserDataParser.parse(new ByteArrayInputStream(ByteBuffer.allocate(4).putInt(1002).array())));

        // a body cut short (field 1 announces 5 bytes, 1 follows)
        assertNull(new Stage().parseFrom(new ByteArrayInputStream(new byte[] {0x0a, 5, 1})));
    }
}
