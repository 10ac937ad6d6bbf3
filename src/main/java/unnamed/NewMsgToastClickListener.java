package unnamed;

import android.view.View;

import com.vallenix.tutor.live.chat.BaseChatFragment;

/**
 * The "new messages" toast: jumps the chat list to its latest message.
 */
public class NewMsgToastClickListener implements View.OnClickListener {
    private final BaseChatFragment fragment;

    public NewMsgToastClickListener(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToLatest();
    }
}
