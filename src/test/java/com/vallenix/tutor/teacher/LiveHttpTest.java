package com.vallenix.tutor.teacher;

import com.vallenix.tutor.live.network.api.StudentApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveHttpTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        logInAs("13800000001");
    }

    /** Following a teacher for lessons is stored per category and undone by unfollowing. */
    @Test
    public void followTeacherIsStoredPerCategory() throws Exception {
        StudentApi api = new StudentApi();
        assertFalse(api.getFollowTeacherStatus(1, "lesson").execute().body());
        assertTrue(api.followTeacher(1, "lesson").execute().isSuccessful());
        assertTrue(api.getFollowTeacherStatus(1, "lesson").execute().body());
        assertFalse(api.getFollowTeacherStatus(1, "serial").execute().body());
        assertTrue(api.unfollowTeacher(1, "lesson").execute().isSuccessful());
        assertFalse(api.getFollowTeacherStatus(1, "lesson").execute().body());
    }
}
