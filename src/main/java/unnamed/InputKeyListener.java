package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * The keyboard's enter key sends, as the send button does, when there is something to send.
 */
public class InputKeyListener implements View.OnKeyListener {
    private final FullWidthChatActivity activity;

    public InputKeyListener(FullWidthChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && activity.sendButton.isEnabled() && !activity.finishing) {
            activity.setResultAndFinish(true);
        }
        return true;
    }
}
