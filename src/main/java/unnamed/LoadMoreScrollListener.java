package unnamed;

import android.support.v7.widget.RecyclerView;

import com.vallenix.tutor.live.small.BaseSmallChatFragment;

/**
 * Scrolling the chat up to its first message asks the presenter for earlier messages.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final BaseSmallChatFragment fragment;

    public LoadMoreScrollListener(BaseSmallChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 && !recyclerView.canScrollVertically(-1) && fragment.getChatPresenter() != null) {
            fragment.getChatPresenter().requestMessages(3, recyclerView.getAdapter().getItemCount());
        }
    }
}
