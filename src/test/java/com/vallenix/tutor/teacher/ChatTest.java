package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.tutor.chat.data.ChatData;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.xmpp.XmppServer;
import unnamed.AttachmentExtension;
import unnamed.TeacherProfileFragment;
import unnamed.XmppManager;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab, conversations over the chat server (started on 127.0.0.1:5222, where the app's
 * XMPP host points under tutor.server) and push notifications. Students take part through their
 * own XMPP client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private XmppServer xmpp;
    private final List<XMPPConnection> students = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        startServer();
        // Another test run on this machine may hold the XMPP port for a while.
        for (long end = System.currentTimeMillis() + 300000; xmpp == null; ) {
            try {
                xmpp = server.startXmpp(5222);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        inForeground(true);
    }

    @After
    public void tearDown() {
        XmppManager.getInstance().disconnect();
        for (XMPPConnection c : students) {
            c.disconnect();
        }
        xmpp.stop();
    }

    /** Which app the device shows on top: this one, or another one. */
    private static void inForeground(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(foreground ? app.getPackageName() : "com.android.launcher",
                foreground ? HomeActivity.class.getName() : "Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    /** Waits while the app's started services (the XMPP connection) run. */
    private static void await(BooleanSupplier condition) throws Exception {
        waitUntil(() -> {
            try {
                runStartedServices();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return condition.getAsBoolean();
        });
    }

    private static Activity logIn() throws Exception {
        return logInAs("13800000001");
    }

    /**
     * Logs in on a fresh install; the chat server hands over the 2 messages kept for the teacher from
     * Xiao Ming, which the app stores. The teacher then opens the app again and the Messages tab.
     */
    private HomeActivity homeWithDeliveredMessages() throws Exception {
        logIn();
        await(() -> ChatData.getUnreadNum() == 2);
        Activity again = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        HomeActivity home2 = (HomeActivity) next(again);
        click(home2, R.id.tab2);
        return home2;
    }

    private static ListView chatList(HomeActivity home) {
        return (ListView) home.getSupportFragmentManager().findFragmentById(R.id.chat).getView().findViewById(R.id.list);
    }

    /** The shown texts of each row of a list, as its adapter draws them. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(visibleTexts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    private static String badge(HomeActivity home) {
        TextView badge = (TextView) home.findViewById(R.id.tab2).findViewById(R.id.red_point);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static Activity openRow(HomeActivity home, int row) throws Exception {
        ListView list = chatList(home);
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        controller(home).pause();
        return next(home);
    }

    /** Leaves a page by its navbar's back item; the page below comes back with the result. */
    private static void back(Activity page, Activity below) {
        click(page, R.id.navbar_left);
        controller(page).pause();
        returnResult(page, below);
        controller(below).resume();
        controller(page).stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> bodies(Activity conversation) {
        List<String> bodies = new ArrayList<>();
        for (List<String> row : rows((ListView) conversation.findViewById(R.id.list))) {
            bodies.add(row.get(row.size() - 1));
        }
        return bodies;
    }

    private XMPPConnection student(String id) throws Exception {
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222));
        c.connect();
        c.login(id, "123456", "test");
        students.add(c);
        return c;
    }

    /** The next message that the collector gets, while the app's services run. */
    private static Message receive(PacketCollector collector) throws Exception {
        Message[] got = new Message[1];
        await(() -> (got[0] = (Message) collector.pollResult()) != null);
        return got[0];
    }

    private static PacketCollector chatMessages(XMPPConnection c) {
        return c.createPacketCollector(new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                return packet instanceof Message && ((Message) packet).getType() == Message.Type.chat;
            }
        });
    }

    /** Scrolls the conversation to its top and pulls it down, as a finger does. */
    private static void pullDown(Activity conversation) {
        ListView list = (ListView) conversation.findViewById(R.id.list);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= 1000; y += 30) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A conversation opened from the list shows its newest 20 messages and, pulled down, the older
     * ones; a text sent reaches the student, and back in the list the conversation is read.
     */
    @Test
    public void conversationPullsHistoryAndSendsText() throws Exception {
        HomeActivity home = homeWithDeliveredMessages();
        PacketCollector atXiaoMing = chatMessages(student("2001"));
        Activity conversation = openRow(home, 1);
        assertTrue(hosted(conversation) instanceof TeacherProfileFragment);
        assertEquals("Xiao Ming", ((TextView) conversation.findViewById(R.id.navbar_title)).getText().toString());
        await(() -> bodies(conversation).size() == 20);
        assertEquals("Thank you!", bodies(conversation).get(0));
        assertEquals("Is it right?", bodies(conversation).get(19));

        pullDown(conversation);
        await(() -> bodies(conversation).size() == 24);
        assertEquals("Teacher, I have a question about the homework.", bodies(conversation).get(0));

        type(conversation, R.id.input, "Yes, well done!");
        click(conversation, R.id.send);
        assertEquals("", ((TextView) conversation.findViewById(R.id.input)).getText().toString());
        List<String> sending = rows((ListView) conversation.findViewById(R.id.list)).get(24);
        assertEquals(Arrays.asList("发送中…", "Yes, well done!"), sending.subList(sending.size() - 2, sending.size()));
        Message got = receive(atXiaoMing);
        assertEquals("Yes, well done!", got.getBody());
        assertTrue(got.getFrom().startsWith("1@"));
        // The server's acknowledgement marks it sent.
        await(() -> !rows((ListView) conversation.findViewById(R.id.list)).get(24).contains("发送中…"));

        back(conversation, home);
        List<List<String>> rows = rows(chatList(home));
        assertEquals("Xiao Ming", rows.get(0).get(0));
        assertTrue(rows.get(0).contains("Yes, well done!"));
        assertFalse(rows.get(0).contains("2"));
        assertEquals("", badge(home));
    }

    private static List<String> lastRow(Activity conversation) {
        List<List<String>> rows = rows((ListView) conversation.findViewById(R.id.list));
        return rows.get(rows.size() - 1);
    }

    /**
     * The list shows each conversation, newest first, with its last message and unread count, also
     * one that the chat server had nothing to hand over for (pulled from the server); the tab shows
     * the sum. Messages that arrive are counted in the list and the tab, and shown in the open
     * conversation.
     */
    @Test
    public void receivedMessagesShowInListAndConversation() throws Exception {
        HomeActivity home = homeWithDeliveredMessages();
        List<List<String>> rows = rows(chatList(home));
        assertEquals(2, rows.size());
        assertEquals("Li Li", rows.get(0).get(0));
        assertTrue(rows.get(0).contains("Yes, how about Saturday at 10?"));
        assertEquals(3, rows.get(0).size());
        assertEquals("Xiao Ming", rows.get(1).get(0));
        assertTrue(rows.get(1).contains("Is it right?"));
        assertEquals("2", rows.get(1).get(rows.get(1).size() - 1));
        assertEquals("2", badge(home));

        XMPPConnection liLi = student("2002");
        Message m = new Message("1@chat.example", Message.Type.chat);
        m.setBody("Saturday works for me too.");
        liLi.sendPacket(m);
        await(() -> "3".equals(badge(home)));
        List<String> row = rows(chatList(home)).get(0);
        assertEquals("Li Li", row.get(0));
        assertTrue(row.contains("Saturday works for me too."));
        assertEquals("1", row.get(row.size() - 1));

        Activity conversation = openRow(home, 1);
        await(() -> bodies(conversation).size() == 20);
        Message question = new Message("1@chat.example", Message.Type.chat);
        question.setBody("One more question.");
        student("2001").sendPacket(question);
        await(() -> bodies(conversation).size() == 21);
        assertEquals("One more question.", bodies(conversation).get(20));
    }

    /** The phone's gallery: the media store that a picked image's content Uri is looked up in. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            if (uri.getLastPathSegment().equals("7")) {
                cursor.addRow(new Object[] {photo.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A photo picked in the conversation is uploaded, then sent with its size as an image message that
     * the student gets, and shown in the conversation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsUploadedAndSent() throws Exception {
        Gallery.photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0007.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        HomeActivity home = homeWithDeliveredMessages();
        PacketCollector atXiaoMing = chatMessages(student("2001"));
        Activity conversation = openRow(home, 1);
        await(() -> bodies(conversation).size() == 20);
        click(conversation, R.id.switcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.image_board).getVisibility());
        click(conversation, R.id.pick_photo);

        Intent pick = shadowOf(conversation).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(conversation).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();

        Message got = receive(atXiaoMing);
        assertEquals("[图片]", got.getBody());
        AttachmentExtension image = (AttachmentExtension) got.getExtension("attachment", "vallenix:chat");
        assertEquals("image/jpg", image.getMimeType());
        assertFalse(image.getResId().isEmpty());
        assertFalse(image.getResId().startsWith("/"));
        assertEquals(64, image.getWidth());
        assertEquals(48, image.getHeight());
        await(() -> !lastRow(conversation).contains("发送中…"));
        // Its row shows the picture as the server serves it back.
        ListView list = (ListView) conversation.findViewById(R.id.list);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ImageView picture = (ImageView) ((ViewGroup) row.getChildAt(2)).getChildAt(1);
        await(() -> picture.getDrawable() != null);
    }

    /**
     * Without a connection the conversation says so and a message fails; a tap resends it once the
     * server is back. An empty input sends nothing; the keyboard's send action sends.
     */
    @Test
    public void sendingWithoutConnectionFailsUntilResent() throws Exception {
        HomeActivity home = homeWithDeliveredMessages();
        xmpp.stop();
        Activity conversation = openRow(home, 1);
        await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(conversation.findViewById(R.id.send).isEnabled());
        click(conversation, R.id.send);
        assertEquals(2, bodies(conversation).size());

        type(conversation, R.id.input, "Are you there?");
        click(conversation, R.id.send);
        await(() -> lastRow(conversation).contains("发送失败，点击重发"));

        xmpp = server.startXmpp(5222);
        PacketCollector atXiaoMing = chatMessages(student("2001"));
        ListView list = (ListView) conversation.findViewById(R.id.list);
        View failed = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        withText(failed, "发送失败，点击重发").performClick();
        assertEquals("Are you there?", receive(atXiaoMing).getBody());
        await(() -> !lastRow(conversation).contains("发送中…"));
        assertFalse(lastRow(conversation).contains("发送失败，点击重发"));

        type(conversation, R.id.input, "See you tomorrow.");
        ((TextView) conversation.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", ((TextView) conversation.findViewById(R.id.input)).getText().toString());
        assertEquals("See you tomorrow.", receive(atXiaoMing).getBody());
    }

    private static Intent pushMessage(String content, String custom) {
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", "Tutor").putExtra("content", content).putExtra("custom_content", custom);
    }

    /** The one notification posted; its tap goes back to the push service's receiver. */
    private static Notification tapNotification(String text) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals(text, shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return n;
    }

    /** A course push in the background becomes a notification whose tap opens the course from the home screen. */
    @Test
    public void coursePushOpensCourse() throws Exception {
        logIn();
        inForeground(false);
        long now = System.currentTimeMillis() / 1000;
        RuntimeEnvironment.getApplication().sendBroadcast(pushMessage("Your class starts in 30 minutes",
                "{\"action\":\"2\",\"episodeId\":\"101\",\"time\":\"" + now + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        tapNotification("Your class starts in 30 minutes");

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = (HomeActivity) launch(HomeActivity.class, opened);
        assertEquals(R.id.courses, home.getTabController().getSelectedTab());
        Activity page = next(home);
        assertTrue(hosted(page) instanceof CourseInfoFragment);
        assertEquals(101, hosted(page).getArguments().getInt("episode_id"));
    }

    /** A push that comes while the app has no task (all its screens closed) becomes a notification. */
    @Test
    public void pushWhileAppHasNoTaskBecomesNotification() throws Exception {
        homeWithDeliveredMessages();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        long now = System.currentTimeMillis() / 1000;
        app.sendBroadcast(pushMessage("Your class starts in 30 minutes",
                "{\"action\":\"2\",\"episodeId\":\"101\",\"time\":\"" + now + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        tapNotification("Your class starts in 30 minutes");
    }

    /**
     * A chat message that arrives in the background becomes a notification whose tap opens the
     * conversation through the Messages tab.
     */
    @Test
    public void chatNotificationOpensConversation() throws Exception {
        homeWithDeliveredMessages();
        inForeground(false);
        Message m = new Message("1@chat.example", Message.Type.chat);
        m.setBody("Are you free now?");
        student("2002").sendPacket(m);
        await(() -> ChatData.getUnreadNum() == 3);
        tapNotification("Li Li: Are you free now?");

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home2 = (HomeActivity) launch(HomeActivity.class, opened);
        assertEquals(R.id.chat, home2.getTabController().getSelectedTab());
        Activity conversation = next(home2);
        assertEquals("Li Li", ((TextView) conversation.findViewById(R.id.navbar_title)).getText().toString());
        await(() -> bodies(conversation).size() == 3);
        assertEquals("Are you free now?", bodies(conversation).get(2));
    }

    /**
     * A new student's first message shows in the list and the tab as it arrives. A chat push (what
     * the push service sends along with a chat message) makes the home screen count the unread
     * messages again; in the foreground it posts no notification. A push older than the app keeps is
     * dropped.
     */
    @Test
    public void chatPushRecountsTabAndStalePushIsDropped() throws Exception {
        HomeActivity home = homeWithDeliveredMessages();
        assertEquals("2", badge(home));
        Message m = new Message("1@chat.example", Message.Type.chat);
        m.setBody("Hello teacher, I'm Wang Fang.");
        student("2003").sendPacket(m);
        await(() -> "3".equals(badge(home)));
        assertEquals(Arrays.asList("Wang Fang", "Hello teacher, I'm Wang Fang."), rows(chatList(home)).get(0).subList(0, 2));
        long now = System.currentTimeMillis() / 1000;
        RuntimeEnvironment.getApplication().sendBroadcast(pushMessage("Wang Fang: Hello teacher, I'm Wang Fang.",
                "{\"action\":\"3\",\"srcId\":\"2003\",\"nickname\":\"Wang Fang\",\"time\":\"" + now + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", badge(home));

        inForeground(false);
        RuntimeEnvironment.getApplication().sendBroadcast(pushMessage("Your class starts in 30 minutes",
                "{\"action\":\"2\",\"episodeId\":\"101\",\"time\":\"" + (now - 1800010) + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            shown.add(String.valueOf(shadowOf(n).getContentText()));
        }
        assertEquals(Collections.emptyList(), shown);
    }
}
