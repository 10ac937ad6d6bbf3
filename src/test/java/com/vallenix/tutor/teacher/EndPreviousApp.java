package com.vallenix.tutor.teacher;

import com.android.volley.RequestQueue;
import com.vallenix.tutor.network.VolleyManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Before each test's app is made, the request queue of the app before is stopped and its requests
 * cancelled (an answer it delivers late would otherwise run in this test's app), and the app is
 * pointed at the stub server, as it is at every later start in the same JVM.
 */
public class EndPreviousApp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field field = VolleyManager.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(VolleyManager.INSTANCE);
            if (queue != null) {
                queue.cancelAll(request -> true);
                queue.stop();
            }
            AppTestSupport.serve();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
