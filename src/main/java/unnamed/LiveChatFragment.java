/*
 * Binds the small-class chat panel to a SmallLiveChatPresenter: room events reach the presenter
 * through the Messages object, and the send button hands the input text to the presenter.
 * setInputState, the ChatView callback, enables or disables the input and send button and sets the
 * hint. init must run before any Messages call or click, since the presenter is null until then,
 * and setInputState ignores calls made before onViewReady has found the views.
 */
package unnamed;

import android.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.tutor.live.small.BaseSmallChatFragment;
import com.vallenix.tutor.live.small.ChatPresenter;
import com.vallenix.tutor.live.small.SmallLiveChatPresenter;
import com.zensazo.tutor.teacher.R;

import java.io.IOException;

/**
 * The small-class live room's chat panel: the room's messages and an input that sends to the room
 * while chat is allowed.
 */
public class LiveChatFragment extends BaseSmallChatFragment implements SmallLiveChatPresenter.ChatView {
    /**
     * Null until init; getChatPresenter returns it as is, so LoadMoreScrollListener checks it for
     * null.
     */
    private SmallLiveChatPresenter presenter;
    private final Messages messages = new Messages();
    private EditText input;
    private View send;

    /**
     * The room's events as the chat list takes them: each goes to the presenter, which keeps the
     * chat messages and the ban and quiz state.
     */
    public class Messages {
        public void addMessage(LiveEvent event) {
            presenter.onMessageReceived(event);
        }

        public void refresh() {
            presenter.requestMessages(-1, 0);
        }
    }

    public void init(MessageSender api, LoaderManager loaderManager, EventLogger eventTracker, int episodeId) {
        presenter = new SmallLiveChatPresenter(api, loaderManager, eventTracker, episodeId);
    }

    public Messages getMessages() {
        return messages;
    }

    @Override
    public ChatPresenter getChatPresenter() {
        return presenter;
    }

    @Override
    public void onViewReady(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.onViewReady(inflater, root, savedInstanceState);
        input = (EditText) root.findViewById(R.id.live_chat_input);
        send = root.findViewById(R.id.live_chat_send);
        // The fragment itself is the listener; onClick handles this button and passes every other
        // view to the base class.
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_chat_send) {
            try {
                presenter.sendMessage(input.getText().toString());
                // Cleared only after sendMessage returns, so on an IOException the text stays in
                // the box for another try.
                input.setText("");
            } catch (IOException e) {
                ToastUtils.showToast(getActivity(), "发送失败，请重试");
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setInputState(boolean enabled, SmallLiveChatPresenter.ChatHint hint) {
        if (input == null) {
            return;
        }
        input.setEnabled(enabled);
        send.setEnabled(enabled);
        input.setHint(hint.getHint());
    }
}
