package unnamed;

/**
 * Base of the engine's client objects (LiveClient, CommandClient), which live in the native live
 * engine library that NativeBase loads.
 */
public class NativeObject extends NativeBase {
}
