package unnamed;

import android.view.View;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * A tap outside the chat input closes it, handing the draft back.
 */
public class BlankClickListener implements View.OnClickListener {
    private final FullWidthChatActivity activity;

    public BlankClickListener(FullWidthChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.finishing) {
            activity.setResultAndFinish(false);
        }
    }
}
