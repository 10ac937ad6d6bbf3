package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.SpeakerManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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
        return next(welcome);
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
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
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
}
