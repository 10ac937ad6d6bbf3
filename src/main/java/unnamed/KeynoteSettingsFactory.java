package unnamed;

/**
 * How a tutorial keynote is shown.
 */
public class KeynoteSettingsFactory {

    public static class KeynoteSettings {
        /** Whether the pages after the current one are loaded ahead. */
        public final boolean prefetch;

        public KeynoteSettings(boolean prefetch) {
            this.prefetch = prefetch;
        }
    }

    /** The teacher's sample replay: its pages are shown as they come, none loaded ahead. */
    public static KeynoteSettings getSample() {
        return new KeynoteSettings(false);
    }

    public static KeynoteSettings getDefault() {
        return new KeynoteSettings(true);
    }
}
