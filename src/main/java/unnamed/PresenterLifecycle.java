package unnamed;

/**
 * An owner of network requests: its tag marks the requests so that they can be cancelled together.
 */
public interface PresenterLifecycle {
    String tag();
}
