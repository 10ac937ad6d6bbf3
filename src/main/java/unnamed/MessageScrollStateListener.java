package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallenix.tutor.live.chat.BaseChatFragment;

/**
 * When the chat list comes to rest at its bottom, it follows new messages again and the "new
 * messages" toast goes.
 */
public class MessageScrollStateListener extends RecyclerView.OnScrollListener {
    private final BaseChatFragment fragment;

    public MessageScrollStateListener(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.autoScroll = true;
            fragment.newMsgToast.setVisibility(View.GONE);
        }
    }
}
