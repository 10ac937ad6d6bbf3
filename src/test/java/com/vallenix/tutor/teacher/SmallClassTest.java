/*
 * Robolectric tests that drive the small-class live screen and its replay screen from the outside
 * and check what they show and send. Before each test, logIn calls startServer and logInAs, then
 * connects a second LiveEngine, the class device, to the same episode; its callback records in
 * received every object delivered on the main looper under message code 1000. Tests push room
 * events through send, which frames a UserData and writes it through the class device, then assert
 * on the screen's views or on what reached received. Room state must be sent before enter when the
 * screen should start from it, because enter waits until that state is rendered.
 */
package com.vallenix.tutor.teacher;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.small.userdata.ActiveStage;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;
import com.vallenix.tutor.live.engine.small.userdata.Ban;
import com.vallenix.tutor.live.engine.small.userdata.BanInfo;
import com.vallenix.tutor.live.engine.small.userdata.InsertPageAfter;
import com.vallenix.tutor.live.engine.small.userdata.KeynoteInfo;
import com.vallenix.tutor.live.engine.small.userdata.LiveMessage;
import com.vallenix.tutor.live.engine.small.userdata.Membership;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStroke;
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStrokeHeader;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.engine.small.userdata.SendMessage;
import com.vallenix.tutor.live.engine.small.userdata.Unban;
import com.vallenix.tutor.live.small.SmallLiveActivity;
import com.vallenix.tutor.live.small.SmallReplayActivity;
import com.zensazo.tutor.teacher.R;

import com.google.protobuf.CodedOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.BallotCardStatisticsUpdated;
import unnamed.ChatMessage;
import unnamed.HandsUp;
import unnamed.LiveEngineCallback;
import unnamed.PublishBallotCard;
import unnamed.StartBallotCard;
import unnamed.StudentEnterResult;
import unnamed.UserData;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small-class room, started by intent with its live episode as the host starts it, joined
 * through the engine stand-in; a class device in the same room plays the teacher's side.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallClassTest {
    /**
     * The class device's ticket and every live Episode built by enter use this id, so both refer
     * to the same room.
     */
    private static final int EPISODE = 501;
    /**
     * The user id the tests treat as the logged-in student: roomState lists it, ban notices target
     * it, and the chat test checks that the screen's own message carries it as sender id.
     */
    private static final int USER = 1;

    /** What the class device receives from the room. */
    private final List<Object> received = new ArrayList<>();
    /**
     * Created fresh before every test by logIn; send writes through it, and its registered
     * callback fills received.
     */
    private LiveEngine classDevice;

    /**
     * The order matters: the server is started and the user logged in before the class device
     * connects, and the looper is idled so the connection is set up before any test sends data.
     */
    @Before
    public void logIn() throws Exception {
        startServer();
        logInAs("13800000001");
        // Only messages with what == 1000 are kept, and their obj is stored as is; tests then pick
        // ChatMessage or HandsUp objects out of received by type.
        LiveEngineCallback callback = new LiveEngineCallback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1000) {
                    received.add(msg.obj);
                }
            }
        });
        // Set before registerCallback, so the callback already carries the small-class type when
        // the first data arrives.
        callback.liveType = BaseEngineCallbackImpl.LiveType.SMALL;
        classDevice = new LiveEngine();
        classDevice.registerCallback(callback);
        Ticket ticket = new Ticket();
        ticket.id = EPISODE;
        // Only the ticket's id is set; connecting with it puts the class device in the same room
        // the screen enters.
        classDevice.connect(ticket, 0);
        // Runs whatever connect posted to the main looper before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Frames one UserData as its 4-byte type id followed by its own serialized body, sends it, and
     * idles the main looper so the screen has reacted before the caller's next assertion; this is
     * why tests can assert right after a send.
     */
    private void send(UserData data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteBuffer writes big-endian by default, so a type id of 5 becomes the bytes 00 00 00 05
        // ahead of the body.
        out.write(ByteBuffer.allocate(4).putInt(data.getTypeId()).array());
        data.writeTo(out);
        // Any non-zero result from sendUserData fails the test at once instead of leaving the
        // screen waiting for data that never arrived.
        assertEquals(0, classDevice.sendUserData(out.toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room as the class device sets it: class started or not, and who is in it. */
    private void roomState(long startTime, boolean teacherOnline, int... users) throws Exception {
        // One user entry is added per id given; with USER, 2001 and 2002 the screen reads "3人在线",
        // so the count includes the logged-in user.
        UserDatasProto.MembershipProto.Builder membership = UserDatasProto.MembershipProto.newBuilder()
                .setTeacherOnline(teacherOnline);
        for (int user : users) {
            membership.addUsers(UserDatasProto.UserEntryProto.newBuilder().setUserId(user).build());
        }
        // Tests pass 0 as startTime for a class not yet begun and the current time for one under
        // way; each call sends a whole new RoomInfo, so an earlier membership does not carry over.
        send(new RoomInfo().mergeFrom(UserDatasProto.RoomInfoProto.newBuilder()
                .setStartTime(startTime).setMembership(membership.build()).build()));
    }

    /**
     * Opens the live screen the way the host does, with a small-category Episode under the
     * "liveEpisode" extra; without that extra the screen finishes at once (see
     * aRoomOpenedWithoutItsEpisodeCloses).
     */
    private SmallLiveActivity enter() throws Exception {
        Episode episode = new Episode();
        episode.id = EPISODE;
        episode.category = "small";
        episode.name = "Functions, lesson 3";
        episode.teacher = new Teacher();
        episode.teacher.id = 2;
        episode.teacher.nickname = "Teacher Two";
        // Episode's teacher is set to id 2; every other Episode field not set here is left at its
        // default.
        SmallLiveActivity room = launch(SmallLiveActivity.class, new Intent().putExtra("liveEpisode", episode));
        // The room is entered 400 ms after the screen resumes; its state then shows who is online.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TextView online = room.findViewById(R.id.live_small_online_count);
        // A non-empty online count shows that the room state sent earlier through roomState has
        // been applied, so callers may assert on it as soon as enter returns.
        waitUntil(() -> online.getText().length() > 0);
        return room;
    }

    /**
     * Throws if the id is missing (null) or names a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the room through three states: not started with the teacher away, under way with three
     * users, and the teacher gone again; the status overlay follows the teacher, and the PDF view
     * shows once class is on.
     */
    @Test
    public void entersTheRoomAndFollowsTheClassState() throws Exception {
        // Sent before enter so the screen opens on this state.
        roomState(0, false, USER);
        SmallLiveActivity room = enter();
        View status = room.findViewById(R.id.live_exception_status_container);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("老师暂时不在教室", text(status, R.id.live_text));
        assertEquals("Functions, lesson 3", text(room.getWindow().getDecorView(), R.id.live_small_course_name));

        // The overlay hides and the count reads 3 because this RoomInfo lists USER, 2001 and 2002
        // with the teacher online.
        roomState(System.currentTimeMillis(), true, USER, 2001, 2002);
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_pdf_view).getVisibility());
        assertEquals("3人在线", text(room.getWindow().getDecorView(), R.id.live_small_online_count));

        roomState(System.currentTimeMillis(), false, USER);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("老师暂时不在教室", text(status, R.id.live_text));
    }

    /**
     * No episode extra at all: the screen is finishing right after launch, before any room state
     * matters.
     */
    @Test
    public void aRoomOpenedWithoutItsEpisodeCloses() {
        SmallLiveActivity room = launch(SmallLiveActivity.class, new Intent());
        assertTrue(room.isFinishing());
    }

    /**
     * A typed message travels from the screen to the class device with USER as sender; a message
     * sent the other way appears in the list, which then holds both lines.
     */
    @Test
    public void chatMessagesGoThroughTheRoom() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        type(room, R.id.live_chat_input, "hello class");
        click(room, R.id.live_chat_send);
        // Polls until the class device has actually received the typed text, since delivery goes
        // through the engine and not straight through the looper.
        waitUntil(() -> received.stream().anyMatch(m -> m instanceof ChatMessage
                && "hello class".equals(((ChatMessage) m).getContent())));
        // Keeps the last ChatMessage in received; waitUntil above guarantees at least one exists,
        // so sent is never null when its sender id is read.
        ChatMessage sent = null;
        for (Object m : received) {
            if (m instanceof ChatMessage) {
                sent = (ChatMessage) m;
            }
        }
        assertEquals(USER, sent.getSenderId());

        SendMessage reply = new SendMessage();
        reply.setSenderId(2001);
        reply.setNickname("Student One");
        reply.setContent("hi teacher");
        send(reply);
        // idleFor advances the main looper's clock by 100 ms, running work posted with a delay up
        // to that, which the plain idle inside send would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView list = room.findViewById(R.id.live_list);
        // Two items: the screen's own message and the reply from 2001.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = visibleTexts(room);
        assertTrue(texts.toString(), texts.contains("Student One: hi teacher"));
        assertTrue(texts.toString(), texts.contains("Teacher One: hello class"));
    }

    /**
     * A Ban notice only affects the user it names; for USER it adds a notice line, disables the
     * input and changes its hint, and an Unban restores sending, so the text typed before the ban
     * is sent on the next tap.
     */
    @Test
    public void aBanClosesThisUsersChatUntilTheUnban() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        EditText input = room.findViewById(R.id.live_chat_input);
        RecyclerView list = room.findViewById(R.id.live_list);
        // a ban of another student is not shown to this one
        send(notice(new Ban(), 2001));
        // The ban of 2001 adds nothing to the list, so later notice lines are the only items.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(input.isEnabled());

        type(room, R.id.live_chat_input, "may I ask");
        send(notice(new Ban(), USER));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(visibleTexts(room).contains("你被老师禁言"));
        assertFalse(input.isEnabled());
        assertEquals("你已被禁言", input.getHint().toString());
        // View.performClick calls the listener even on a disabled view, so a real touch sequence
        // is used here to check that a finger cannot send while banned.
        tap(room.findViewById(R.id.live_chat_send));
        assertFalse(sentToRoom("may I ask"));

        send(notice(new Unban(), USER));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(visibleTexts(room).contains("你被老师解除禁言"));
        assertTrue(input.isEnabled());
        tap(room.findViewById(R.id.live_chat_send));
        // The text typed before the ban is still in the input, so this tap sends it and the class
        // device receives it.
        waitUntil(() -> sentToRoom("may I ask"));
    }

    /**
     * Ban state that arrives as room state, not as a notice: the enter result's banned flag, then
     * BanInfo records, switch the input without adding any chat line.
     */
    @Test
    public void theRoomsBanStateClosesTheChatWithoutANotice() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        EditText input = room.findViewById(R.id.live_chat_input);
        send(new StudentEnterResult().parseFrom(UserDatasProto.StudentEnterResultProto.newBuilder()
                .setBanned(true).build().toByteString().newInput()));
        assertFalse(input.isEnabled());

        // A BanInfo for another user leaves this user's input as it was.
        send(banInfo(2001, 2));
        assertFalse(input.isEnabled());
        // In this test, state 2 for USER re-enables the input and state 1 disables it again.
        send(banInfo(USER, 2));
        assertTrue(input.isEnabled());
        send(banInfo(USER, 1));
        assertFalse(input.isEnabled());
        // Unlike Ban and Unban notices, none of these state changes adds a line to the chat list.
        assertEquals(0, ((RecyclerView) room.findViewById(R.id.live_list)).getAdapter().getItemCount());
    }

    /** A ban or unban of the given user, by the teacher, laid out as a chat line. */
    private static <T extends ChatMessage> T notice(T notice, int userId) {
        // The affected user's id rides in the sender field and the role is set to teacher;
        // parseFrom fills the given notice in place, and the same object is returned so it can go
        // straight to send.
        notice.parseFrom(UserDatasProto.SendMessageProto.newBuilder().setSenderId(userId).setSenderName("Student One")
                .setRole(Role.TEACHER.toInt()).build().toByteString().newInput());
        return notice;
    }

    /**
     * BanInfo is built from the small engine's UserDatasProto, a different class from the lecture
     * UserDatasProto imported at the top, hence the full name.
     */
    private static UserData banInfo(int userId, int state) {
        return new BanInfo().parseFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.BanInfoProto.newBuilder()
                .setUserId(userId).setState(state).build().toByteString().newInput());
    }

    /**
     * True once any ChatMessage in received has exactly this content, no matter when it arrived.
     */
    private boolean sentToRoom(String text) {
        return received.stream().anyMatch(m -> m instanceof ChatMessage && text.equals(((ChatMessage) m).getContent()));
    }

    /** A finger's tap, which a disabled view takes without clicking. */
    private static void tap(View view) {
        // Down and up share one timestamp and land at (1, 1), inside the view's bounds.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click on ACTION_UP, so the looper is idled to run that posted click
        // before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * While ballot card 6001 is in its STARTED stage the input is disabled with a quiz hint; the
     * ENDED stage enables it again.
     */
    @Test
    public void chatIsClosedWhileABallotCardIsOpen() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        EditText input = room.findViewById(R.id.live_chat_input);
        assertTrue(input.isEnabled());

        // The card is announced first and its stage set after, both under id 6001, so the stage
        // refers to a known card.
        send(startCard(6001, 4));
        send(ballotCard(6001, BallotCardState.BallotCardStageType.STARTED));
        assertFalse(input.isEnabled());
        assertEquals("测验期间不能发言", input.getHint().toString());

        send(ballotCard(6001, BallotCardState.BallotCardStageType.ENDED));
        assertTrue(input.isEnabled());
    }

    /**
     * A four-option card: answering changes its state text, a statistics update shows the counts,
     * and publishing the card with the answered option as correct shows praise and a reward.
     */
    @Test
    public void answeringABallotCardShowsItsStatistics() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        View card = room.findViewById(R.id.live_ballot_card);
        ViewGroup options = room.findViewById(R.id.live_ballot_card_options);
        send(startCard(6002, 4));
        send(ballotCard(6002, BallotCardState.BallotCardStageType.STARTED));
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("请作答", text(card, R.id.live_ballot_card_state));
        assertEquals(4, options.getChildCount());

        // Clicks the second option, index 1.
        options.getChildAt(1).findViewById(R.id.live_option).performClick();
        waitUntil(() -> "已作答".equals(text(card, R.id.live_ballot_card_state)));

        // The update carries no fields here; after it the second option's count reads 1 and the
        // first 0, matching the answer just given.
        send(new BallotCardStatisticsUpdated());
        waitUntil(() -> "1".equals(text(options.getChildAt(1), R.id.live_option_count)));
        assertEquals("0", text(options.getChildAt(0), R.id.live_option_count));

        // The correct option 1 is the same index as the option clicked above, which is why the
        // card then reads "Good job!".
        send(publishCard(6002, 1));
        send(ballotCard(6002, BallotCardState.BallotCardStageType.PUBLISHED));
        waitUntil(() -> "Good job!".equals(text(card, R.id.live_ballot_card_state)));
        assertEquals("+3", text(card, R.id.live_ballot_card_reward));
    }

    /**
     * Writes the protobuf body by hand: field 1 as int64 card id, field 2 as int32 option count;
     * flush is required because CodedOutputStream buffers, and without it body would be empty when
     * parsed.
     */
    private static StartBallotCard startCard(long id, int options) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(body);
        out.writeInt64(1, id);
        out.writeInt32(2, options);
        out.flush();
        return (StartBallotCard) new StartBallotCard().parseFrom(new java.io.ByteArrayInputStream(body.toByteArray()));
    }

    /**
     * Same layout as startCard, but field 2 holds the index of the correct option.
     */
    private static PublishBallotCard publishCard(long id, int correct) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(body);
        out.writeInt64(1, id);
        out.writeInt32(2, correct);
        out.flush();
        return (PublishBallotCard) new PublishBallotCard().parseFrom(new java.io.ByteArrayInputStream(body.toByteArray()));
    }

    /**
     * Uses the stage's wire value from getValue, with the card id as ballot id so it matches the
     * card sent earlier.
     */
    private static BallotCardState ballotCard(long id, BallotCardState.BallotCardStageType stage) {
        return new BallotCardState().mergeFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.BallotCardStateProto
                .newBuilder().setBallotId(id).setStage(stage.getValue()).build());
    }

    /**
     * The hands-up button follows RoomMicState: hidden while the mic is closed, "举手" when open,
     * "已举手" after a click that sends HandsUp, "发言中" once USER is a mic member, and hidden again
     * when the mic closes.
     */
    @Test
    public void handsUpFollowsTheRoomsMicState() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        View handsUp = room.findViewById(R.id.live_hands_up_container);
        assertEquals(View.GONE, handsUp.getVisibility());

        send(new RoomMicState().mergeFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.RoomMicStateProto
                .newBuilder().setMicOpen(true).build()));
        assertEquals(View.VISIBLE, handsUp.getVisibility());
        assertEquals("举手", text(handsUp, R.id.live_hands_up_text));

        // Granted through Robolectric's application shadow, so the app's permission check reports
        // RECORD_AUDIO as granted during the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(room, R.id.live_hands_up_container);
        assertEquals("已举手", text(handsUp, R.id.live_hands_up_text));
        assertTrue(received.stream().anyMatch(m -> m instanceof HandsUp));

        // Same open mic, now listing USER among the members, which switches the label to speaking.
        send(new RoomMicState().mergeFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.RoomMicStateProto
                .newBuilder().setMicOpen(true).addMembers(com.vallenix.tutor.live.engine.small.proto.UserDatasProto
                        .MicMemberProto.newBuilder().setUserId(USER).build()).build()));
        assertEquals("发言中", text(handsUp, R.id.live_hands_up_text));

        send(new RoomMicState().mergeFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.RoomMicStateProto
                .newBuilder().setMicOpen(false).build()));
        assertEquals(View.GONE, handsUp.getVisibility());
    }

    /** The image of the keynote page the screen shows. */
    private static Bitmap shownPage(android.app.Activity room) {
        // Reads the first child of the PDF view as an ImageView; returns null until a drawable is
        // set and otherwise expects a BitmapDrawable.
        ImageView page = (ImageView) ((ViewGroup) room.findViewById(R.id.live_pdf_view)).getChildAt(0);
        return page.getDrawable() == null ? null : ((BitmapDrawable) page.getDrawable()).getBitmap();
    }

    @Test
    public void theKeynotesPdfPagesShowAndTurn() throws Exception {
        // The keynote is sent before enter, with page 11 current, so the screen opens on the
        // landscape page.
        roomState(System.currentTimeMillis(), true, USER);
        // a section of two pages of one PDF, 800 x 600 and 600 x 800
        com.vallenix.tutor.live.engine.small.proto.UserDatasProto.SectionProto.Builder section =
                com.vallenix.tutor.live.engine.small.proto.UserDatasProto.SectionProto.newBuilder().setSectionId(1);
        // With i = 0 and 1 this makes page 11 at index 0 and page 12 at index 1, both of the same
        // PDF.
        for (int i = 0; i < 2; i++) {
            section.addPages(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.PageProto.newBuilder().setPageId(11 + i)
                    .setIndex(i).setType(PageType.PDF.toInt()).setUrl("quadratic-functions").build());
        }
        send(new KeynoteInfo().parseFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.KeynoteInfoProto.newBuilder()
                .addSections(section.build()).setCurrentPageId(11).build().toByteString().newInput()));
        SmallLiveActivity room = enter();
        waitUntil(() -> shownPage(room) != null);
        assertTrue(shownPage(room).getWidth() > shownPage(room).getHeight());

        // Turning to page 12 shows the portrait page; PageState uses the lecture proto class, not
        // the small one.
        send(new PageState().parseFrom(UserDatasProto.PageStateProto.newBuilder().setPageId(12).build().toByteString().newInput()));
        assertTrue(shownPage(room).getWidth() < shownPage(room).getHeight());
    }

    @Test
    public void aPdfPageInsertedAfterABlankPageShows() throws Exception {
        // The keynote holds only blank page 11, so the inserted PDF page is the only PDF page the
        // screen can show.
        roomState(System.currentTimeMillis(), true, USER);
        send(new KeynoteInfo().parseFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.KeynoteInfoProto.newBuilder()
                .addSections(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.SectionProto.newBuilder().setSectionId(1)
                        .addPages(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.PageProto.newBuilder().setPageId(11)
                                .setType(PageType.BLANK.toInt()).build()).build())
                .setCurrentPageId(11).build().toByteString().newInput()));
        // Entered on the blank page, so no bitmap is shown until the insert.
        SmallLiveActivity room = enter();

        // its PDF is not in the keynote: the page shows once the inserted page's PDF is fetched
        send(new InsertPageAfter().parseFrom(UserDatasProto.InsertPageAfterProto.newBuilder().setTargetPageId(11)
                .setPage(UserDatasProto.PageProto.parseFrom(com.vallenix.tutor.live.engine.small.proto.UserDatasProto.PageProto
                        .newBuilder().setPageId(12).setIndex(1).setType(PageType.PDF.toInt()).setUrl("quadratic-functions")
                        .build().toByteArray())).build().toByteString().newInput()));
        // Waits because the page appears only after its PDF is fetched.
        waitUntil(() -> shownPage(room) != null);
        assertTrue(shownPage(room).getWidth() < shownPage(room).getHeight());
    }

    /**
     * Builds one point of a stroke in the stroke's own coordinates.
     */
    private static UserDatasProto.PointProto point(float x, float y) {
        return UserDatasProto.PointProto.newBuilder().setX(x).setY(y).build();
    }

    /**
     * NATIVE graphics mode makes Robolectric render real pixels, which inkAcross needs; the pad
     * starts empty, a real-time stroke header and its points add ink, and the finished stroke
     * reaching further adds more.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theClassDevicesStrokesAreDrawnOnThePad() throws Exception {
        roomState(System.currentTimeMillis(), true, USER);
        SmallLiveActivity room = enter();
        View pad = room.findViewById(R.id.live_stroke_view);
        assertEquals(0, inkAcross(pad));

        // Stroke 1 is declared red with a 1000 x 1000 size; every point below lies inside it.
        send(new RealTimeStrokeHeader().parseFrom(UserDatasProto.RealTimeStrokeHeaderProto.newBuilder().setStrokeId(1)
                .setColor(Color.RED).setWidth(1000).setHeight(1000).build().toByteString().newInput()));
        send(new RealTimeStroke().parseFrom(UserDatasProto.RealTimeStrokeProto.newBuilder().setStrokeId(1)
                .addPoints(point(100, 500)).addPoints(point(400, 500)).build().toByteString().newInput()));
        int growing = inkAcross(pad);
        assertTrue(growing > 0);

        // The finished stroke keeps id 1 but runs to x = 900 instead of 400, so more of the pad is
        // inked than by the partial stroke.
        send(new LiveMessage().parseFrom(UserDatasProto.StrokeProto.newBuilder().setId(1).setType(StrokeType.PEN.toInt())
                .setColor(Color.RED).setWidth(1000).setHeight(1000).addPoints(point(100, 500)).addPoints(point(900, 500))
                .build().toByteString().newInput()));
        assertTrue(inkAcross(pad) > growing);
    }

    /** The class started, the teacher in, with its stages: a lesson, a ten-minute recess, the class's end. */
    private SmallLiveActivity enterStagedClass() throws Exception {
        // Each stage lasts 600000 ms, ten minutes; index 0 is the lesson, 1 the recess and 2 the
        // class's end, the indices activate takes.
        UserDatasProto.StageInfoProto.Builder stages = UserDatasProto.StageInfoProto.newBuilder();
        for (UserDatasProto.StageProto.StageType type : new UserDatasProto.StageProto.StageType[]{
                UserDatasProto.StageProto.StageType.LESSON, UserDatasProto.StageProto.StageType.RECESS,
                UserDatasProto.StageProto.StageType.POST_CLASS}) {
            stages.addStages(UserDatasProto.StageProto.newBuilder().setType(type).setDuration(600000).build());
        }
        // No user entries are listed; the membership only marks the teacher online, and enter
        // still waits for the online count text.
        send(new RoomInfo().mergeFrom(UserDatasProto.RoomInfoProto.newBuilder().setStartTime(System.currentTimeMillis())
                .setMembership(UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(true)).setStageInfo(stages).build()));
        return enter();
    }

    /**
     * Makes the stage at this index active as if started 90000 ms, a minute and a half, ago.
     */
    private void activate(int stageIndex) throws Exception {
        send(new ActiveStage().parseFrom(UserDatasProto.ActiveStageProto.newBuilder().setStageIndex(stageIndex)
                .setStartTime(System.currentTimeMillis() - 90000).build().toByteString().newInput()));
    }

    /**
     * During the recess the overlay counts down to the lesson; the teacher's absence replaces the
     * countdown text, and it resumes when the teacher returns; activating the lesson hides the
     * overlay.
     */
    @Test
    public void aRecessStageCountsDownUntilTheLesson() throws Exception {
        SmallLiveActivity room = enterStagedClass();
        View status = room.findViewById(R.id.live_exception_status_container);
        assertEquals(View.GONE, status.getVisibility());

        activate(1);
        // Advances the clock one second so the countdown's delayed updates run: 10:00 minus 1:30
        // minus about 1 s leaves roughly 8:29, hence the "8:" prefix.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, status.getVisibility());
        // begun a minute and a half ago
        assertTrue(text(status, R.id.live_text).startsWith("Class starts in 8:"));
        // the teacher drops and comes back: the recess goes on with its countdown
        send(new Membership().mergeFrom(UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(false).build()));
        assertEquals("老师暂时不在教室", text(status, R.id.live_text));
        send(new Membership().mergeFrom(UserDatasProto.MembershipProto.newBuilder().setTeacherOnline(true).build()));
        assertTrue(text(status, R.id.live_text).startsWith("Class starts in 8:"));

        activate(0);
        assertEquals(View.GONE, status.getVisibility());
    }

    /**
     * Activating stage 2, the class's end, finishes the screen at once with result code 3000.
     */
    @Test
    public void theClassesEndClosesTheRoom() throws Exception {
        SmallLiveActivity room = enterStagedClass();
        activate(2);
        assertTrue(room.isFinishing());
        assertEquals(3000, shadowOf(room).getResultCode());
    }

    /**
     * Replays episode 503: its recorded chat appears as time passes, seeking forward shows the
     * teacher gone, seeking back restores the earlier state without repeating chat, and a
     * horizontal swipe over the picture seeks too.
     */
    @Test
    public void replayPlaysTheRecordedRoomAndSeeks() throws Exception {
        Episode episode = new Episode();
        episode.id = 503;
        episode.name = "Functions, lesson 1";
        SmallReplayActivity replay = launch(SmallReplayActivity.class, new Intent().putExtra("liveEpisode", episode));
        View status = replay.findViewById(R.id.live_exception_status_container);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The replay is ready once its chat input exists; the 500 ms idle before lets the screen
        // start loading.
        waitUntil(() -> replay.findViewById(R.id.live_chat_input) != null);
        assertEquals(View.GONE, status.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertTrue(visibleTexts(replay).contains("Student One: good morning"));
        SeekBar seekBar = replay.findViewById(R.id.live_seek_bar);
        // As in theReplaysPageFollowsASeek, where progress 300 marks 3 s in, about 2.1 s of play
        // puts progress at 200 or more.
        assertTrue(seekBar.getProgress() >= 200);
        // Calling the listener's start and stop around setProgress mimics a user's drag;
        // setProgress alone does not call those tracking methods.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("老师已离开教室", text(status, R.id.live_text));
        // From 500, 1.1 s more of play gives about 610, so at least 600.
        assertTrue(seekBar.getProgress() >= 600);

        // Seeking back shows the room as it stood there: the teacher in, the chat so far once.
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(300);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.GONE, status.getVisibility());
        // One item: the chat up to 300 is shown once, not appended again after the earlier line.
        assertEquals(1, ((RecyclerView) replay.findViewById(R.id.live_list)).getAdapter().getItemCount());

        // A swipe over the picture drags the position with the ward shown; letting go seeks there.
        View mask = replay.findViewById(R.id.live_mask);
        View ward = replay.findViewById(R.id.live_ward_wrapper);
        long down = SystemClock.uptimeMillis();
        // Down at x = 10 and a move to 10 px from the right edge make a swipe across almost the
        // whole width.
        mask.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, mask.getWidth() - 10, 10, 0));
        assertEquals(View.VISIBLE, ward.getVisibility());
        mask.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, mask.getWidth() - 10, 10, 0));
        assertEquals(View.GONE, ward.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // After letting go, the position has jumped forward from about 300, to at least 450.
        assertTrue(String.valueOf(seekBar.getProgress()), seekBar.getProgress() >= 450);
    }

    /**
     * Replays episode 505 and seeks to 500, 100 and 700 in turn, so the page is checked turning
     * both forward and back.
     */
    @Test
    public void theReplaysPageFollowsASeek() throws Exception {
        Episode episode = new Episode();
        episode.id = 505;
        SmallReplayActivity replay = launch(SmallReplayActivity.class, new Intent().putExtra("liveEpisode", episode));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitUntil(() -> shownPage(replay) != null);
        assertTrue(shownPage(replay).getWidth() > shownPage(replay).getHeight());

        // the page turns 3 s in: past it the second page shows, before it the first again
        SeekBar seekBar = replay.findViewById(R.id.live_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        for (int progress : new int[]{500, 100, 700}) {
            drag.onStartTrackingTouch(seekBar);
            seekBar.setProgress(progress);
            drag.onStopTrackingTouch(seekBar);
            shadowOf(Looper.getMainLooper()).idle();
            // Portrait (second page) is expected exactly when progress is past 300.
            assertEquals(progress > 300, shownPage(replay).getWidth() < shownPage(replay).getHeight());
        }
        // a ten-minute recess began 6 s in: 7 s in, it counts down from under ten minutes
        View status = replay.findViewById(R.id.live_exception_status_container);
        // Left at 700, 7 s in, the ten-minute recess begun at 6 s has about 9:59 left, so the text
        // starts with "9:5".
        assertTrue(text(status, R.id.live_text), text(status, R.id.live_text).startsWith("Class starts in 9:5"));
    }

    /**
     * Episode 504 has no recording: after 500 ms of loading, the latest dialog shows the failure
     * message.
     */
    @Test
    public void replayNotRecordedShowsItsFailure() throws Exception {
        Episode episode = new Episode();
        episode.id = 504;
        launch(SmallReplayActivity.class, new Intent().putExtra("liveEpisode", episode));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("回放数据加载失败，请稍后重试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.text_description));
    }
}
