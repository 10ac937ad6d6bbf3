package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Watches the device's network while a room is open, and tells its callback when the network
 * comes back or goes away.
 */
public class LiveConnector extends NetworkMonitor {

    public LiveConnector(Context context, Handler handler, final ConnectCallback callback) {
        super(context, type -> callback.onNetworkChanged(true), () -> callback.onNetworkChanged(false));
    }
}
