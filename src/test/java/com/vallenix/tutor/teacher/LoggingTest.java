package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.CrashHandler;
import unnamed.DebugFrogDatabase;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    private HomeActivity logInToHome() throws Exception {
        return (HomeActivity) logInAs("13800000001");
    }

    /** The batches that the log collector stored, as they arrived. */
    private static JsonArray batches() {
        try (InputStreamReader in = new InputStreamReader(
                new URL(server.url() + "/tutor-log-collector/android/real-time-logs").openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<JsonObject> records(String eventUrl) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement batch : batches()) {
            for (JsonElement record : batch.getAsJsonArray()) {
                if (eventUrl.equals(record.getAsJsonObject().get("url").getAsString())) {
                    found.add(record.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private static int stored() {
        return new DebugFrogDatabase(RuntimeEnvironment.getApplication()).count();
    }

    /**
     * The first event of a start is uploaded at once; later ones wait in the app's store (the
     * throttle's two minutes have not passed) until it holds 100, which go up as one batch.
     */
    @Test
    public void tabEventsReachCollectorInBatches() throws Exception {
        int earlier = batches().size();
        HomeActivity home = logInToHome();
        click(home, R.id.tab3);
        waitUntil(() -> batches().size() > earlier);
        Thread.sleep(300);
        int uploads = batches().size();
        while (stored() < 99) {
            int count = stored();
            click(home, R.id.tab1);
            waitUntil(() -> stored() > count);
        }
        Thread.sleep(300);
        assertEquals(uploads, batches().size());

        click(home, R.id.tab1);
        waitUntil(() -> batches().size() == uploads + 1);
        JsonArray batch = batches().get(uploads).getAsJsonArray();
        assertEquals(100, batch.size());
        JsonObject last = records("/tutor/myClass/tabButton").get(0);
        assertEquals("0", last.get("level").getAsString());
        waitUntil(() -> stored() == 0);
    }

    /** An uncaught exception leaves a "/crash" record in the store, which the next start uploads. */
    @Test
    public void crashReportIsUploadedOnNextStart() throws Exception {
        int earlier = batches().size();
        HomeActivity home = logInToHome();
        click(home, R.id.tab3);
        waitUntil(() -> batches().size() > earlier);
        Thread.sleep(300);

        // What the system would do after the app's handler: end the process. Here it is recorded.
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        int before = stored();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("lesson list broke");
        });
        crashing.start();
        crashing.join();
        assertEquals(1, passedOn.size());
        waitUntil(() -> stored() == before + 1);
        assertTrue(records("/tutor/crash").isEmpty());

        // The next start: the application starts again and the teacher opens the app.
        RuntimeEnvironment.getApplication().onCreate();
        Activity again = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        HomeActivity home2 = (HomeActivity) next(again);
        click(home2, R.id.tab2);
        waitUntil(() -> !records("/tutor/crash").isEmpty());
        JsonObject crash = records("/tutor/crash").get(0);
        assertEquals("2", crash.get("level").getAsString());
        JsonObject report = new JsonParser().parse(crash.get("report").getAsString()).getAsJsonObject();
        assertEquals("/crash", report.get("url").getAsString());
        assertEquals("13800000001", report.get("phone").getAsString());
        assertTrue(report.get("dump").getAsString().contains("lesson list broke"));
        // The app's log lines from before the crash travel with it.
        assertFalse(report.get("logsBeforeCrash").getAsString().isEmpty());
    }
}
