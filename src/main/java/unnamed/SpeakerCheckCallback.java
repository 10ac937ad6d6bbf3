package unnamed;

import com.vallenix.tutor.live.engine.BaseLiveController;
import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * Given to SpeakerManager when a live controller has connected, so the current headset and
 * volume state reach the engine.
 */
public class SpeakerCheckCallback implements SpeakerManager.VolumeListener {

    private final BaseLiveController<?> controller;

    public SpeakerCheckCallback(BaseLiveController<?> controller) {
        this.controller = controller;
    }
}
