package unnamed;

import android.content.Context;

/**
 * Keeps the application's base context from the moment it is attached, before onCreate.
 */
public class ContextWrapper2 {
    private static Context baseContext;

    public static void init(Context context) {
        baseContext = context;
    }
}
