/*
 * Broadcast receiver for Bluetooth SCO audio state changes that writes the SCO state it tracks
 * back into the given SpeakerManager through its static accessors.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * Follows the Bluetooth SCO link: connected marks it on (1); disconnected after a requested stop
 * (3) marks it untouched again (-1).
 */
public class ScoReceiver extends BroadcastReceiver {

    private final SpeakerManager manager;

    public ScoReceiver(SpeakerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as SCO_AUDIO_STATE_ERROR, which matches neither branch and leaves
        // the state unchanged.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            SpeakerManager.setScoState(manager, 1);
        } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && SpeakerManager.getScoState(manager) == 3) {
            SpeakerManager.setScoState(manager, -1);
        }
    }
}
