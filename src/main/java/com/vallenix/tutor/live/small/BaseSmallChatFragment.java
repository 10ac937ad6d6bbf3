/*
 * Shows a live chat list in a RecyclerView whose rows come from three sources in order: a database
 * cursor of stored messages, a list of live messages, and a list of messages that arrived while a
 * load was in flight. A ChatPresenter is attached in onActivityCreated and detached in onDestroy,
 * and it drives the fragment through onChatEvent codes that reset, append to or reload the list.
 * Once the live list holds more than 500 messages, the fragment asks the presenter for messages
 * and routes new arrivals to the pending list until event 2 or 3 delivers a cursor. While the user
 * stays at the bottom, new rows scroll into view; otherwise a new-message toast appears.
 */
package com.vallenix.tutor.live.small;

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
import android.widget.TextView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.chat.ChatMsgFilterType;
import com.vallenix.tutor.live.engine.lecture.common.Role;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ChatMessage;
import com.vallenix.tutor.live.small.ChatPresenter;
import unnamed.BanMessage;
import unnamed.LiveEvent;
import unnamed.EventLogger;
import unnamed.LoadMoreScrollListener;
import unnamed.MessageDecoder;
import unnamed.NewMessageClickListener;
import unnamed.NicknameFormatter;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;
import unnamed.StickToBottomScrollListener;
import unnamed.UnbanMessage;
import unnamed.ViewUtils;

/**
 * Subclasses supply the presenter through getChatPresenter; the fragment is also the presenter's
 * view and the click target for the chat container and input.
 */
public abstract class BaseSmallChatFragment extends BaseFragment implements View.OnClickListener, ChatPresenter.View {
    public enum GestureEvent {
        singleTap
    }

    /**
     * Rows are indexed cursor first, then messages, then pendingMessages, and getItemCount,
     * getItemViewType and getMessage all split positions the same way.
     */
    public static class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
        private Cursor cursor;
        /**
         * The capacity of 1000 only preallocates and is not a limit; both lists can grow past it.
         */
        private List<LiveEvent> messages = new ArrayList<>(1000);
        private List<LiveEvent> pendingMessages = new ArrayList<>(1000);

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public MessageViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout resource id returned by getItemViewType, so it is inflated
            // directly as the row layout.
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            bindMessage(holder, position);
        }

        /**
         * With isForceRefresh both in-memory lists end up empty. Otherwise the old live list is
         * emptied and then reused as the new, empty pending list, so after this call
         * pendingMessages is always empty.
         */
        private void setCursor(Cursor cursor, boolean isForceRefresh) {
            this.cursor = cursor;
            messages.clear();
            if (isForceRefresh) {
                pendingMessages.clear();
            } else {
                // messages that arrived while loading become the live list
                List<LiveEvent> t = messages;
                messages = pendingMessages;
                pendingMessages = t;
            }
        }

        private void addMessage(LiveEvent message) {
            messages.add(message);
        }

        private void addPendingMessage(LiveEvent message) {
            pendingMessages.add(message);
        }

        private void addMessages(Collection<LiveEvent> newMessages) {
            messages.addAll(newMessages);
        }

        private void addPendingMessages(Collection<LiveEvent> newMessages) {
            pendingMessages.addAll(newMessages);
        }

        public MessageViewHolder inflateViewHolder(ViewGroup parent, int layout) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new MessageViewHolder(view);
        }

        /**
         * Stored rows with msg_type 2, 3 or 4 use the ban layout without decoding; any other type
         * needs the blob decoded to check the sender id.
         */
        private int layoutForCursor(Cursor cursor) {
            int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            switch (msgType) {
                case 2:
                case 3:
                case 4:
                    return ResourceIds.layout.live_adapter_live_chat_baninfo;
            }
            // If decoding fails this is null, and the row falls through to the normal chat item
            // layout.
            ChatMessage message = (ChatMessage) parseMessage(cursor);
            // messages from user id -5 use the ban info layout
            if (message != null && -5 == message.getUserId()) {
                return ResourceIds.layout.live_adapter_live_chat_baninfo;
            }

            return ResourceIds.layout.live_adapter_live_chat_item;
        }

        /**
         * In-memory events other than BAN and UNBAN are cast to ChatMessage, so any other event
         * type added to the lists must be a ChatMessage.
         */
        private int layoutForMessage(LiveEvent event) {
            switch (event.getEventType()) {
                case BAN:
                case UNBAN:
                    return ResourceIds.layout.live_adapter_live_chat_baninfo;
            }
            ChatMessage message = (ChatMessage) event;
            if (-5 == message.getUserId()) {
                return ResourceIds.layout.live_adapter_live_chat_baninfo;
            }

            return ResourceIds.layout.live_adapter_live_chat_item;
        }

        /**
         * Reads the serialized event from the "object" column at the cursor's current row; an
         * IOException yields null, which bindMessage shows as an empty row.
         */
        private LiveEvent parseMessage(Cursor cursor) {
            byte[] data = cursor.getBlob(cursor.getColumnIndex("object"));
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            try {
                return MessageDecoder.decode(bais);
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Example with 10 cursor rows, 5 live and 3 pending messages: position 12 gives messages
         * index 2, and position 16 gives 16 - 10 - 5 = 1 in pendingMessages.
         */
        private LiveEvent getMessage(int position) {
            int cursorCount = cursorCount();
            if (position < cursorCount) {
                // The cursor is shared and repositioned on every lookup, so no caller may rely on
                // its position between calls.
                cursor.moveToPosition(position);
                return parseMessage(cursor);
            }
            position -= cursorCount;
            int messageCount = messageCount();
            if (position < messageCount) {
                return messages.get(position);
            }
            position -= messageCount;
            return pendingMessages.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            int cursorCount = cursorCount();
            if (position < cursorCount) {
                cursor.moveToPosition(position);
                return layoutForCursor(cursor);
            }
            position -= cursorCount;
            int messageCount = messageCount();
            if (position < messageCount) {
                return layoutForMessage(messages.get(position));
            }
            position -= messageCount;
            return layoutForMessage(pendingMessages.get(position));
        }

        /**
         * The row layout has to contain a TextView with id live_text, because both layouts chosen
         * above are bound through it.
         */
        public void bindMessage(MessageViewHolder holder, int position) {
            LiveEvent message = getMessage(position);
            TextView text = (TextView) holder.itemView.findViewById(ResourceIds.id.live_text);
            if (message == null) {
                text.setText("");
                return;
            }
            switch (message.getEventType()) {
                case BAN:
                case UNBAN:
                    text.setText(formatBanText(message));
                    break;
                default:
                    ChatMessage chatMessage = (ChatMessage) message;
                    // Messages from user id -5 show their content as is, with no sender or format
                    // string.
                    if (-5 == chatMessage.getUserId()) {
                        text.setText(chatMessage.getContent());
                        break;
                    }
                    // Manager roles, and the current user (the delegate's user id), use the special
                    // format string.
                    boolean isSpecial = ChatMsgFilterType.isManagerRole(chatMessage.getRole())
                            || chatMessage.getUserId() == LiveAndroid.getDelegate().getUserId();

                    String sender = formatSender(chatMessage.getNickname(), chatMessage.getRole(),
                            chatMessage.getUserId());
                    // The format string gets the sender and the content, both HTML-escaped before
                    // the result goes through Html.fromHtml, so only markup in the string resource
                    // is rendered.
                    String chatFormat = holder.itemView.getContext().getString(
                            isSpecial ? ResourceIds.string.live_chat_item_special_format
                                    : ResourceIds.string.live_chat_item_student_format);

                    text.setText(Html.fromHtml(String.format(chatFormat, htmlEncode(sender),
                            htmlEncode(chatMessage.getContent()))));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return cursorCount() + messageCount() + pendingCount();
        }

        private int cursorCount() {
            // A null or closed cursor counts as zero rows, so closing it hides all stored rows at
            // once.
            return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
        }

        private int messageCount() {
            return messages == null ? 0 : messages.size();
        }

        private int pendingCount() {
            return pendingMessages == null ? 0 : pendingMessages.size();
        }

        private static String htmlEncode(String s) {
            return s == null ? null : TextUtils.htmlEncode(s);
        }

        /**
         * Manager roles always get their role title in brackets before the name; other users whose
         * nickname is empty get a name built from their user id.
         */
        private String formatSender(String userName, Role role, int userId) {
            if (ChatMsgFilterType.isManagerRole(role)) {
                return "[" + role.getTitle() + "]" + userName;
            }
            return TextUtils.isEmpty(userName) ? NicknameFormatter.format(userId) : userName;
        }

        /**
         * The current user's own ban or unban is shown with a fixed second-person word in place of
         * the nickname; a null event or event type gives an empty string.
         */
        private String formatBanText(LiveEvent event) {
            String message = "";

            if (event == null || event.getEventType() == null) {
                return message;
            }

            String userName = "";
            // These defaults are only used by event types other than BAN and UNBAN, which still
            // get formatted with the ban string and the UNKNOWN role title.
            Role role = Role.UNKNOWN;
            boolean isBan = true;
            switch (event.getEventType()) {
                case BAN:
                    BanMessage banMessage = (BanMessage) event;
                    userName = !ChatMsgFilterType.isMyself(banMessage.getUserId()) ?
                            banMessage.getNickname()
                            : "你";
                    role = banMessage.getRole();
                    isBan = true;
                    break;

                case UNBAN:
                    UnbanMessage unbanMessage = (UnbanMessage) event;
                    userName = !ChatMsgFilterType.isMyself(unbanMessage.getUserId()) ?
                            unbanMessage.getNickname()
                            : "你";
                    role = unbanMessage.getRole();
                    isBan = false;
                    break;
            }

            message = String.format(
                    ResourceUtils.getString(isBan ? ResourceIds.string.live_ban_format : ResourceIds.string.live_unban_format),
                    userName,
                    role.getTitle()
            );

            return message;
        }
    }

    public TextView newMsgToast;
    protected EventLogger listener;
    public RecyclerView recyclerView;

    private ChatAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set whenever the row set is rebuilt or grows; loadFromCursor leaves it false only when the
     * count did not change.
     */
    private boolean hasNewItems = true;
    /**
     * True while the list follows the newest row; scrollToBottom sets it, and handleNewMessage
     * reads it to choose between scrolling and showing the toast.
     */
    private boolean stickToBottom = true;
    /**
     * While true, incoming messages go to the adapter's pending list instead of the live list;
     * loadHistory and loadFromCursor clear it.
     */
    private boolean loadingHistory = false;
    private int pendingCount = 0;

    private boolean flag = false;

    /**
     * These ids are wired to onClick, which does nothing here, so the clicks only take effect
     * through a subclass override.
     */
    private int[] clickIds = new int[]{
            ResourceIds.id.live_chat_container,
            ResourceIds.id.live_chat_input,
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChatPresenter() != null) {
            // The presenter is attached only after the activity exists and is detached in
            // onDestroy; a subclass returning null skips both.
            getChatPresenter().attach(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.live_fragment_small_chat;
    }

    @Override
    public void onViewReady(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.onViewReady(inflater, root, savedInstanceState);

        recyclerView = (RecyclerView) findView(ResourceIds.id.live_list);
        newMsgToast = (TextView) findView(ResourceIds.id.live_new_msg_toast);
        newMsgToast.setOnClickListener(new NewMessageClickListener(this));
        ViewUtils.setClickListeners(root, clickIds, this);

        initRecyclerView();
    }

    public void setListener(EventLogger listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getChatPresenter() != null) {
            getChatPresenter().detach();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Bundle getFragmentArgs() {
        return getArguments();
    }

    /**
     * Returns the hosting activity, which is null before attachment and after detachment.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Codes: -1 replaces everything with a new cursor, 0 appends one event, 1 appends a batch, 2
     * and 3 take a reloaded cursor, 5 scrolls to the bottom; any other code is ignored.
     */
    @Override
    public void onChatEvent(int what, Object data) {
        switch (what) {
            case -1:
                resetWithCursor((Cursor) data);
                break;
            case 0:
                addMessage((LiveEvent) data);
                break;
            case 1:
                addMessages((Collection<LiveEvent>) data);
                break;
            case 2:
                loadHistory((Cursor) data);
                break;
            case 3:
                loadFromCursor((Cursor) data);
                break;
            case 5:
                onScrollRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Extra rows added to the visible distance from the end when asking for a reload.
     */
    private static final int PRELOAD = 300;
    /**
     * Live message count above which each new message triggers a reload request.
     */
    private static final int HISTORY_SIZE = 500;

    private void addMessage(LiveEvent message) {
        if (message == null) {
            return;
        }

        // The new row's index is the old total, because pending rows are last and the pending list
        // is empty whenever loadingHistory is false.
        int previousCount = adapter.getItemCount();
        if (!loadingHistory) {
            adapter.addMessage(message);
            // The reload check runs only for messages added to the live list, so at most one
            // request is made until the load finishes.
            keepScrollPosition();
        } else {
            adapter.addPendingMessage(message);
        }
        adapter.notifyItemInserted(previousCount);
        handleNewMessage();
    }

    private void addMessages(Collection<LiveEvent> messages) {
        if (messages == null) {
            return;
        }

        int previousCount = adapter.getItemCount();
        // Copies the collection into a list so it can be appended and its size used for the insert
        // notification.
        List<LiveEvent> list = new ArrayList<>();
        for (LiveEvent m : messages) {
            list.add(m);
        }

        if (!loadingHistory) {
            adapter.addMessages(list);
            keepScrollPosition();
        } else {
            adapter.addPendingMessages(list);
        }
        adapter.notifyItemRangeInserted(previousCount, list.size());
        handleNewMessage();
    }

    /**
     * The new cursor takes the place of the old cursor rows and the live list, and the pending
     * list becomes the live list; the shrink in count is reported as removed rows at the top so
     * the visible tail stays put.
     */
    private void loadHistory(Cursor cursor) {
        int previousCount = adapter.getItemCount();
        adapter.setCursor(cursor, false);
        int currentCount = adapter.getItemCount();

        adapter.notifyItemRangeRemoved(0, previousCount - currentCount);

        hasNewItems = true;
        loadingHistory = false;
    }

    /**
     * Any growth is reported as rows inserted at the top, for example 40 rows before and 90 after
     * gives 50 rows inserted at position 0.
     */
    private void loadFromCursor(Cursor cursor) {
        int previousCount = adapter.getItemCount();
        adapter.setCursor(cursor, false);
        int currentCount = adapter.getItemCount();

        adapter.notifyItemRangeInserted(0, currentCount - previousCount);

        hasNewItems = previousCount != currentCount;
        loadingHistory = false;
    }

    private void onScrollRequest() {
        scrollToBottom();
    }

    /**
     * Drops both in-memory lists, redraws everything and jumps to the newest row.
     */
    private void resetWithCursor(Cursor cursor) {
        adapter.setCursor(cursor, true);
        adapter.notifyDataSetChanged();
        hasNewItems = true;
        scrollToBottom();
    }

    /**
     * The distance counts from the end of the list, so the request covers the rows from the first
     * visible one to the bottom plus 300, never more than the total.
     */
    private void keepScrollPosition() {
        int messageCount = adapter.messageCount();
        if (messageCount > HISTORY_SIZE) {
            // Despite its name, this holds the adapter's total row count, not the cursor count.
            int cursorCount = adapter.getItemCount();
            // Example: 800 items and a first visible position of 600 gives 800 - 600 - 1 + 300 =
            // 499. With 100, the result is 999, which is capped to 800.
            int bottom = cursorCount - layoutManager.findFirstVisibleItemPosition() - 1 + PRELOAD;
            if (bottom > cursorCount) {
                bottom = cursorCount;
            }

            requestLoad(2, bottom);
        }
    }

    /**
     * Shows the new-message toast instead of scrolling when the user has scrolled away from the
     * bottom.
     */
    private void handleNewMessage() {
        if (stickToBottom) {
            scrollToBottom();
        } else {
            newMsgToast.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToBottom() {
        // Scrolls to the last row and restores the sticky state, so later messages keep following
        // the bottom until the user scrolls away again.
        recyclerView.scrollToPosition(layoutManager.getItemCount() - 1);
        newMsgToast.setVisibility(View.GONE);
        stickToBottom = true;
        pendingCount = 0;
    }

    public abstract ChatPresenter getChatPresenter();

    /**
     * The adapter is built here, so any onChatEvent code that reaches the adapter before
     * onViewReady has run would find it null.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        recyclerView.addOnScrollListener(new StickToBottomScrollListener(this));

        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(this));

        // With no item animator, the range and single-item notifications apply at once without
        // move animations.
        recyclerView.setItemAnimator(null);
        adapter = new ChatAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * loadingHistory is set right after the request, so later messages are held as pending until
     * the reloaded cursor arrives.
     */
    private void requestLoad(int what, int to) {
        getChatPresenter().requestMessages(what, to);
        loadingHistory = true;
    }
}
