/*
 * Listens for Bluetooth profile connection-state broadcasts and updates the manager's route
 * availability from them.
 */
package unnamed;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * A Bluetooth headset connected or gone: marks the Bluetooth route and picks the route again.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    private final SpeakerManager manager;

    public BluetoothReceiver(SpeakerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the state extra counts as disconnected.
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        // Slot 1 of the route flags is set from the new state before the manager picks a route.
        SpeakerManager.getRouteAvailable(manager)[1] = state == BluetoothProfile.STATE_CONNECTED;
        SpeakerManager.updateRouteState(manager);
    }
}
