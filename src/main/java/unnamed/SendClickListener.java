package unnamed;

import android.view.View;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * Send: closes the chat input with the text as its result.
 */
public class SendClickListener implements View.OnClickListener {
    private final FullWidthChatActivity activity;

    public SendClickListener(FullWidthChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.finishing) {
            activity.setResultAndFinish(true);
        }
    }
}
