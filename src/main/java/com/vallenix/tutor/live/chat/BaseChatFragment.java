/*
 * Chat list fragment that shows a live session's chat in a RecyclerView and lets the user toggle
 * between all messages and only staff or own messages. A ChatPresenter sends results through
 * onPresenterEvent with an integer code. Single or batched live messages are filtered and
 * appended, while database cursors replace, prepend, refresh or load the history. MessageAdapter
 * lays out cursor rows followed by two in-memory lists, and the filterPending flag decides which
 * list new live messages enter while a reload is outstanding. The list follows the newest message
 * unless autoScroll is off, in which case a new-message toast is shown instead.
 */
package com.vallenix.tutor.live.chat;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AllBanMessage;
import unnamed.BaseFragment;
import unnamed.BanMessage;
import unnamed.ChatMessage;
import unnamed.ChatPresenter;
import unnamed.EventLogger;
import unnamed.MessageParser;
import unnamed.NewMsgToastClickListener;
import unnamed.MessageScrollListener;
import unnamed.MessageScrollStateListener;
import unnamed.LayoutChangeListener;
import com.zensazo.tutor.teacher.R;
import unnamed.ResourceUtils;
import unnamed.SendMessage;
import unnamed.ToastUtils;
import unnamed.UnbanMessage;
import unnamed.ViewBinder;

public class BaseChatFragment extends BaseFragment implements ChatPresenter.Callback, View.OnClickListener {
    /**
     * Row count requested when switching filters, the threshold for hasMoreHistory in
     * refreshMessages, and the extra rows kept by trimMessages.
     */
    private static final int MSG_WINDOW_SIZE = 300; // 聊天窗口大小
    public ChatPresenter presenter;

    public RecyclerView messageList;
    private LinearLayoutManager layoutManager;

    private MessageAdapter adapter;
    /**
     * Set true on replace and load, on prepend only when rows were added, and on refresh only when
     * a full window came back.
     */
    private boolean hasMoreHistory = true;
    public boolean autoScroll = true;
    /**
     * True from requestMessages until a replace, prepend or refresh reply; while set, live
     * messages go to the adapter's pending list and trimming is skipped.
     */
    private boolean filterPending = false;
    /**
     * Cycled in order through filterIndex; index 0, DEFAULT, is the starting filter.
     */
    private final ChatMsgFilterType[] filterTypes = new ChatMsgFilterType[]{ChatMsgFilterType.DEFAULT,
            ChatMsgFilterType.FOR_ME};
    private int filterIndex = 0;
    private int unreadCount = 0;
    private boolean syncing = false;

    protected EventLogger chatListener;

    // views
    public TextView newMsgToast;
    protected ImageView filterIcon;
    public ImageView keyboardIcon;
    private int[] chatViewIds = new int[] {
            R.id.live_chat_container,
            R.id.live_chat_keyboard,
            R.id.live_chat_msg_filter,
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // attachPresenter and detachPresenter both do nothing when presenter is null, so attaching
        // depends on presenter being set before this point.
        attachPresenter();
        if (presenter == null) {
        }
    }

    protected void attachPresenter() {
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    protected void detachPresenter() {
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_live_chat;
    }

    @Override
    public void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        messageList = (RecyclerView) findView(R.id.live_list);
        newMsgToast = (TextView) findView(R.id.live_new_msg_toast);
        filterIcon = (ImageView) findView(R.id.live_chat_msg_filter);
        keyboardIcon = (ImageView) findView(R.id.live_chat_keyboard);
        newMsgToast.setOnClickListener(new NewMsgToastClickListener(this));
        // Routes clicks on the container, the keyboard icon and the filter icon here; onClick
        // reacts only to the filter icon.
        ViewBinder.bind(rootView, chatViewIds, this);
        setupRecyclerView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_chat_msg_filter) {
            switchFilter();
        }
    }

    private void switchFilter() {
        // Computes the next filter without touching filterIndex; with two filters, index 1 wraps
        // to 0. filterIndex moves only in advanceFilter once the event-4 cursor arrives, so live
        // messages are still filtered by the old type until then.
        int nextIndex = (filterIndex + 1);
        nextIndex = nextIndex == filterTypes.length ? 0 : nextIndex;
        requestMessages(4, MSG_WINDOW_SIZE, filterTypes[nextIndex]);
    }

    public void setChatListener(EventLogger listener) {
        chatListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachPresenter();
    }

    @Override
    public Bundle getArgs() {
        return getArguments();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onPresenterEvent(int event, Object result) {
        // Each code selects one handler; every cursor result passes through adapter.setCursor,
        // whose clear flag decides what happens to the in-memory messages.
        switch (event) {
            case 0:
                handleMessage((ChatMessage) result);
                break;
            case 1:
                handleMessages((Collection<ChatMessage>) result);
                break;
            case 3:
                prependMessages((Cursor) result);
                break;
            case 2:
                replaceMessages((Cursor) result);
                break;
            case 4:
                refreshMessages((Cursor) result);
                break;
            case 5:
                reloadMessages();
                break;
            case -1:
                loadMessages((Cursor) result);
                break;
            default:
                break;
        }
    }

    private void handleMessage(ChatMessage message) {
        // Messages that fail the active filter never reach the adapter.
        if (message == null || !ChatMsgFilterType.checkMsgFilterType(message, filterTypes[filterIndex])) {
            return;
        }
        // Read before adding, so it is the adapter position of the new last row.
        final int count = adapter.getItemCount();
        // While a reload is pending, the row goes to the pending list, and setCursor carries it
        // over once the new cursor arrives.
        if (!filterPending) {
            adapter.addMessage(message);
            trimMessages();
        } else {
            adapter.addPendingMessage(message);
        }
        adapter.notifyItemInserted(count);
        updateScrollState();
    }

    private void handleMessages(Collection<ChatMessage> messages) {
        if (messages == null) {
            return;
        }
        final int count = adapter.getItemCount();
        // Only messages that pass the filter are added, and their count, not the batch size, is
        // used for the insert notification.
        final List<ChatMessage> addedMessages = new ArrayList<>();
        for (ChatMessage msg : messages) {
            if (ChatMsgFilterType.checkMsgFilterType(msg, filterTypes[filterIndex])) {
                addedMessages.add(msg);
            }
        }
        if (!filterPending) {
            adapter.addMessages(addedMessages);
            trimMessages();
        } else {
            adapter.appendMessages(addedMessages);
        }
        adapter.notifyItemRangeInserted(count, addedMessages.size());
        updateScrollState();
    }

    private void replaceMessages(Cursor cursor) {
        int oldCount = adapter.getItemCount();
        // false keeps live messages that arrived during the request: they move from the pending
        // list to messages, behind the new cursor rows.
        adapter.setCursor(cursor, false);
        // Reports the change in row count as a removal starting at the top.
        adapter.notifyItemRangeRemoved(0, oldCount - adapter.getItemCount());
        hasMoreHistory = true;
        filterPending = false;
    }

    private void prependMessages(Cursor cursor) {
        int oldCount = adapter.getItemCount();
        adapter.setCursor(cursor, false);
        int newCount = adapter.getItemCount();
        adapter.notifyItemRangeInserted(0, newCount - oldCount);
        // If the new cursor adds no rows, there is no older history left to page in.
        hasMoreHistory = oldCount != newCount;
        filterPending = false;
    }

    private void refreshMessages(Cursor cursor) {
        // true empties both in-memory lists, so the refreshed list holds only cursor rows.
        adapter.setCursor(cursor, true);
        adapter.notifyDataSetChanged();
        // Example: a filter switch asks for 300 rows; getting 300 back means more may exist, while
        // getting 120 means everything fits.
        hasMoreHistory = adapter.getItemCount() >= MSG_WINDOW_SIZE;
        filterPending = false;
        scrollToLatest();
        // Runs only after the new cursor is in place, so filterIndex, the icon and the toast
        // switch together with the data requested in switchFilter.
        advanceFilter();
    }

    private void reloadMessages() {
        scrollToLatest();
    }

    private void loadMessages(Cursor cursor) {
        adapter.setCursor(cursor, true);
        adapter.notifyDataSetChanged();
        hasMoreHistory = true;
        scrollToLatest();
    }

    private void trimMessages() {
        // Counts only in-memory live messages; cursor rows do not count toward the 500 limit.
        int messageCount = adapter.messageCount();
        int ceil = 500;
        if (messageCount > ceil) {
            // 先计算第一个未显示在屏幕内的Item位置
            int count = adapter.getItemCount();
            int visiblePos = layoutManager.findFirstVisibleItemPosition();
            // Rows below the first visible one. Example: with 800 rows and the first visible at
            // 700 this gives 99, so 399 are requested, capped at the row count. The request is
            // tagged with code 2, which onPresenterEvent sends to replaceMessages.
            int firstInBufferPos = count - visiblePos - 1;
            int requestCount =  firstInBufferPos + MSG_WINDOW_SIZE;
            requestCount = requestCount > count ? count : requestCount;
            requestMessages(2, requestCount, filterTypes[filterIndex]);
        }
    }

    private void updateScrollState() {
        // When autoScroll is off, the list stays where it is and the new-message toast appears.
        if (autoScroll) {
            scrollToLatest();
        } else {
            newMsgToast.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToLatest() {
        // Jumps to the last row, hides the toast and resets autoScroll and unreadCount.
        messageList.scrollToPosition(layoutManager.getItemCount() - 1);
        newMsgToast.setVisibility(View.GONE);
        autoScroll = true;
        unreadCount = 0;
    }

    private void advanceFilter() {
        // Wraps past the last filter back to 0, matching the index that switchFilter requested.
        filterIndex++;
        filterIndex = filterIndex == filterTypes.length ? 0 : filterIndex;
        final ChatMsgFilterType filter = filterTypes[filterIndex];
        switch (filter) {
            case DEFAULT:
                filterIcon.setImageResource(R.drawable.live_icon_msg_filter_disable);
                ToastUtils.show(BaseChatFragment.this, "查看全部发言");
                break;
            case FOR_ME:
                filterIcon.setImageResource(R.drawable.live_icon_msg_filter_enable);
                ToastUtils.show(BaseChatFragment.this, "只看老师/助教的发言");

                // Tracking needs a listener and a presenter to read the episode id from; otherwise
                // it is skipped.
                if (chatListener != null && presenter != null) {
                    chatListener.addParam("episodeId", Integer.valueOf(presenter.getEpisodeId()))
                            .track(new String[]{"onlyTeacher"});
                }
                break;
            default:
                break;
        }
        newMsgToast.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        messageList.addOnScrollListener(new MessageScrollListener(this));
        messageList.addOnScrollListener(new MessageScrollStateListener(this));
        messageList.addOnLayoutChangeListener(new LayoutChangeListener(this));
        // With no item animator, bulk notifications and cursor swaps redraw without animation.
        messageList.setItemAnimator(null);
        // team is read from the presenter only here; the adapter keeps it for roleTitle.
        adapter = new MessageAdapter(presenter != null ? presenter.team : null);
        messageList.setAdapter(adapter);
    }

    private void requestMessages(int event, int count, ChatMsgFilterType filterType) {
        presenter.requestMessages(event, count, filterType);
        // Set after the request so that live messages arriving before the reply go to the pending
        // list.
        filterPending = true;
    }

    public enum GestureEvent {
        singleTap
    }

    /**
     * Rows come from three sources in order: the cursor, then messages, then pendingMessages.
     * Example: with 300 cursor rows, 5 messages and 2 pending, position 303 is messages[3] and
     * position 306 is pendingMessages[1].
     */
    public static class MessageAdapter extends RecyclerView.Adapter {
        private List<ChatMessage> messages = new ArrayList<>(1000);
        private List<ChatMessage> pendingMessages = new ArrayList<>(1000);
        private Cursor cursor;
        private Team team;

        public MessageAdapter(Team team) {
            this.team = team;
        }

        /**
         * messages is always emptied. With clear, the pending list is emptied too. Otherwise the
         * two lists swap, so pending messages become the live list and the emptied list becomes
         * the new pending list.
         */
        private void setCursor(Cursor cursor, boolean clear) {
            this.cursor = cursor;
            this.messages.clear();
            if (clear) {
                pendingMessages.clear();
            } else {
                final List<ChatMessage> temp = messages;
                messages = pendingMessages;
                pendingMessages = temp;
            }
        }

        private void addMessage(ChatMessage message) {
            messages.add(message);
        }

        private void addPendingMessage(ChatMessage message) {
            pendingMessages.add(message);
        }

        private void addMessages(Collection<ChatMessage> msgs) {
            messages.addAll(msgs);
        }

        private void appendMessages(Collection<ChatMessage> msgs) {
            pendingMessages.addAll(msgs);
        }

        /**
         * viewType is a layout resource id, as returned by getItemViewType, so it is inflated
         * directly.
         */
        public MessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new MessageViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMessage((MessageViewHolder) holder, position);
        }

        private int layoutForCursor(Cursor cursor) {
            // Cursor rows with msg_type 2, 3 or 4 use the ban-info layout. Other rows are parsed
            // from their blob to check the sender id, and a parse failure gives the normal chat
            // layout.
            switch (cursor.getInt(cursor.getColumnIndex("msg_type"))) {
                case 2:
                case 3:
                case 4:
                    return R.layout.live_adapter_live_chat_baninfo;
                default:
                    SendMessage msg = (SendMessage) readMessage(cursor);
                    return (msg != null && msg.getSenderId() == -5) ?
                            R.layout.live_adapter_live_chat_baninfo : R.layout.live_adapter_live_chat_item;
            }
        }

        private int layoutForMessage(ChatMessage message) {
            switch (UserDataType.fromInt(message.getTypeId())) {
                case BAN:
                case UNBAN:
                case ALL_BAN:
                    return R.layout.live_adapter_live_chat_baninfo;
                default:
                    // Any type other than the three ban types is cast to SendMessage; a sender id
                    // of -5 uses the ban-info layout, as in layoutForCursor and bindMessage.
                    SendMessage msg = (SendMessage) message;
                    return (-5 == msg.getSenderId()) ?
                            R.layout.live_adapter_live_chat_baninfo : R.layout.live_adapter_live_chat_item;
            }
        }

        private ChatMessage readMessage(Cursor cursor) {
            // Each message is stored serialized in the object column; an IOException while parsing
            // yields null, which bindMessage shows as empty text.
            final byte[] bytes = cursor.getBlob(cursor.getColumnIndex("object"));
            final ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            ChatMessage result = null;
            try {
                result = MessageParser.parse(stream);
            } catch (IOException ignore) {
            }
            return result;
        }

        private ChatMessage getMessage(int position) {
            final int cursorCount = cursorCount();
            if (position < cursorCount) {
                // The shared cursor is moved before each read; getItemViewType moves the same
                // cursor.
                cursor.moveToPosition(position);
                return readMessage(cursor);
            }
            position -= cursorCount;
            final int messageCount = messageCount();
            if (position < messageCount) {
                return messages.get(position);
            }
            return pendingMessages.get(position - messageCount);
        }

        @Override
        public int getItemViewType(int position) {
            final int cursorCount = cursorCount();
            if (position < cursorCount) {
                cursor.moveToPosition(position);
                return layoutForCursor(cursor);
            }
            position -= cursorCount;
            final int messageCount = messageCount();
            if (position < messageCount) {
                return layoutForMessage(messages.get(position));
            }
            return layoutForMessage(pendingMessages.get(position - messageCount));
        }

        public void bindMessage(MessageViewHolder holder, int position) {
            final ChatMessage msg = getMessage(position);
            final TextView text = (TextView) holder.itemView.findViewById(R.id.live_text);
            if (msg == null) {
                text.setText("");
                return;
            }
            switch (UserDataType.fromInt(msg.getTypeId())) {
                case BAN:
                case UNBAN:
                    text.setText(buildBanText(msg));
                    break;
                case ALL_BAN:
                    text.setText(buildAllBanText(msg));
                    break;
                default:
                    final SendMessage sendMsg = (SendMessage) msg;
                    if (-5 == sendMsg.getSenderId()) {
                        text.setText(sendMsg.getContent());
                    } else {
                        // Messages from manager roles or from the current user get the special
                        // format; everyone else gets the student format.
                        boolean special = ChatMsgFilterType.isManagerRole(sendMsg.getRole()) ||
                                sendMsg.getSenderId() == LiveAndroid.getInstance().getUserId();
                        final String format = special ? holder.itemView.getContext().getString(R.string.live_chat_item_special_format) :
                                holder.itemView.getContext().getString(R.string.live_chat_item_student_format);
                        // Sender name and content are HTML-encoded before Html.fromHtml, so markup
                        // typed into a message shows as text while the format string's own markup
                        // still applies.
                        text.setText(Html.fromHtml(String.format(format,
                                htmlEncode(formatSenderName(sendMsg.getSenderName(), sendMsg.getRole())),
                                htmlEncode(sendMsg.getContent()))));
                    }
            }
        }

        @Override
        public int getItemCount() {
            return cursorCount() + messageCount() + pendingCount();
        }

        private int cursorCount() {
            // A closed or absent cursor counts as zero rows, leaving only the in-memory messages.
            return (cursor == null || cursor.isClosed()) ? 0 : cursor.getCount();
        }

        private int messageCount() {
            return messages == null ? 0 : messages.size();
        }

        private int pendingCount() {
            return pendingMessages == null ? 0 : pendingMessages.size();
        }

        private static String htmlEncode(String text) {
            return text == null ? null : TextUtils.htmlEncode(text);
        }

        private String formatSenderName(String senderName, Role role) {
            // Manager roles get their title in brackets before the name; students and unknown
            // roles show the bare name.
            return ChatMsgFilterType.isManagerRole(role) ? "[" + roleTitle(role) + "]" + senderName : senderName;
        }

        private String buildBanText(ChatMessage msg) {
            if (msg == null || UserDataType.fromInt(msg.getTypeId()) == null) {
                return "";
            }
            final String pattern;
            String name = "";
            Role role = Role.UNKNOWN;
            switch (UserDataType.fromInt(msg.getTypeId())) {
                case BAN:
                    final BanMessage banMessage = (BanMessage) msg;
                    // The current user's own ban is shown with 你 in place of their name.
                    name = ChatMsgFilterType.isMyself(banMessage.getUserId()) ? "你" : banMessage.getName();
                    role = banMessage.getRole();
                    pattern = ResourceUtils.getString(R.string.live_ban_format);
                    break;
                case UNBAN:
                    final UnbanMessage unbanMessage = (UnbanMessage) msg;
                    name = ChatMsgFilterType.isMyself(unbanMessage.getUserId()) ? "你" : unbanMessage.getName();
                    role = unbanMessage.getRole();
                    pattern = ResourceUtils.getString(R.string.live_unban_format);
                    break;
                default:
                    // Any other type falls back to the ban pattern with an empty name and the
                    // UNKNOWN role title.
                    pattern = ResourceUtils.getString(R.string.live_ban_format);
            }
            return String.format(pattern, name, roleTitle(role));
        }

        private String buildAllBanText(ChatMessage msg) {
            final AllBanMessage allBanMsg = (AllBanMessage) msg;
            final Role role = allBanMsg.getOperator().getRole();
            // Chooses the ban-all or lift-ban-all pattern; only the operator's role title is
            // filled in.
            final int pattern = allBanMsg.isAllBan() ? R.string.live_all_ban_format : R.string.live_all_unban_format;
            return String.format(ResourceUtils.getString(pattern), roleTitle(role));
        }

        private String roleTitle(Role role) {
            // Without a team, the role's plain title is used; with one, its special title.
            if (team == null) {
                return role.getTitle();
            }
            return role.getSpecialTitle();
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public MessageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
