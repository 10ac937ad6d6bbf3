package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * A wired headset plugged in or out: marks the wired route, tells the audio engine and picks the
 * route again.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    private final SpeakerManager manager;

    public HeadsetReceiver(SpeakerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        SpeakerManager.getRouteAvailable(manager)[2] = plugged;
        SpeakerManager.updateHeadsetStatus(manager, plugged);
        SpeakerManager.updateRouteState(manager);
    }
}
