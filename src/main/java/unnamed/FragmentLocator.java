package unnamed;

import java.lang.ref.WeakReference;

/**
 * Reads weakly held fragments, presenters and views; a missing reference or a collected object
 * gives null.
 */
public class FragmentLocator {

    public static <T> T get(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }

    public static <T> T resolve(WeakReference<T> reference) {
        return get(reference);
    }

    public static <T> T findFragment(WeakReference<T> reference) {
        return get(reference);
    }
}
