// Stands in for the native command client (CommandClient's native methods): between start and
// stop, userdata it sends goes to the Room of its config's room id, which applies it and delivers
// it to the room's members.
package stubserver.engine;

import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.command.ICommandClientCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(CommandClient.class)
public class ShadowCommandClient {
    @RealObject
    private CommandClient real;
    private boolean started;

    @Implementation
    protected void start(ICommandClientCallback callback) {
        started = true;
    }

    @Implementation
    protected void stop() {
        started = false;
    }

    @Implementation
    protected void sendUserData(byte[] buffer) {
        long handle = ReflectionHelpers.getField(real, "nativeCommandClient");
        CommandClientConfig config = ShadowLiveClient.commandClients.get(handle);
        if (started && config != null) {
            Room.of(config.getRoomId()).apply(buffer.clone(), null);
        }
    }
}
