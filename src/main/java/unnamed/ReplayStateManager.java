package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of the current replay: init starts a fresh replay, a controller registers
 * when it connects, release drops them all.
 */
public class ReplayStateManager {

    private static final List<ConnectListener> listeners = new ArrayList<>();

    public static void init() {
        listeners.clear();
    }

    public static void register(ConnectListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void release() {
        listeners.clear();
    }
}
