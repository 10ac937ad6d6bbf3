/*
 * Shows one chat conversation, keeps an in-memory message list in step with the local database and
 * the XMPP service, and sends text and image messages. onViewReady reads the ChatData argument,
 * loads stored messages, registers with XmppManager and pulls the newest page. Pulled pages arrive
 * in onMessagesResult and single events arrive in handleMessageEvent; both merge into the shared
 * messages list, sort it and hand it to MessageAdapter. sendMessage shows and stores a message
 * first, then either sends it directly or compresses and uploads its image before sending. onPause
 * writes the last message back to the chat record, and onDestroy unregisters the listener.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.chat.data.ImageAttachment;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.chat.xmpp.UserMessagesIQ;
import com.vallenix.tutor.common.data.User;
import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.common.widget.ListView;
import com.zensazo.tutor.teacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Stays registered with XmppManager as a MessageListener from onViewReady until onDestroy, and
 * also serves as the adapter's Listener so it can resend messages already in the list.
 */
public class MessageListFragment extends NavbarFragment implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, ListView.OnRefreshListener, ListView.StatisticsListener, MessageListener,
        MessageAdapter.Listener {

    /**
     * The conversation being shown. Its id filters incoming events, keys database queries and pull
     * requests, and the record is saved back in onPause.
     */
    protected ChatData chatData;
    private User currentUser;

    private ListView listView;
    private EditText inputText;
    private View sendButton;
    private View imageBoard;

    private MessageAdapter messageAdapter;
    private ImagePicker cameraHelper;
    /**
     * The list shared with the adapter, re-sorted after every merge. onMessagesResult can replace
     * it with a fresh database query, so code must not hold on to the old reference.
     */
    private List<MessageData> messages = new ArrayList<MessageData>();

    /**
     * Sent as the page size of every pull. updateCanLoadMore passes size < pageSize to the
     * adapter, so a full page of 20 gives false and a page of 5 gives true.
     */
    private final int pageSize = 20;
    /**
     * Used as the pull anchor when none is known: for the first pullNew, and for onRefresh when no
     * message has status 2.
     */
    private final String startMessageId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        cameraHelper = new ImagePicker(this);
        listView = (ListView) findView(R.id.list);
        listView.hideHeaderTip();

        inputText = (EditText) findView(R.id.input);
        sendButton = findView(R.id.send);
        imageBoard = findView(R.id.image_board);

        // The chat is read from the arguments under the ChatData class name. With no chat or no
        // signed-in user the fragment closes, and the return matters because every later step
        // dereferences both.
        chatData = (ChatData) getArguments().getSerializable(ChatData.class.getName());
        currentUser = UserPrefs.currentUser();
        if (chatData == null || currentUser == null) {
            finishFragment();
            return;
        }

        // System chats lose the right navbar button and the whole input block, so no messages can
        // be typed or sent in them.
        if (chatData.isSystem()) {
            ViewUtils.invisible(findView(R.id.navbar_right), false);
            ViewUtils.hide(findView(R.id.input_block), false);
        }
        setNavbarTitle(chatData.user.nickname);

        messageAdapter = new MessageAdapter(currentUser, inflater);
        messageAdapter.setFragment(this);
        messageAdapter.setListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);

        bindListeners();
        // Must run after the adapter is created, because it attaches the adapter to the list.
        loadLocalMessages();
        ViewUtils.setClickListeners(contentView,
                new int[] { R.id.input, R.id.switcher, R.id.take_photo, R.id.pick_photo, R.id.send }, this);

        // Registration comes before the pull, since pull results only come back through the
        // listener callbacks.
        XmppManager.getInstance().addListener(this);
        // The loading indicator appears only when nothing was stored locally and a network is up.
        // onMessagesResult hides it.
        if (messageAdapter.isEmpty() && NetworkUtils.isNetworkConnected(getActivity())) {
            showLoading(null, null);
        }
        pullMessages(UserMessagesIQ.PullAction.pullNew, startMessageId);
    }

    private void loadLocalMessages() {
        // Every stored message whose status is not 2 is reset to 1, so a message stored with
        // status 0 shows with status 1 after reopening. The list is then sorted by MessageData's
        // own ordering.
        List<MessageData> messagesFromDb = MessageData.findByUser(chatData.id);
        if (messagesFromDb != null) {
            for (MessageData msg : messagesFromDb) {
                if (msg.status != 2) {
                    msg.status = 1;
                }
            }
            messages.addAll(messagesFromDb);
            Collections.sort(messages);
        }

        messageAdapter.setMessages(messages);
        listView.setAdapter(messageAdapter);
        // Selecting position getCount() moves the list to its last row.
        listView.setSelection(messageAdapter.getCount());
    }

    @Override
    public void onRefresh() {
        // Scans in sorted order and takes the first message with status 2 as the anchor for older
        // history. For statuses [1, 2 ("a"), 2 ("b")] the anchor is "a"; with no status-2 message
        // it stays "0".
        String inputMsgId = startMessageId;
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).status == 2) {
                    inputMsgId = messages.get(i).messageId;
                    break;
                }
            }
        }
        pullMessages(UserMessagesIQ.PullAction.pullOld, inputMsgId);
        trackPageEvent("loadMore");
    }

    @Override
    public void onPause() {
        super.onPause();

        // With an empty list the chat record is left unchanged.
        if (messages != null && !messages.isEmpty()) {
            chatData.lastMessage = messages.get(messages.size() - 1);
            chatData.unread = 0;

            // The chat is saved only inside the loader callback, so the stored record carries the
            // user returned by ChatUserLoader.
            ChatUserLoader.load(getActivity(), chatData, new ChatUserLoader.ChatUserCallback() {
                @Override
                public void onUserLoaded(ChatData.User user) {
                    chatData.user = user;
                    ChatData.saveChat(chatData);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops XmppManager from calling back into a destroyed fragment.
        XmppManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Builds a request holding one entry for this chat: its id as a string, the anchor message id
     * and the page size.
     */
    private void pullMessages(UserMessagesIQ.PullAction action, String inputMsgId) {
        List<UserMessagesIQ.UserEntry> users = new LinkedList<UserMessagesIQ.UserEntry>();
        UserMessagesIQ.UserEntry user = new UserMessagesIQ.UserEntry();
        user.id = String.valueOf(chatData.id);
        user.inputMsgId = inputMsgId;
        user.size = pageSize;
        users.add(user);
        XmppManager.getInstance().pullService(getActivity(), action, users);
    }

    @Override
    public void handleMessageEvent(int event, MessageData data) {
        logger.debug("precess message ", event, data);
        if (data != null) {
            // Drops events between the current user and anyone other than this chat's partner,
            // then drops events that do not involve the current user at all. Null data skips both
            // checks.
            if ((data.from == currentUser.getId() && data.to != chatData.id)
                    || (data.to == currentUser.getId() && data.from != chatData.id)) {
                return;
            }
            if (data.to != currentUser.getId() && data.from != currentUser.getId()) {
                logger.info("!!!");
                return;
            }
        }
        switch (event) {
        // Appends the message only if no equal message is already listed, then re-sorts and jumps
        // to the bottom.
        case 2:
            if (!messages.contains(data)) {
                messages.add(data);
                Collections.sort(messages);
                messageAdapter.setMessages(messages);
                listView.setSelection(messageAdapter.getCount());
            }
            break;

        // Sets status 1 on the listed message with the same requestMessageId. uploadImage's
        // failure path raises this event.
        case 6:
            if (data != null) {
                MessageData msg = findMessageByRequestId(data.requestMessageId);
                if (msg != null) {
                    msg.status = 1;
                    messageAdapter.notifyDataSetChanged();
                }

            }
            break;

        // Finds the local copy by requestMessageId, removes the incoming object from the list
        // where an equal entry exists, merges the acknowledgement into the local copy and
        // re-sorts.
        case 0: {
            MessageData msg = findMessageByRequestId(data.requestMessageId);
            if (msg != null) {
                messages.remove(data);
                msg.mergeAck(data);
                Collections.sort(messages);
                messageAdapter.notifyDataSetChanged();
            }
            break;
        }

        // Ends the refresh spinner, recomputes load-more from the current row count and shows a
        // toast.
        case 4:
            updateCanLoadMore(messageAdapter.getCount());
            listView.onRefreshComplete();
            ToastUtils.showBriefToast(this, "网络连接失败，请稍后重试");
            break;

        default:
            break;
        }
    }

    /**
     * Linear search that returns the first match. TextUtils.equals also matches when both ids are
     * null.
     */
    private MessageData findMessageByRequestId(String requestMessageId) {
        if (messages != null) {
            for (MessageData msg : messages) {
                if (TextUtils.equals(msg.requestMessageId, requestMessageId)) {
                    return msg;
                }
            }
        }
        return null;
    }

    @Override
    public void onMessagesResult(UserMessagesIQ iq) {
        UserMessagesIQ.PullAction action = iq.getAction();
        List<UserMessagesIQ.UserEntry> know = iq.getEntries();

        // The spinner and the loading view are cleared before the early return, so neither stays
        // visible after an empty reply.
        listView.onRefreshComplete();
        hideLoading();

        // For an empty reply the adapter gets canLoadMore() itself, which is true only for a
        // student package in a non-system chat.
        if (know == null || know.isEmpty()) {
            messageAdapter.setCanLoadMore(canLoadMore());
            return;
        }

        for (UserMessagesIQ.UserEntry user : know) {
            // Entries for other chats in the same reply are skipped.
            if (!TextUtils.equals(user.id, String.valueOf(chatData.id))) {
                continue;
            }
            if (action == UserMessagesIQ.PullAction.pullNew) {
                // When the anchor sent differs from the preMsgId returned, the page is sorted, its
                // first message is passed to MessageData.deleteOld, and the list is reloaded from
                // the database before the page is merged below.
                if (!TextUtils.equals(user.inputMsgId, user.preMsgId)) {
                    // maybe messages is not the newest
                    int size = 0;
                    if (user.messages != null && !user.messages.isEmpty()) {
                        Collections.sort(user.messages);
                        MessageData.deleteOld(user.messages.get(0));
                        messages = MessageData.findByUser(chatData.id);
                        size = user.messages.size();
                    }
                    updateCanLoadMore(size);
                }
            } else if (action == UserMessagesIQ.PullAction.pullOld) {
                // For older history the returned count drives load-more, and any equal entries are
                // removed before the merge.
                int size = 0;
                if (user.messages != null) {
                    messages.removeAll(user.messages);
                    size = user.messages.size();
                }
                updateCanLoadMore(size);
            }
            // Removing before adding replaces equal entries with the server's copies instead of
            // duplicating them.
            if (user.messages != null) {
                messages.removeAll(user.messages);
                messages.addAll(user.messages);
            }
            Collections.sort(messages);
            messageAdapter.setMessages(messages);
            // New messages jump to the bottom. Older pages select position size - 1, so a page of
            // 20 selects position 19, and a null page selects 0.
            if (action == UserMessagesIQ.PullAction.pullNew) {
                listView.setSelection(messageAdapter.getCount());
            } else {
                listView.setSelection(user.messages == null ? 0 : user.messages.size() - 1);
            }
        }
    }

    /**
     * Load-more state is managed only for the student package and only outside system chats.
     */
    private boolean canLoadMore() {
        return isStudent() && !chatData.isSystem();
    }

    private void updateCanLoadMore(int size) {
        if (canLoadMore()) {
            messageAdapter.setCanLoadMore(size < pageSize);
        }
    }

    private void sendImage(File file) {
        logger.debug("send image message ", file);
        if (file != null && file.exists()) {
            // Image messages are created with type 1, a local file attachment and a fixed
            // placeholder body.
            MessageData msg = MessageData.create(1, currentUser.getId(), chatData.id);
            msg.attachment = ImageAttachment.createLocal(file.getAbsolutePath());
            msg.body = "[图片]";
            sendMessage(msg, false);
        } else {
            ToastUtils.showBriefToast(this, "图片不存在");
        }
    }

    private void sendText() {
        logger.debug("send message : ", inputText.getText());
        String body = inputText.getText().toString();
        if (!TextUtils.isEmpty(body)) {
            // Empty input is ignored. Clearing the field before sending lets afterTextChanged
            // disable the send button.
            MessageData msg = MessageData.create(0, currentUser.getId(), chatData.id);
            msg.body = body;
            inputText.setText(null);
            sendMessage(msg, false);
        }
    }

    /**
     * isLocaled is true when the message is already in the list, as with addLocalMessage, so it is
     * neither added again nor scrolled to. Status is reset to 0 and the message is saved before
     * any network work.
     */
    private void sendMessage(final MessageData msg, boolean isLocaled) {
        msg.status = 0;
        if (!isLocaled) {
            messages.add(msg);
        }
        messageAdapter.setMessages(messages);
        if (!isLocaled) {
            // The scroll is posted 300 ms later, and the runnable checks that the adapter still
            // exists.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageAdapter != null) {
                        listView.setSelection(messageAdapter.getCount());
                    }
                }
            }, 300);
        }
        MessageData.saveMessage(msg);

        // Any non-zero type with an attachment is handled as an image. An already uploaded image
        // is sent at once; otherwise it is uploaded first.
        if (msg.messageType != 0 && msg.attachment != null) {
            ImageAttachment attachment = (ImageAttachment) msg.attachment;
            if (attachment.hasUpload()) {
                XmppManager.getInstance().sendService(getActivity(), msg);
            } else {
                // compress the image in sdcard.
                Bitmap bitmap = null;
                String url = attachment.getLoadableUrl();
                Uri imageUri = Uri.parse(url);
                try {
                    File temp = ImagePicker.createTempFile();

                    // The image is decoded with a bound of 2048, written to a temp file, and that
                    // file is uploaded. Any exception falls back to uploading the file at the
                    // original URL string. The bitmap is recycled in finally because the upload
                    // reads from the file.
                    bitmap = ImageUtils.decodeBitmap(imageUri, 2048);
                    ImageUtils.saveBitmap(temp.getAbsolutePath(), bitmap);
                    uploadImage(msg, temp);

                } catch (Exception e) {
                    logger.error(e);
                    uploadImage(msg, new File(url));
                } finally {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } else {
            XmppManager.getInstance().sendService(getActivity(), msg);
        }
    }

    /**
     * A null file does nothing, so the message keeps status 0.
     */
    private void uploadImage(final MessageData msg, final File temp) {
        if (temp != null) {
            ImageUploadHelper.uploadImage(temp.getAbsolutePath(), new ImageUploadHelper.UploadCallback() {
                @Override
                public void onProgress(long progress, long total, boolean isFinish) {
                }

                @Override
                public void onSuccess(ImageUploadHelper.ImageMeta result) {
                    logger.debug("upload image  : ", result);
                    // On success the attachment becomes the server one, the message is saved and
                    // sent, and the temp file is deleted. A null result is handled as a failure.
                    if (result != null) {
                        ImageAttachment attachment = ImageAttachment.createServer(result);
                        msg.attachment = attachment;
                        MessageData.saveMessage(msg);
                        XmppManager.getInstance().sendService(getActivity(), msg);
                        cameraHelper.deleteTempFile(temp);
                    } else {
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(HttpException netError, String response) {
                    ToastUtils.showBriefToast(getActivity(), "上传图片失败");
                    // Reuses handleMessageEvent with event 6, which sets status 1 on the message
                    // matched by requestMessageId.
                    handleMessageEvent(6, msg);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ImagePicker returns a file only for its own results. Every other result goes to the
        // superclass.
        File image = cameraHelper.onActivityResult(requestCode, resultCode, data);
        if (image != null) {
            sendImage(image);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void bindListeners() {
        // The button starts disabled and afterTextChanged enables it once the field has text.
        sendButton.setEnabled(false);
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtils.hide(imageBoard, false);
                }
            }
        });
        // Any size change of the list scrolls it to the bottom.
        listView.setOnSizeChangedListener(new ListView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged2(int w, int h, int oldWidth, int oldHeight) {
                logger.info("size changed ", h);
                scrollToBottom();
            }
        });
        inputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The IME send action or an Enter key-down event sends.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendText();
                    handled = true;
                }
                return handled;
            }
        });
        // Removing before adding keeps the watcher registered only once if bindListeners runs
        // again.
        inputText.removeTextChangedListener(this);
        inputText.addTextChangedListener(this);
        // Touching the list closes the keyboard and the image board. Returning false lets the list
        // still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanel();
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        logger.debug("hide keyboard by list item clicked");
        hideInputPanel();
        // The switch has only a default branch, so clicking a message just hides the input panel.
        MessageData msg = (MessageData) messageAdapter.getItem(position);
        switch (msg.messageType) {
        default:
            break;
        }
    }

    private void hideInputPanel() {
        KeyboardUtils.hideKeyboard(getActivity(), inputText);
        ViewUtils.hide(imageBoard, false);
        ((ImageView) findView(R.id.switcher)).setImageResource(R.drawable.selector_camera);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input) {
            logger.debug("show key board by input clicked");
            ViewUtils.hide(imageBoard, false);
        } else if (id == R.id.switcher) {
            toggleInputMode();
        } else if (id == R.id.send) {
            trackSendEvent("sendButton");
            String text = inputText.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                sendText();
            }
        } else if (id == R.id.take_photo) {
            trackSendEvent("takePhoto");
            cameraHelper.captureImage();
        } else if (id == R.id.pick_photo) {
            trackSendEvent("selectPhoto");
            cameraHelper.pickImage();
        }
    }

    private void scrollToBottom() {
        // The smooth scroll is posted 3 ms later rather than run inline.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(messageAdapter.getCount());
            }
        }, 3);
    }

    private void toggleInputMode() {
        final ImageView button = (ImageView) findView(R.id.switcher);
        // If the image board is visible, it closes and the keyboard opens. Otherwise the keyboard
        // closes and the board appears 300 ms later.
        if (imageBoard.getVisibility() == View.VISIBLE) {
            button.setImageResource(R.drawable.selector_camera);
            KeyboardUtils.showKeyboard(getActivity(), inputText);
            ViewUtils.hide(imageBoard, false);
        } else {
            trackSendEvent("photoButton");
            button.setImageResource(R.drawable.keyboard);
            KeyboardUtils.hideKeyboard(getActivity(), inputText);
            imageBoard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.show(imageBoard, false);
                }
            }, 300);
        }
    }

    @Override
    public void addLocalMessage(final MessageData msg) {
        sendMessage(msg, true);
    }

    @Override
    public void onLoadMoreStarted() {

    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, keeping the send button enabled exactly when the field is non-empty.
        sendButton.setEnabled(!TextUtils.isEmpty(s));
    }

    private void trackSendEvent(String event) {
        String action = isStudent() ? "chat" : "chat";
        Analytics.logEvent(action, event);
    }

    private void trackPageEvent(String event) {
        String category = isStudent() ? "chat" : "chat";
        // System chats are logged under "system" and all other chats under the category.
        Analytics.logEvent(chatData != null && chatData.isSystem() ? "system" : category, event);
    }

    private boolean isStudent() {
        // The role comes from the package type of the running application, not from the chat or
        // the user.
        return PackageHelper.PackageType.student == PackageHelper.getPackageType(AppEnv.getApplication());
    }

}
