package unnamed;

import android.app.Application;

/**
 * Keeps the application from the moment its base context is attached, before onCreate, for code
 * that runs that early (a host may create the app's receivers before onCreate).
 */
public class ApplicationHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
