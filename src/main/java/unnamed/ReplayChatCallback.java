package unnamed;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The lecture replay's chat feed: each replayed chat userdata goes to the chat list, as a live
 * room's does, while the replay is open.
 */
public class ReplayChatCallback implements ChatContract.Callback {
    private final LectureReplayActivity activity;

    public ReplayChatCallback(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatMessage(UserData message) {
        if (!activity.isFinishing()) {
            EventBus.getDefault().post(new LectureEvents.ChatMessageReceived(message));
        }
    }
}
