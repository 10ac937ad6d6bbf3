// Stands in for the native live client (LiveClient's native methods): it hands out handles for
// itself and for each command client it creates, keeping each command client's config so the
// command client stand-in can reach the config's room. Network measuring does nothing here.
package stubserver.engine;

import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.engine.command.CommandClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@Implements(LiveClient.class)
public class ShadowLiveClient {
    static final Map<Long, CommandClientConfig> commandClients = new HashMap<>();
    private static long nextHandle = 1;

    private long handle;

    @Implementation
    protected long nativeCreate() {
        handle = nextHandle++;
        return handle;
    }

    @Implementation
    protected void nativeDestroy() {
        handle = 0;
    }

    @Implementation
    protected long nativeGetLiveClient() {
        return handle;
    }

    @Implementation
    protected long createCommandClient(CommandClientConfig config) {
        long h = nextHandle++;
        commandClients.put(h, config);
        return h;
    }

    @Implementation
    protected void destroyCommandClient(CommandClient commandClient) {
        commandClients.remove((long) ReflectionHelpers.getField(commandClient, "nativeCommandClient"));
    }
}
