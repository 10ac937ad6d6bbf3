package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.vallenix.tutor.common.activity.ReusingActivity;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.SpeakerManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server and walks the app's screens as a user reaches them: each screen that an
 * activity starts is built from the started intent, and each result is handed back to its opener.
 */
public class AppTestSupport {
    public static StubServer server;

    public static void startServer() throws Exception {
        serve();
        resetLive();
    }

    /** Starts the stub server once and points the app at it (before the first app is made, too). */
    static void serve() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("tutor.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * The live area's static state outlives a test's app: the engine stand-in's rooms (its
     * @Resetter is not run for shadows named in config), the live HTTP client (built for the server
     * and cookie store of its day) and the speaker manager (on the first app's context, started or
     * not). Each test starts them anew, as on the app's first use.
     */
    private static void resetLive() throws Exception {
        stubserver.engine.ShadowLiveEngine.reset();
        unnamed.HttpClient.init();
        Constructor<SpeakerManager> speaker = SpeakerManager.class.getDeclaredConstructor(Context.class);
        speaker.setAccessible(true);
        Object[][] initial = {{"instance", speaker.newInstance(LiveAndroid.getContext())}, {"volumeStream", 3},
                {"recordMode", false}, {"savedVolume", -1}};
        for (Object[] value : initial) {
            Field field = SpeakerManager.class.getDeclaredField((String) value[0]);
            field.setAccessible(true);
            field.set(null, value[1]);
        }
    }

    /** Runs the main looper until the condition holds, letting Volley's threads answer meanwhile. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The controller of an activity built by launch or next, to move it through its lifecycle. */
    public static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Builds the activity that the given one started last (for a result or not). */
    public static Activity next(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError(from + " started nothing");
        }
        Intent intent = started.intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = launch(type, intent);
        requestCodes.put(activity, started.requestCode);
        return activity;
    }

    /** Hands a finished activity's result back to the activity that started it for that result. */
    public static void returnResult(Activity finished, Activity opener) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(opener).callOnActivityResult(requestCodes.get(finished), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesApp;
    private static int startId;

    /** Runs the services that the app started, as Android does: each created once, its intents in order. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            services.clear();
            servicesApp = app;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Logs in from the launcher's welcome page as a user does (password 123456) and returns the screen it routes to. */
    public static Activity logInAs(String phone) throws Exception {
        return next(logInFromLauncher(phone));
    }

    /** Logs in from the launcher's welcome page as a user does (password 123456); returns the launcher, which then routes the teacher. */
    public static Activity logInFromLauncher(String phone) throws Exception {
        Activity welcome = launch(com.vallenix.tutor.teacher.activity.WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = next(welcome);
        click(welcomePage, com.zensazo.tutor.teacher.R.id.btn_login);
        Activity loginPage = next(welcomePage);
        type(loginPage, com.zensazo.tutor.teacher.R.id.input_account, phone);
        type(loginPage, com.zensazo.tutor.teacher.R.id.input_password, "123456");
        click(loginPage, com.zensazo.tutor.teacher.R.id.text_login);
        Activity login = next(loginPage);
        waitUntil(login::isFinishing);
        returnResult(login, loginPage);
        returnResult(loginPage, welcomePage);
        returnResult(welcomePage, welcome);
        return welcome;
    }

    /** The page that the app's fragment host shows. */
    public static Fragment hosted(Activity activity) {
        return ((ReusingActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of every shown TextView of the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The text of every TextView under the view, shown or not, in layout order. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The lines of a live room's chat list, laid out as the room shows them. */
    public static List<String> chatLines(Activity room) {
        RecyclerView list = room.findViewById(com.zensazo.tutor.teacher.R.id.live_list);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        return allTexts(list);
    }

    /** The first view under root whose text is the given text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the app's own confirm dialog (DialogUtils.showDialog: with buttons, not a progress dialog) to show and returns it. */
    public static Dialog waitForButtonDialog() throws InterruptedException {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(com.zensazo.tutor.teacher.R.id.btn_positive) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The description of the latest dialog while it shows, else null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(com.zensazo.tutor.teacher.R.id.text_description) != null
                ? ((TextView) dialog.findViewById(com.zensazo.tutor.teacher.R.id.text_description)).getText().toString() : null;
    }

    /** Inked pixels of the view along its middle row, as the screen shows it. */
    public static int inkAcross(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int ink = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2)) != 0) {
                ink++;
            }
        }
        return ink;
    }

    /** A room member's engine callback (another device in the room) that keeps the userdata frames the room delivers to it. */
    public static class Recorder implements ILiveEngineCallback {
        final List<byte[]> frames = new ArrayList<>();

        /** The type id of each frame, in the order they came. */
        List<Integer> typeIds() {
            List<Integer> ids = new ArrayList<>();
            for (byte[] frame : frames) {
                ids.add(ByteBuffer.wrap(frame).getInt());
            }
            return ids;
        }

        public void setHandler(Handler m) {}
        public void onUserData(byte[] bytes) { frames.add(bytes); }
        public void onError(int ret, int kickReason) {}
        public void onEngineTrace(String trace, int level) {}
        public void onBellPlayEnded(int bellsId) {}
        public void onVideoKeyframeReceived(int userId, int type) {}
        public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int status) {}
        public void onConnected() {}
        public void onDisconnected() {}
        public void onConnecting() {}
        public void onReconnecting() {}
        public void onReconnected() {}
        public void onStatusChanged(int status) {}
        public void onNetworkQos(NetworkQos[] networkQos) {}
    }
}
