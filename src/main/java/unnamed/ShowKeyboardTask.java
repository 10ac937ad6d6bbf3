/*
 * Runs as a deferred task and opens the soft keyboard on the activity's chat input field, unless
 * the activity has already started finishing.
 */
package unnamed;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * Brings the keyboard up for the chat input.
 */
public class ShowKeyboardTask implements Runnable {
    private final FullWidthChatActivity activity;

    public ShowKeyboardTask(FullWidthChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.finishing) {
            KeyboardUtils.showKeyboard(activity, activity.inputEditText);
        }
    }
}
