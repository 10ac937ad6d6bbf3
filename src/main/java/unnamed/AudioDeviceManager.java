package unnamed;

import com.vallenix.tutor.live.engine.SpeakerManager;

/**
 * The audio devices of a live session: init takes over speaker and headset routing for the room
 * (SpeakerManager), release gives it back.
 */
public class AudioDeviceManager {

    private static final AudioDeviceManager instance = new AudioDeviceManager();

    public static AudioDeviceManager getInstance() {
        return instance;
    }

    public void init() {
        SpeakerManager.start();
    }

    /**
     * The microphone is recorded by the engine itself (its audio send), which the caller stops;
     * this manager holds no recorder of its own to stop.
     */
    public void stopRecord() {
    }

    public void release() {
        stopRecord();
        SpeakerManager.stop();
    }
}
