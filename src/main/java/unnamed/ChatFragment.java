package unnamed;

import android.app.LoaderManager;

import com.vallenix.tutor.live.small.BaseSmallChatFragment;

/**
 * The small-class replay's chat panel: the recorded room's chat lines as the replay reaches them.
 * A seek clears the panel; the lines of the new place follow.
 */
public class ChatFragment extends BaseSmallChatFragment implements BaseChatPresenter.BaseChatView {
    private ReplayChatPresenter presenter;

    public static class ReplayChatPresenter extends BaseChatPresenter {
        private boolean suspended;

        public ReplayChatPresenter(LoaderManager loaderManager, int episodeId) {
            super(loaderManager, episodeId);
        }

        public void onMessageReceived(LiveEvent event) {
            if (event == null || suspended) {
                return;
            }
            switch (event.getEventType()) {
                case SEND_MESSAGE:
                    addMessage(event);
                    break;
                default:
                    break;
            }
        }

        /** The replay is moving to another place: the lines shown so far are dropped. */
        public void onLiveEvent(LiveEvent sysEvent) {
            suspended = true;
            clear();
        }

        public void onResume() {
            suspended = false;
        }
    }

    public void init(LoaderManager loaderManager, int episodeId) {
        presenter = new ReplayChatPresenter(loaderManager, episodeId);
    }

    @Override
    public ReplayChatPresenter getChatPresenter() {
        return presenter;
    }
}
