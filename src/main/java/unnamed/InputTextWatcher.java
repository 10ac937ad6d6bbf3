/*
 * Keeps the chat activity's send button in step with the input; only afterTextChanged acts, and
 * the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vallenix.tutor.live.chat.FullWidthChatActivity;

/**
 * Send is enabled only while the input holds more than blanks.
 */
public class InputTextWatcher implements TextWatcher {
    private final FullWidthChatActivity activity;

    public InputTextWatcher(FullWidthChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first keeps send disabled for input of only spaces or line breaks;
        // InputKeyListener checks this same enabled state.
        activity.sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
