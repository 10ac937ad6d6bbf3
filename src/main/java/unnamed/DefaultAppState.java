package unnamed;

/**
 * The app's state as loaded from its settings; DEFAULT until a debug build loads another.
 */
public class DefaultAppState {
    public static final DefaultAppState DEFAULT = new DefaultAppState();
}
