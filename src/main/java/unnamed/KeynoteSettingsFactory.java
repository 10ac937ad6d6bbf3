package unnamed;

/**
 * How a tutorial keynote is shown.
 */
public class KeynoteSettingsFactory {

    public static class KeynoteSettings {
    }

    /** The settings of the teacher's sample replay. */
    public static KeynoteSettings getSample() {
        return new KeynoteSettings();
    }

    public static KeynoteSettings getDefault() {
        return new KeynoteSettings();
    }
}
