package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.small.SmallLiveActivity;
import com.zensazo.tutor.teacher.R;

import java.io.IOException;

/**
 * The student's mic in a small-class room. The hands-up button shows while the teacher has the
 * mic open; raising a hand sends HandsUp to the room once the microphone may be used, and the
 * room's mic list tells whether the student is on the mic.
 */
public class MicController {
    private static final int REQUEST_RAISE_HAND = 104;
    private static final int REQUEST_AUDIO_TEST = 105;

    private final SmallLiveActivity activity;
    private final MessageSender api;
    private final EventLogger eventTracker;
    private final int episodeId;
    private final View handsUpContainer;
    private final TextView handsUpText;
    private boolean micOpen;
    private boolean handsUp;
    private boolean onMic;

    public MicController(View root, SmallLiveActivity activity, MessageSender api, EventLogger eventTracker,
                         int episodeId, RoomInfo roomInfo) {
        this.activity = activity;
        this.api = api;
        this.eventTracker = eventTracker;
        this.episodeId = episodeId;
        this.handsUpContainer = root.findViewById(R.id.live_hands_up_container);
        this.handsUpText = (TextView) root.findViewById(R.id.live_hands_up_text);
        refresh();
    }

    public void raiseHand() {
        if (!micOpen || handsUp || onMic) {
            return;
        }
        if (!hasRecordPermission(REQUEST_RAISE_HAND)) {
            return;
        }
        try {
            api.send(new HandsUp());
            handsUp = true;
        } catch (IOException e) {
            activity.showMessage("举手失败，请重试");
        }
        refresh();
    }

    /**
     * Asks for the microphone if needed; with it granted the test is reported as started.
     */
    public void startAudioTest() {
        if (hasRecordPermission(REQUEST_AUDIO_TEST) && eventTracker != null) {
            eventTracker.put("episodeId", episodeId).track("audioTest");
        }
    }

    public void handleEvent(LiveEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case ROOM_MIC_STATE:
                RoomMicState state = (RoomMicState) event;
                int userId = LiveAndroid.getDelegate().getUserId();
                micOpen = state.isMicOpen();
                onMic = false;
                for (MicMember member : state.getMembers()) {
                    if (member.getUserId() == userId) {
                        onMic = true;
                    }
                }
                // Being put on the mic, or the mic closing, ends a raised hand.
                if (onMic || !micOpen) {
                    handsUp = false;
                }
                refresh();
                break;
            default:
                break;
        }
    }

    public void release() {
        handsUpContainer.setVisibility(View.GONE);
    }

    private boolean hasRecordPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        return false;
    }

    private void refresh() {
        handsUpContainer.setVisibility(micOpen || onMic ? View.VISIBLE : View.GONE);
        if (onMic) {
            handsUpText.setText("发言中");
        } else if (handsUp) {
            handsUpText.setText("已举手");
        } else {
            handsUpText.setText("举手");
        }
    }
}
