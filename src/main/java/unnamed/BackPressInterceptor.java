package unnamed;

/**
 * A hosted component that may take the host's back press for itself.
 */
public interface BackPressInterceptor {
    /** True when the back press was handled here. */
    boolean interceptBackPressed();
}
