package unnamed;

import android.support.v7.widget.RecyclerView;

import com.vallenix.tutor.live.small.BaseSmallChatFragment;

/**
 * Scrolling the chat back down to its end sticks it to the bottom again, so new messages scroll
 * into view instead of raising the notice.
 */
public class StickToBottomScrollListener extends RecyclerView.OnScrollListener {
    private final BaseSmallChatFragment fragment;

    public StickToBottomScrollListener(BaseSmallChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.onChatEvent(5, null);
        }
    }
}
