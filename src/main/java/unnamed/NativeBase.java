package unnamed;

/**
 * Base of the classes backed by the native live engine library, which it loads once.
 */
public class NativeBase
{
    static {
        System.loadLibrary("live-engine");
    }
}
