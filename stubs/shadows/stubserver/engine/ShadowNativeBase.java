// Stands in for loading the native live engine library, which can't be had: the engine classes'
// native methods are served by the shadows beside this one; those no shadow serves (Registry's
// engine registration, DeviceEngine, LiveClient, CommandClient, the replay's voice settings) do
// nothing and answer 0, false or null, as Robolectric makes native methods of instrumented classes.
package stubserver.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.NativeBase;

@Implements(NativeBase.class)
public class ShadowNativeBase {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
