package unnamed;

import android.support.v7.widget.RecyclerView;

import com.vallenix.tutor.live.chat.BaseChatFragment;

/**
 * The user scrolling the chat list up stops it following new messages.
 */
public class MessageScrollListener extends RecyclerView.OnScrollListener {
    private final BaseChatFragment fragment;

    public MessageScrollListener(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            fragment.autoScroll = false;
        }
    }
}
