package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vallenix.tutor.live.small.BaseSmallActivity;

/**
 * Follows phone calls during a room: each call state is logged, and when the phone is idle again
 * the activity's onIdle resumes the room.
 */
public class PhoneStateHandler extends PhoneStateListener {
    private final BaseSmallActivity activity;

    public PhoneStateHandler(BaseSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        BaseSmallActivity.getLogger(activity).log("callState", "state", state);
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            activity.onIdle();
        }
    }
}
