/*
 * Tests the live lecture room against a second LiveEngine that plays the teacher. Each test
 * connects that engine to the same episode, pushes room state as user-data frames, then launches
 * LectureRoomActivity with an Episode extra and waits until its presenter reports entered. A frame
 * is a 4-byte big-endian type followed by a protobuf body, and every send idles the main looper so
 * the room has handled the frame before the next assertion. The Recorder registered on that engine
 * collects what the room sends back, so tests can check both chat delivery and its absence. @After
 * tears the room down so that its engine session ends.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.MessageLite;
import com.vallenix.tutor.live.chat.FullWidthChatActivity;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.lecture.LecturePresenter;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DateFormatter;

import java.nio.ByteBuffer;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lecture room, started by intent with its "liveEpisode" as the host starts it: entering
 * through the engine stand-in's room, the room's userdata, and the chat through the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureRoomTest {
    /**
     * Both sides use this id: the room side connects with it as the ticket id and the activity
     * enters with an Episode of this id.
     */
    private static final int EPISODE = 501;

    @Before
    public void logIn() throws Exception {
        startServer();
        // The logged-in user is the one named "Teacher One" in chat and ranks, and the one whose
        // id, 1, the ban frame targets.
        logInAs("13800000001");
    }

    private static Episode episode(int id) {
        // Only the id, the name and a teacher with an id and a nickname are filled; the name is
        // what the wait view shows as the course description.
        Episode episode = new Episode();
        episode.id = id;
        episode.name = "Functions, lesson 3";
        episode.teacher = new Teacher();
        episode.teacher.id = 1;
        episode.teacher.nickname = "Teacher Li";
        return episode;
    }

    private LectureRoomActivity opened;

    private LectureRoomActivity enter(int episodeId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LectureRoomActivity.class);
        intent.putExtra("liveEpisode", episode(episodeId));
        opened = launch(LectureRoomActivity.class, intent);
        return opened;
    }

    /** The room is left as a user leaves it, so its engine session ends. */
    @After
    public void leave() {
        if (opened != null) {
            // Robolectric's lifecycle needs pause and stop before destroy, which is the order a
            // user leaving produces.
            controller(opened).pause().stop().destroy();
        }
    }

    /** The room's other side (the teacher's engine): it sends the room's state and hears what the room delivers. */
    private final Recorder teacherSide = new Recorder();

    private LiveEngine roomSide(int episodeId) {
        // The callback is registered before connect, so no frame the room sends after joining is
        // missed; idling afterwards lets the connection settle before any state is pushed.
        LiveEngine engine = new LiveEngine();
        engine.registerCallback(teacherSide);
        Ticket ticket = new Ticket();
        ticket.id = episodeId;
        engine.connect(ticket, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    private static void send(LiveEngine engine, int type, MessageLite body) {
        send(engine, type, body.toByteArray());
    }

    private static void send(LiveEngine engine, int type, byte[] bytes) {
        // For type 144 and a 20-byte body, the buffer is 24 bytes and begins 00 00 00 90, because
        // putInt writes big-endian.
        engine.sendUserData(ByteBuffer.allocate(4 + bytes.length).putInt(type).put(bytes).array());
        // Idling here is what lets every test assert right after a send without polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One section with one blank page, shown. */
    private static void sendKeynote(LiveEngine engine) {
        send(engine, 144, UserDatasProto.KeynoteInfoProto.newBuilder()
                .addSections(UserDatasProto.LectureSectionProto.newBuilder().setId(1).setName("Warm-up")
                        .addPages(UserDatasProto.PageProto.newBuilder().setId(11).setType(1).build()).build())
                .setCurrentPageId(11).build());
    }

    private static void sendRoomInfo(LiveEngine engine, long startTime) {
        // A start time of 0 leaves the class unstarted, which the first test relies on, while the
        // current time means the class is under way; with teacher online set, the room does not
        // open in the teacher-left state.
        send(engine, 128, UserDatasProto.RoomInfoProto.newBuilder().setStartTime(startTime)
                .setMembership(UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(true)).build());
    }

    private static View enterRoomView(LectureRoomActivity room) {
        return room.findViewById(R.id.live_enter_room_messages);
    }

    @Test
    public void entersTheRoomAndReachesTheClass() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        sendKeynote(teacher);
        sendRoomInfo(teacher, 0);

        LectureRoomActivity room = enter(EPISODE);
        // Entering completes asynchronously, so the presenter is polled before any view is
        // checked.
        waitUntil(() -> room.getPlayPresenter().isEntered());
        assertFalse(enterRoomView(room).isShown());
        // the room is entered but its class has not started: the wait view is up
        assertEquals(R.layout.live_view_room_wait_start, room.currentStatus);
        assertTrue(room.findViewById(R.id.live_exception_status_container).isShown());
        assertEquals("Functions, lesson 3", ((TextView) room.findViewById(R.id.live_course_desc)).getText().toString());

        // After the start-class frame (type 134), currentStatus is 0, meaning no overlay layout,
        // and the status container is hidden.
        send(teacher, 134, UserDatasProto.StartClassProto.newBuilder().setStartTime(System.currentTimeMillis()).build());
        assertEquals(0, room.currentStatus);
        assertFalse(room.findViewById(R.id.live_exception_status_container).isShown());
    }

    private LectureRoomActivity enterStartedClass(LiveEngine teacher) throws Exception {
        // The room enters into a class already under way, because its room info carries a current
        // start time.
        sendKeynote(teacher);
        sendRoomInfo(teacher, System.currentTimeMillis());
        LectureRoomActivity room = enter(EPISODE);
        waitUntil(() -> room.getPlayPresenter().isEntered());
        return room;
    }

    /** Types a line in the chat's full-width input and sends it, as the user does. */
    private static void say(LectureRoomActivity room, String text) throws Exception {
        click(room, R.id.live_chat_keyboard);
        // The keyboard button opens FullWidthChatActivity, and the send button finishes it;
        // Robolectric does not pass results between activities on its own, so returnResult hands
        // the result back to the room.
        Activity input = next(room);
        assertTrue(input instanceof FullWidthChatActivity);
        type(input, R.id.live_input, text);
        click(input, R.id.live_send);
        assertTrue(input.isFinishing());
        returnResult(input, room);
    }

    @Test
    public void aChatMessageSentComesBackThroughTheRoom() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        LectureRoomActivity room = enterStartedClass(teacher);

        say(room, "Is x squared always positive?");
        RecyclerView list = (RecyclerView) room.findViewById(R.id.live_list);
        // A single list item shows that the line came back through the room, and type 142 on the
        // teacher side shows that it went out.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(chatLines(room).contains("Teacher One: Is x squared always positive?"));
        assertTrue(teacherSide.typeIds().contains(142));
    }

    @Test
    public void aBannedUserCannotSend() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        LectureRoomActivity room = enterStartedClass(teacher);
        // the assistant bans this user (1): the notice shows in the chat
        send(teacher, 180, UserDatasProto.SendMessageProto.newBuilder().setSenderId(1).setSenderName("Teacher One").setRole(4).build());
        assertTrue(chatLines(room).contains("你被助教禁言"));

        // Earlier frames are cleared, so the missing 142 below can only refer to this attempt.
        teacherSide.frames.clear();
        say(room, "Can I still talk?");
        // The refusal appears only as a toast: nothing reaches the teacher side and nothing is
        // added to the chat.
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(teacherSide.typeIds().contains(142));
        assertFalse(chatLines(room).stream().anyMatch(t -> t.contains("Can I still talk?")));
    }

    @Test
    public void theFollowButtonFollowsTheTeacherAndUnfollows() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        LectureRoomActivity room = enterStartedClass(teacher);
        TextView follow = (TextView) room.findViewById(R.id.live_follow_teacher);
        // the button takes taps once the follow state is back from the server
        waitUntil(() -> !room.getPlayPresenter().lessonRequested);
        assertEquals("关注老师", follow.getText().toString());

        click(room, R.id.live_follow_teacher);
        waitUntil(() -> "已关注老师".equals(follow.getText().toString()));
        assertEquals("关注老师成功", ShadowToast.getTextOfLatestToast());

        // The second tap, made on the followed label, must unfollow; the label and the toast are
        // checked after each tap.
        click(room, R.id.live_follow_teacher);
        waitUntil(() -> "关注老师".equals(follow.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExerciseRankUnfoldedInTheRoomIsShown() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        LectureRoomActivity room = enterStartedClass(teacher);
        // this user has answered question 901 of exercise 1001, as the room's exercise bar sends it
        UserAnswer answer = new UserAnswer();
        answer.setQuestionId(901);
        // execute() runs synchronously, so the server holds this user's answer for exercise 1001
        // before the rank is unfolded.
        assertTrue(((LecturePresenter) room.getPlayPresenter()).getExerciseApi().submitLectureExercise(EPISODE, 1001, 901, answer).execute().isSuccessful());
        View ranks = room.findViewById(R.id.live_exercise_rank_container);
        assertFalse(ranks.isShown());

        // Type 226 with rank id 1001 unfolds the rank, and a single child view is added to the
        // container.
        send(teacher, 226, UserDatasProto.UnfoldExerciseRankProto.newBuilder().setRankId(1001).build());
        waitUntil(() -> ranks.isShown() && ((android.view.ViewGroup) ranks).getChildCount() == 1);
        assertTrue(((android.view.ViewGroup) ranks).getChildAt(0) instanceof com.vallenix.tutor.live.ui.LectureExerciseRankView);
        View first = ((android.view.ViewGroup) ranks.findViewById(R.id.rank_container)).getChildAt(0);
        // The first row's first two texts are the position 1 and this user's name.
        assertEquals(java.util.Arrays.asList("1", "Teacher One"), allTexts(first).subList(0, 2));

        // Type 228 with an empty body folds the rank again.
        send(teacher, 228, new byte[0]);
        assertFalse(ranks.isShown());
    }

    @Test
    public void anExerciseStartedOnAQuestionPageIsAnsweredAndReported() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        // The current page 31 lies in a section that carries question 901; the exercise bar stays
        // hidden until an exercise starts.
        send(teacher, 144, UserDatasProto.KeynoteInfoProto.newBuilder()
                .addSections(UserDatasProto.LectureSectionProto.newBuilder().setId(3).setName("Check").setQuestionId(901)
                        .addPages(UserDatasProto.PageProto.newBuilder().setId(31).setType(1).build()).build())
                .setCurrentPageId(31).build());
        sendRoomInfo(teacher, System.currentTimeMillis());
        LectureRoomActivity room = enter(EPISODE);
        waitUntil(() -> room.getPlayPresenter().isEntered());
        View bar = room.findViewById(R.id.live_view_live_single_question_exercise_bar);
        assertFalse(bar.isShown());

        // the room starts exercise 1002 (field 1 of the body): the question shows within the room's second
        send(teacher, 158, new byte[]{8, (byte) 0xEA, 7});
        // idleFor moves the paused looper's clock forward and runs the delayed work that shows the
        // question; a plain idle would not reach it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        android.view.ViewGroup options = (android.view.ViewGroup) bar.findViewById(R.id.live_exercise_options);
        waitUntil(() -> bar.isShown() && options.getChildCount() == 4);

        // nothing chosen: submitting asks first
        click(room, R.id.live_exercise_submit);
        assertTrue(allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还没有作答，确定提交吗？"));
        // The dialog is dismissed without confirming, so the exercise stays open for a real
        // answer.
        ShadowDialog.getLatestDialog().dismiss();

        options.getChildAt(1).performClick();
        // Five seconds pass on the looper clock between choosing and submitting, and these become
        // the 5" shown as the time used below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        click(room, R.id.live_exercise_submit);
        waitUntil(room::isAnswerContainerShown);
        TextView mine = (TextView) room.findViewById(R.id.live_user_answer);
        // Option index 1, the second option, is shown as the letter B in the answer view.
        assertEquals("B", mine.getText().toString());
        assertEquals(0xFF36D843, mine.getCurrentTextColor());
        // the time from the question shown to its submit, and the fastest right answers
        assertEquals("第 1 名交卷 （用时：5\"）", ((TextView) room.findViewById(R.id.live_answer_count_status)).getText().toString());
        // The row read is child 1 of the top-N container, and its texts from index 1 onward are
        // the name and the time.
        View first = ((android.view.ViewGroup) room.findViewById(R.id.live_top_n_container)).getChildAt(1);
        assertEquals(java.util.Arrays.asList("Teacher One", "5\""), allTexts(first).subList(1, 3));
        // the server has it right, under the room's exercise
        assertEquals(1, ((LecturePresenter) room.getPlayPresenter()).getExerciseApi().getExerciseRankById(EPISODE, 1002)
                .execute().body().getItems().get(0).getCorrectCount());

        // the exercise ends: its question can no longer be changed or submitted
        send(teacher, 160, new byte[]{8, (byte) 0xEA, 7});
        // Type 160 with the same body ends exercise 1002, so both the submit button and the
        // options are disabled.
        assertFalse(bar.findViewById(R.id.live_exercise_submit).isEnabled());
        assertFalse(options.getChildAt(0).isEnabled());
    }

    @Test
    public void aPdfPageOfTheKeynoteIsDownloadedAndShown() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        send(teacher, 144, UserDatasProto.KeynoteInfoProto.newBuilder()
                .addSections(UserDatasProto.LectureSectionProto.newBuilder().setId(2).setName("Quadratic functions")
                        .addPages(UserDatasProto.PageProto.newBuilder().setId(21).setType(3).setResourceId("quadratic-functions").setPdfPage(0).build()).build())
                .setCurrentPageId(21).build());
        sendRoomInfo(teacher, System.currentTimeMillis());

        LectureRoomActivity room = enter(EPISODE);
        // the page switch after the download waits 200 ms on the room's clock
        for (int i = 0; i < 300 && !room.getPlayPresenter().isEntered(); i++) {
            // The loop runs at most 300 rounds; each advances the looper clock by 100 ms, which
            // covers the 200 ms page-switch delay, and sleeps 20 ms of real time so background
            // work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(room.getPlayPresenter().isEntered());
        assertEquals("quadratic-functions", room.getPlayPresenter().getCurrentKeynoteUrl());
        // The PDF view's first child is the ImageView that receives the rendered page, so a
        // drawable there means the page was rendered.
        android.widget.ImageView page = (android.widget.ImageView) ((android.view.ViewGroup) room.findViewById(R.id.live_pdf_view)).getChildAt(0);
        assertNotNull(page.getDrawable());
    }

    @Test
    public void aRecessStageOfTheRoomShowsTheRecessAndTheLessonEndsIt() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        sendKeynote(teacher);
        long start = System.currentTimeMillis();
        // There are three stages: a lesson, a 600000 ms recess and another lesson. Index 0 means
        // the class is running when the room is entered.
        UserDatasProto.StageInfoProto.Builder stages = UserDatasProto.StageInfoProto.newBuilder().setCurrentStageIndex(0)
                .addStages(UserDatasProto.StageProto.newBuilder().setStageId(1).setType(UserDatasProto.StageProto.StageType.LESSON).build())
                .addStages(UserDatasProto.StageProto.newBuilder().setStageId(2).setType(UserDatasProto.StageProto.StageType.RECESS).setDuration(600000).build())
                .addStages(UserDatasProto.StageProto.newBuilder().setStageId(3).setType(UserDatasProto.StageProto.StageType.LESSON).build());
        UserDatasProto.RoomInfoProto.Builder roomInfo = UserDatasProto.RoomInfoProto.newBuilder().setStartTime(start)
                .setMembership(UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(true));
        send(teacher, 128, roomInfo.setStageInfo(stages.build()).build());
        LectureRoomActivity room = enter(EPISODE);
        waitUntil(() -> room.getPlayPresenter().isEntered());
        assertEquals(0, room.currentStatus);

        // the recess began 70 s before the room heard of it
        send(teacher, 210, UserDatasProto.ActiveStageProto.newBuilder().setStageIndex(1).setStartTime(start - 70000).build());
        // The recess started 70 s earlier, so 530 s of its 600 s remain; after the one second
        // idled below, about 529 s are left, shown as 8:49.
        assertEquals(R.layout.live_view_room_recess, room.currentStatus);
        assertTrue(room.findViewById(R.id.live_exception_status_container).isShown());
        TextView countdown = (TextView) room.exceptionView.findViewById(R.id.live_text);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertTrue(countdown.getText().toString().startsWith("Class starts in 8:"));
        // two and a half minutes on by the server's clock, the teacher drops and comes back: the countdown goes on from where it was
        DateFormatter.parseServerTime(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(150)));
        send(teacher, 130, UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(false).build());
        assertEquals(R.layout.live_view_room_teacher_leave, room.currentStatus);
        send(teacher, 130, UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(true).build());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        String shown = countdown.getText().toString();
        // The server clock is reset to now after the reading, so the rest of the test runs on the
        // real offset again.
        DateFormatter.parseServerTime(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        assertTrue(shown, shown.startsWith("Class starts in 6:"));

        // Activating stage 2, a lesson, returns currentStatus to 0 and hides the overlay.
        send(teacher, 210, UserDatasProto.ActiveStageProto.newBuilder().setStageIndex(2).setStartTime(start).build());
        assertEquals(0, room.currentStatus);
        assertFalse(room.findViewById(R.id.live_exception_status_container).isShown());
        // a recess known from the room's state alone (its activation missed) no longer takes the last one's end
        send(teacher, 128, roomInfo.setStageInfo(stages.setCurrentStageIndex(1).build()).build());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertTrue(countdown.getText().toString().startsWith("Class starts in 9:5"));
    }

    private static UserDatasProto.PointProto point(float x, float y) {
        return UserDatasProto.PointProto.newBuilder().setX(x).setY(y).build();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeDrawnInTheRoomIsDrawnOnThePad() throws Exception {
        LiveEngine teacher = roomSide(EPISODE);
        LectureRoomActivity room = enterStartedClass(teacher);
        View pad = room.findViewById(R.id.live_stroke_view);
        // NATIVE graphics mode makes views draw real pixels, and the pad needs a laid-out width
        // for its ink to be checked.
        assertTrue(pad.getWidth() > 0);
        assertEquals(0, inkAcross(pad));

        // the teacher draws across the middle of the page: the stroke shows while it grows
        send(teacher, 220, UserDatasProto.RealTimeStrokeHeaderProto.newBuilder().setStrokeId(1).setColor(Color.RED).setWidth(1000).setHeight(1000).build());
        // The points use the header's 1000x1000 space, so a segment from x 100 to x 400 at y 500
        // runs across the left half of the page's middle.
        send(teacher, 222, UserDatasProto.RealTimeStrokeProto.newBuilder().setStrokeId(1).addPoints(point(100, 500)).addPoints(point(400, 500)).build());
        int growing = inkAcross(pad);
        assertTrue(growing > 0);

        // and stays once finished
        send(teacher, 154, UserDatasProto.StrokeProto.newBuilder().setId(1).setType(StrokeType.PEN.toInt()).setColor(Color.RED)
                .setWidth(1000).setHeight(1000).setPageId(11).addPoints(point(100, 500)).addPoints(point(900, 500)).build());
        // The finished PEN stroke on page 11 runs to x 900, so it must cover more than the growing
        // stroke, which stopped at x 400.
        assertTrue(inkAcross(pad) > growing);
    }

    @Test
    public void aNetworkErrorOnEnterShowsTheErrorState() throws Exception {
        // episode 999 has no room on the assigner
        LectureRoomActivity room = enter(999);
        // The failure appears as a dialog only after the request fails, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(dialog.getWindow().getDecorView()).contains("连接服务器失败，请检查网络后重试"));
    }
}
