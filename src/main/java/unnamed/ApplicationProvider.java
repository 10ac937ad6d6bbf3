package unnamed;

/**
 * The application in its role as owner of app-wide requests (push tokens): they are tagged with
 * its tag and are never cancelled together with a screen.
 */
public class ApplicationProvider {

    private static final PresenterLifecycle application = new PresenterLifecycle() {
        @Override
        public String tag() {
            return "application";
        }
    };

    public static PresenterLifecycle getApplication() {
        return application;
    }
}
