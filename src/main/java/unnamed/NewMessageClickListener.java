package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.BaseSmallChatFragment;

/**
 * A tap on the "new messages" notice scrolls the chat to its newest message.
 */
public class NewMessageClickListener implements View.OnClickListener {
    private final BaseSmallChatFragment fragment;

    public NewMessageClickListener(BaseSmallChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onChatEvent(5, null);
    }
}
