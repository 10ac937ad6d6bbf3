package unnamed;

import android.app.LoaderManager;

import com.vallenix.tutor.live.small.ChatPresenter;

/**
 * Base of a small-class chat presenter: holds the attached panel and hands it the room's chat
 * events as they come. Events that come while no panel is attached are kept and given to the next
 * panel as one batch.
 */
public abstract class BaseChatPresenter implements ChatPresenter {
    private final int episodeId;
    private final java.util.List<LiveEvent> pending = new java.util.ArrayList<>();
    private BaseChatView chatView;

    public interface BaseChatView extends ChatPresenter.View {
        default void onDataLoaded(int what, Object data) {
            onChatEvent(what, data);
        }
    }

    public BaseChatPresenter(LoaderManager loaderManager, int episodeId) {
        this.episodeId = episodeId;
    }

    @Override
    public void attach(ChatPresenter.View view) {
        attachView((BaseChatView) view);
    }

    @Override
    public void detach() {
        detachView();
    }

    public void attachView(BaseChatView view) {
        chatView = view;
        if (view != null && !pending.isEmpty()) {
            view.onDataLoaded(1, new java.util.ArrayList<>(pending));
            pending.clear();
        }
    }

    public void detachView() {
        chatView = null;
    }

    /**
     * There is no stored history to load earlier messages from. A trim request (2) is answered
     * with no cursor, which ends the panel's loading and leaves it with what arrived meanwhile.
     */
    @Override
    public void requestMessages(int what, int to) {
        if (chatView != null && what == 2) {
            chatView.onDataLoaded(what, null);
        }
    }

    public void addMessage(LiveEvent message) {
        if (chatView != null) {
            chatView.onDataLoaded(0, message);
        } else {
            pending.add(message);
        }
    }

    /** Empties the attached panel. */
    protected void clear() {
        if (chatView != null) {
            chatView.onDataLoaded(-1, null);
        }
        pending.clear();
    }

    public int getEpisodeId() {
        return episodeId;
    }
}
