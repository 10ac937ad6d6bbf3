/*
 * Receives call-state changes from the telephony service and writes an access-log entry with the
 * room's episode id.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * Logs the phone's call state while the lecture room is open.
 */
public class PhoneCallListener extends PhoneStateListener {
    private final BaseLectureRoomActivity activity;

    public PhoneCallListener(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // Idle is skipped, so only the ringing and off-hook states reach the log.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            BaseLectureRoomActivity.accessLogger(activity).info("phoneCall", "state", state, "episodeId", activity.getEpisodeId());
        }
    }
}
