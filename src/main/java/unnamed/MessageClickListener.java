package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The lecture replay's chat button: shows the chat when it is hidden and hides it when shown.
 */
public class MessageClickListener implements View.OnClickListener {
    private final LectureReplayActivity activity;

    public MessageClickListener(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateChatVisibility(!v.isSelected(), true);
    }
}
