package unnamed;

import com.vallenix.tutor.live.helper.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.voiceengine.AudioRecordDetector;

/**
 * The microphone check's errors (debug builds): logged, and told to the room as a record error
 * event.
 */
public class AudioErrorListener implements AudioRecordDetector.AudioRecordListener {

    @Override
    public void onAudioRecordError(String message) {
        AppLogger.error("audio record error: " + message);
        EventBus.getDefault().post(PermissionHelper.RecordEvent.error);
    }
}
