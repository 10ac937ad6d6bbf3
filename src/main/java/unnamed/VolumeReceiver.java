/*
 * Relays a system broadcast to the SpeakerManager it was built with: every broadcast it receives,
 * whatever the intent, triggers a volume refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * Reports the volume again whenever the system volume changes.
 */
public class VolumeReceiver extends BroadcastReceiver {

    private final SpeakerManager manager;

    public VolumeReceiver(SpeakerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read.
        SpeakerManager.refreshVolume(manager);
    }
}
