/*
 * Hands a Context to the one static listener when notifyListener is called, and does nothing while
 * that listener is null.
 */
package unnamed;

import android.content.Context;

public class ContextListenerHolder {


    public interface ContextListener {
        void onReady(Context context);
    }

    private static ContextListener listener;

    public static void notifyListener(Context context) {
        if (listener != null) {
            listener.onReady(context);
        }
    }
}
