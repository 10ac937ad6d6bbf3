package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the stored conversations, newest first, reloaded on resume, on return from a
 * conversation and on every XMPP message event, merged once with those pulled from the server.
 * Subclasses give the row layout and register for the events.
 */
public abstract class BaseChatListFragment extends NavbarFragment implements AdapterView.OnItemClickListener,
        MessageListener {

    protected List<ChatData> chatList = new ArrayList<ChatData>();
    protected ChatAdapter chatAdapter;
    protected ChatData selectedChat;

    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    protected abstract int getItemLayoutId();

    protected void registerEventBus() {
    }

    protected void unregisterEventBus() {
    }

    /**
     * Called after every load of the list.
     */
    protected void onDataLoaded() {
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.onViewReady(inflater, root, savedInstanceState);
        ViewUtils.setText(root, R.id.navbar_title, "消息");
        ViewUtils.hide(findView(R.id.loading), false);
        chatAdapter = new ChatAdapter();
        listView = (ListView) findView(R.id.list);
        listView.setAdapter(chatAdapter);
        listView.setOnItemClickListener(this);
        registerEventBus();
        loadChats();
        pullChats();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatAdapter != null) {
            loadChats();
        }
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121 && chatAdapter != null) {
            selectedChat = null;
            loadChats();
        }
    }

    /**
     * Acks (0), received messages (2), a new chat stored (3), a new connection (5) and failed sends
     * (6) change the stored chats, so the list is read again.
     */
    @Override
    public void handleMessageEvent(int event, MessageData data) {
        if (chatAdapter != null && (event == 0 || event == 2 || event == 3 || event == 5 || event == 6)) {
            loadChats();
        }
    }

    /**
     * The chats changed since the last pull (GET tutor/android/chats, a ChatDataRange whose
     * startCursor is the next pull's) are merged into the stored ones; the tab recounts.
     */
    protected void pullChats() {
        new ApiRequester(this).request(0, ServiceUrls.buildDefaultUrl("chats"), FormRequestParams.create()
                .put("startCursor", ChatData.getCursorForRefresh()), new ApiRequester.ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                ChatData.ChatDataRange range = JsonUtils.fromJson(response.data, ChatData.ChatDataRange.class);
                ChatData.saveChats(ChatData.mergePullResult(ChatData.getChats(), range.list));
                ChatData.saveCursorForRefresh(range.startCursor);
                loadChats();
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("xmpp_message_coming"));
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
            }
        });
    }

    protected void loadChats() {
        chatList = ChatData.getChats();
        chatAdapter.notifyDataSetChanged();
        boolean empty = chatList.isEmpty();
        View emptyView = findView(R.id.empty);
        if (empty) {
            ViewUtils.show(emptyView, false);
            ViewUtils.show(findView(R.id.empty_image), false);
            ViewUtils.hide(listView, false);
        } else {
            ViewUtils.hide(emptyView, false);
            ViewUtils.show(listView, false);
        }
        onDataLoaded();
    }

    /**
     * Rows show the other party's avatar and nickname, the last message with its time, and the
     * unread count when there is one.
     */
    protected class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chatList == null ? 0 : chatList.size();
        }

        @Override
        public Object getItem(int position) {
            return chatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return chatList.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            ChatData chat = chatList.get(position);
            if (chat.user != null) {
                ViewUtils.setText(view, R.id.name, chat.user.nickname);
                ImageLoader.displayAvatar(ServiceUrls.getAvatarUrl(chat.user.avatar), (ImageView) view.findViewById(R.id.avatar));
            }
            MessageData last = chat.lastMessage;
            ViewUtils.setText(view, R.id.content, last != null && last.body != null ? last.body : "");
            ViewUtils.setText(view, R.id.time, last != null ? DateFormatter.formatSmartDateTime(last.createdTime) : "");
            View count = view.findViewById(R.id.count);
            if (chat.unread > 0) {
                ViewUtils.setText(view, R.id.count, String.valueOf(chat.unread));
                ViewUtils.show(count, false);
            } else {
                ViewUtils.hide(count, false);
            }
            return view;
        }
    }
}
